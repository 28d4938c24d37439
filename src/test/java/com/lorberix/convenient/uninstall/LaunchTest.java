/*
 * Checks the start of the app: the splash always forwards to MainActivity, MainApp seeds the sort
 * order only when none is stored, and, with no ad ever delivered, the banner hides and the
 * interstitial screen closes. JobsTest reuses launch to reach the main list the way a real start
 * does.
 */
package com.lorberix.convenient.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.lorberix.convenient.uninstall.activity.MainActivity;
import com.lorberix.convenient.uninstall.activity.PlaqueActivity;
import com.lorberix.convenient.uninstall.activity.SplashActivity;
import com.lorberix.convenient.uninstall.fragment.MainFragment;
import com.lorberix.convenient.uninstall.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Starts the launcher activity and follows it to MainActivity, as a user's tap on the icon does.
     */
    static ActivityController<MainActivity> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must both start MainActivity and finish itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building MainActivity from the splash's intent gives it exactly what the splash sent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs the work posted during start-up before the caller reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void splashAlwaysEndsInMainActivityShowingMainFragment() {
        // The splash takes one of its random branches each time, on Wi-Fi (the ad always asked
        // for) and on a mobile network; every one must forward.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept for the non-Wi-Fi runs.
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        for (int i = 0; i < 10; i++) {
            // Even runs use Wi-Fi and odd runs the default network, five launches each.
            shadowOf(cm).setActiveNetworkInfo(i % 2 == 0 ? wifi : mobile);
            MainActivity activity = launch().get();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof MainFragment);
        }
    }

    @Test
    public void mainAppSeedsOrderOnceAndKeepsAStoredOne() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // The application's onCreate has already run, and it stored TIME_DOWN because no order was
        // present.
        assertEquals(Constants.TIME_DOWN, SPUtil.getString(app, Constants.ORDER));
        SPUtil.putString(app, Constants.ORDER, Constants.NAME_UP);
        // Running onCreate again must leave the stored NAME_UP in place.
        app.onCreate();
        assertEquals(Constants.NAME_UP, SPUtil.getString(app, Constants.ORDER));
    }

    @Test
    public void noAdHidesBannerAndFinishesInterstitial() {
        MainActivity activity = launch().get();
        // With no banner ad, the banner area is set to GONE rather than left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_banner).getVisibility());
        // With no interstitial ad, the interstitial screen finishes on its own.
        assertTrue(Robolectric.buildActivity(PlaqueActivity.class).setup().get().isFinishing());
    }
}

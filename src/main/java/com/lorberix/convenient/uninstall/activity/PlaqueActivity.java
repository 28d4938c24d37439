/*
 * Shows an interstitial ad in an activity with no layout of its own and closes itself when no ad
 * arrives, when the ad is clicked or closed, or when the content area is tapped. The listener is
 * attached before loadAD, so the load callbacks drive showing and finishing. The static mActivity
 * holds the live instance and is cleared in onDestroy.
 */
package com.lorberix.convenient.uninstall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.lorberix.convenient.uninstall.Constants;

public class PlaqueActivity extends Activity {
    InterstitialAD interstitialAD;
    public static PlaqueActivity mActivity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        View decorView = getWindow().getDecorView();
        View content = decorView.findViewById(android.R.id.content);
        // A tap anywhere in the content area ends the activity, so the user can leave before an ad
        // arrives.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (interstitialAD==null){
            interstitialAD = new InterstitialAD(this, Constants.APPID, Constants.PLAQUEID);
        }

        interstitialAD.setADListener(new InterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Logs the SDK's error message, then finishes so an empty screen does not stay
                // open.
                Log.i("lj", adError.getErrorMsg());
                finish();
            }

            @Override
            public void onADReceive() {
                // The ad is shown only once it has been received, after loadAD below.
                interstitialAD.show();
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                finish();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                finish();
            }
        });
        interstitialAD.loadAD();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so the default back handling is skipped; the tap and ad
        // callbacks above are the ways out.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad; any exception is swallowed so the rest of teardown still runs.
        try {
            if (interstitialAD!=null){
                interstitialAD.destroy();
            }
        }catch (Exception e) {
        }

        try {
            // Clears the static reference so it does not keep pointing at a destroyed activity.
            if (mActivity!=null) {
                mActivity = null;
            }
        }catch (Exception e){
        }
    }
}

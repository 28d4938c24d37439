/*
 * Launch gate that decides, by random draws and the value from Utils.getNetType, whether a splash
 * ad is shown before MainActivity opens. Each branch either starts MainActivity and finishes at
 * once, or hands the ad a fresh RelativeLayout and leaves the move to MainActivity to the dismiss,
 * no-ad and click callbacks. The static mActivty points at the live instance until onDestroy
 * clears it.
 */
package com.lorberix.convenient.uninstall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.lorberix.convenient.uninstall.Constants;
import com.lorberix.convenient.uninstall.utils.Utils;

import java.util.Random;

public class SplashActivity extends Activity {
    public static SplashActivity mActivty = null;
    SplashAD splashAD;
    RelativeLayout rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivty = this;
        // i ranges 0 to 19; i < 13 covers 13 of 20 values, the only case in which an ad is
        // considered.
        int i = new Random().nextInt(20);
        if (i < 13) {
            int netType = Utils.getNetType(this);
            // For a net type of 1 the ad is always tried; any other value goes through a second
            // draw.
            if (netType!=1){
                // n ranges 0 to 9 and n >= 7 skips the ad in 3 of 10 cases, so for such network
                // types the ad is tried with chance 13/20 × 7/10 = 91/200, about 45.5%, against
                // 65% for type 1.
                int n = new Random().nextInt(10);
                if (n>=7){
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    // The empty RelativeLayout becomes the content so the ad has a container; no
                    // separate load call is made, the container and listener are passed at
                    // construction.
                    rel = new RelativeLayout(this);
                    setContentView(rel);
                    if (splashAD == null) {
                        splashAD = new SplashAD(this, rel, Constants.APPID, Constants.SPLASHID, new SplashADListener() {
                            @Override
                            public void onADDismissed() {
                                // Dismissal, no ad and a click all continue to MainActivity and
                                // finish; onADPresent and onADTick do nothing.
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();

                            }

                            @Override
                            public void onADPresent() {

                            }

                            @Override
                            public void onADClicked() {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }

                            @Override
                            public void onADTick(long l) {
                            }
                        });
                    }
                }
            } else {
                // Same setup as the branch above, reached without the second draw.
                rel = new RelativeLayout(this);
                setContentView(rel);
                if (splashAD == null) {
                    splashAD = new SplashAD(this, rel, Constants.APPID, Constants.SPLASHID, new SplashADListener() {
                        @Override
                        public void onADDismissed() {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();

                        }

                        @Override
                        public void onADPresent() {

                        }

                        @Override
                        public void onADClicked() {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }

                        @Override
                        public void onADTick(long l) {
                        }
                    });
                }
            }
        } else {
            // The remaining 7 of 20 launches go straight to MainActivity without setting any
            // layout.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clears the static reference so it does not outlive the activity.
            if (mActivty!=null) {
                mActivty = null;
            }
        }catch (Exception e){}
    }
}

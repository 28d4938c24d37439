/*
 * Stand-in for the ad SDK: no ad service is reached, every request answers onNoAD.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onNoAD(new AdError("no ad: the ad SDK is a stand-in"));
    }

    public void show() {
    }

    public void destroy() {
    }
}

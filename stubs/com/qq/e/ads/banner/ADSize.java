/*
 * Stand-in for the ad SDK: no ad service is reached, every request answers onNoAD.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}

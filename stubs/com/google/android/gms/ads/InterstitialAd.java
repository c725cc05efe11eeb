package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's interstitial ad. The app only declares fields of this type, so it
 * has no members.
 */
public class InterstitialAd {
}

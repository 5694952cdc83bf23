package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (an ad service, not served here): nothing in it is called.
 */
public class AdRequest {
}

// Stand-in for Google Mobile Ads' AdListener: the app overrides the callbacks it wants.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() { }
}

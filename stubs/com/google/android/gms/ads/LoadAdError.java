// Stand-in for the ad SDK's load failure; every load ends with one, as no ad is ever filled.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) { super(code, message, domain); }
}

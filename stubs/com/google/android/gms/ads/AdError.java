// Stand-in for the ad SDK's error passed to ad callbacks.
package com.google.android.gms.ads;

public class AdError {
    /**
     * The arguments are dropped here, while the SDK's AdError keeps them for getCode, getMessage
     * and getDomain.
     */
    public AdError(int code, String message, String domain) {}
}

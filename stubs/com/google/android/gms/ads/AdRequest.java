// Stand-in for the ad SDK's ad request (new AdRequest.Builder().build()); it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}

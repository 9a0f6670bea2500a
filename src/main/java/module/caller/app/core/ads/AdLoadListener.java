/*
 * Ties the shared interstitial callbacks to HomeActivity. The lambda reads its interstitialAd
 * field anew on each close.
 */
package module.caller.app.core.ads;

import app.dongtai.call.AdEventListener;

import com.zenroro.callerscreen.colorflash.taitity.HomeActivity;

/** HomeActivity's interstitial listener: see AdEventListener. */
public final class AdLoadListener extends AdEventListener {
    public AdLoadListener(HomeActivity activity) {
        super(activity, () -> activity.interstitialAd);
    }
}

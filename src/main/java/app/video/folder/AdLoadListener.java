/*
 * Ties the shared interstitial callbacks to VideoPageActivity, reading its interstitialAd field on
 * every close.
 */
package app.video.folder;

import app.dongtai.call.AdEventListener;

import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;

/** VideoPageActivity's interstitial listener: see AdEventListener. */
public final class AdLoadListener extends AdEventListener {
    public AdLoadListener(VideoPageActivity activity) {
        super(activity, () -> activity.interstitialAd);
    }
}

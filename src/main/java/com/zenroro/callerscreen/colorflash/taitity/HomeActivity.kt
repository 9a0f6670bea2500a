/*
 * Runs the home screen: four looping preview videos, three navigation buttons that each open a
 * page, log an event and show an interstitial ad if one has loaded, and a sticker-pack loader that
 * wires a fourth button. onCreate binds the views, starts loading the ad only when the network is
 * available, sets up each video through setupVideo, and asks to become the default dialer when the
 * app is not already. Each onResume restarts the videos and launches a background task, whose
 * result reaches the companion's onStickerPacksLoaded only while the activity is still alive.
 * onPause and onDestroy pause and stop the same four views.
 */
package com.zenroro.callerscreen.colorflash.taitity

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.zenroro.callerscreen.colorflash.R
import com.zenroro.callerscreen.colorflash.penbean.PenVideoView
import com.zenroro.callerscreen.colorflash.rosebrith.DongTuPageActivity
import com.zenroro.callerscreen.colorflash.rosebrith.PageDongTuData
import com.zenroro.callerscreen.colorflash.video.VideoPageActivity

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.Executors

import app.device.DeviceInfo
import app.rallevik.StickerPackLoader
import module.caller.app.core.ads.AdLoadListener

class HomeActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned only in onCreate when the network is available, so it stays null offline;
     * showInterstitialAd checks both null and isLoaded before showing it.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    private lateinit var cartshow4Layout: LinearLayout
    private lateinit var cartshow5Layout: LinearLayout
    private lateinit var cartshow6Layout: LinearLayout
    private lateinit var cartshow7Layout: LinearLayout
    private lateinit var rootLayout: RelativeLayout
    private lateinit var video4: PenVideoView
    private lateinit var video5: PenVideoView
    private lateinit var video6: PenVideoView
    private lateinit var video7: PenVideoView

    /**
     * Each branch starts its page and yields an event name, and the shared tail logs that name and
     * shows the ad. A click from a view with no matching id returns before any logging.
     */
    override fun onClick(view: View) {
        val eventName: String = when (view.id) {
            R.id.splish_call -> {
                // This assigns the activity's own intent property rather than a local, so
                // getIntent() afterwards returns this navigation intent.
                intent = Intent(this@HomeActivity, DongTaiCallActivity::class.java)
                startActivity(intent)
                "home_call_click"
            }

            R.id.splish_download -> {
                intent = Intent(this@HomeActivity, LoveSpActivity::class.java)
                startActivity(intent)
                "home_down_click"
            }

            R.id.splish_maker -> {
                // Runtime permissions exist from API 23 on; below that the page opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!DeviceInfo.hasAllPermissions(DeviceInfo.storagePermissions, this)) {
                        // If a request is already in flight, the click is dropped with no tracking
                        // and no ad. Otherwise a request is made with code 301, and the page opens
                        // later from onRequestPermissionsResult.
                        if (LoveGifApp.isRequestingPermission) {
                            return
                        } else {
                            ActivityCompat.requestPermissions(this, DeviceInfo.storagePermissions, 301)
                            return
                        }
                    } else {
                        intent = Intent(this, VideoPageActivity::class.java)
                    }
                } else {
                    intent = Intent(this, VideoPageActivity::class.java)
                }
                startActivity(intent)
                "home_video_click"
            }

            else -> return
        }

        DeviceInfo.trackEvent(LoveGifApp.appContext(), eventName, "", "")
        showInterstitialAd()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_home)

        rootLayout = findViewById(R.id.home_rootlayout) as RelativeLayout

        // Offline, no ad object is created and the field remains null for the life of this
        // activity.
        if (DeviceInfo.isNetworkAvailable(this)) {
            interstitialAd = null
            interstitialAd = InterstitialAd(this)
            interstitialAd!!.setAdUnitId("ca-mb-app-pub-0000000000000000/0000000000/0000000000")
            interstitialAd!!.setAdListener(AdLoadListener(this))
            interstitialAd!!.loadAd(AdRequest.Builder().build())
        }
        cartshow4Layout = findViewById(R.id.home_cartshow4_view) as LinearLayout
        cartshow5Layout = findViewById(R.id.home_cartshow5_view) as LinearLayout
        cartshow6Layout = findViewById(R.id.home_cartshow6_view) as LinearLayout
        cartshow7Layout = findViewById(R.id.home_cartshow7_view) as LinearLayout
        video4 = findViewById(R.id.home_cartshow4) as PenVideoView
        video5 = findViewById(R.id.home_cartshow5) as PenVideoView
        video6 = findViewById(R.id.home_cartshow6) as PenVideoView
        video7 = findViewById(R.id.home_cartshow7) as PenVideoView

        // Raw video resource ids
        setupVideo(video7, R.raw.intro, 1, cartshow7Layout)
        // Mode 1 keeps the intro video's sound; mode 2 mutes the other three.
        setupVideo(video4, R.raw.rose3, 2, cartshow4Layout)
        setupVideo(video6, R.raw.rose2, 2, cartshow6Layout)
        setupVideo(video5, R.raw.rose4, 2, cartshow5Layout)

        findViewById<View>(R.id.splish_call)
            .setOnClickListener(this)
        findViewById<View>(R.id.splish_download)
            .setOnClickListener(this)
        findViewById<View>(R.id.splish_maker).setOnClickListener(this)

        // The app counts as not default when the dialer package is null or the API is below 23.
        val isPackageDefaultDialer = if (Build.VERSION.SDK_INT >= 23) {
            val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            telecomManager.defaultDialerPackage?.let { it == packageName } ?: false
        } else {
            false
        }
        if (isPackageDefaultDialer) {
        } else {
            // On API 29 and up, the dialer role is requested through RoleManager with request code
            // 1. API 23 to 28 uses the change-default-dialer intent, and below 23 nothing is
            // asked.
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= 29) {
                    startActivityForResult(
                        getSystemService<RoleManager>(RoleManager::class.java)!!.createRequestRoleIntent("android.app.role.DIALER"),
                        1
                    )
                } else {
                    // The extra names this app's package as the one to become the default dialer.
                    val intent = Intent("android.telecom.action.CHANGE_DEFAULT_DIALER")
                        .putExtra(
                            "android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME",
                            packageName
                        )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }

        }
    }

    /**
     * Continues only when every result equals 0 (granted). Any denial, or an empty result array (an
     * interrupted request), returns without opening the page. The request code is not checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty()) return
        val length = permissions.size
        var index = 0
        // Example: results [0, 0] pass both checks and open the page, while [0, -1] returns at
        // index 1.
        while (index < length) {
            if (grantResults[index] == 0) {
                index++
            } else {
                return
            }
        }
        // This repeats the maker button's success path: open the video page, log home_video_click,
        // show the ad.
        intent = Intent(this@HomeActivity, VideoPageActivity::class.java)
        startActivity(intent)
        DeviceInfo.trackEvent(
            LoveGifApp.appContext(), "home_video_click",
            "", ""
        )
        showInterstitialAd()
    }

    private fun setupVideo(videoView: VideoView, rawResourceId: Int, mode: Int, clickableLayout: LinearLayout) {
        val videoUri = Uri.parse("android.resource://$packageName/$rawResourceId")
        videoView.setVideoURI(videoUri)

        // Set listeners
        videoView.setOnPreparedListener(LoopOnPreparedListener.loopWithSound)
        videoView.setOnCompletionListener(RestartOnCompletionListener.instance)
        // Each view gets its own error listener, because the listener must stop that specific
        // VideoView.
        videoView.setOnErrorListener(StopOnErrorListener(videoView))

        // Special case for mode 2 to mute audio
        if (mode == 2) {
            // This second setOnPreparedListener call replaces the first, so mode 2 ends with the
            // muted looping listener and any other mode keeps sound.
            videoView.setOnPreparedListener(LoopOnPreparedListener.loopMuted)
        }

        // Set click listener for the layout
        clickableLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens LoveSetActivity with the tile's raw resource id and a type extra whose
                // value equals its key.
                startActivity(
                    Intent(
                        this@HomeActivity,
                        LoveSetActivity::class.java
                    ).putExtra(
                        "love_videoraw",
                        rawResourceId
                    )
                        .putExtra(
                            "love_videotype",
                            "love_videotype"
                        )
                )
                showInterstitialAd()
            }
        })
    }



    private fun showInterstitialAd() {
        // An ad that is absent or not yet loaded is skipped silently, so navigation never waits
        // for it.
        if (interstitialAd != null && interstitialAd!!.isLoaded) {
            interstitialAd!!.show()
        }
    }


    protected override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped on all four views so their players are released with the activity.
        video4.stopPlayback()
        video5.stopPlayback()
        video6.stopPlayback()
        video7.stopPlayback()
    }

    protected override fun onPause() {
        super.onPause()
        video4.pause()
        video5.pause()
        video6.pause()
        video7.pause()
    }

    protected override fun onResume() {
        super.onResume()
        // Restarts the views paused in onPause, in the same order.
        video4.start()
        video5.start()
        video6.start()
        video7.start()

        // A new task runs on every resume, so the gif button's listener is rebuilt each time the
        // activity returns.
        StickerPackLoadTask(this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Holds the activity only weakly, so the background work does not keep a finished activity
     * alive; both the background step and the main-thread step return quietly once it is gone.
     */
    private class StickerPackLoadTask(activity: HomeActivity) :
        AsyncTask<Void, Void, Pair<String, Any>>() {
        private val activityRef: WeakReference<HomeActivity>

        init {
            activityRef = WeakReference(activity)
        }

        /**
         * In the result Pair, first holds an error message and second holds the list, and only one
         * of them is set. An empty list, a vanished activity or any exception each yield a message
         * with a null list.
         */
        override fun doInBackground(vararg voids: Void): Pair<String, Any>? {
            return try {
                val activity = activityRef.get()
                if (activity != null) {
                    val stickerPacks: ArrayList<*> = StickerPackLoader.loadStickerPacks(activity)
                    if (stickerPacks.size == 0) {

                        Pair("Unable to get list data", null)
                    } else {
                        Pair(null, stickerPacks)
                    }

                } else {
                    Pair("Unable to obtain sticker packs", null)
                }

            } catch (e: Exception) {
                Pair(e.message, null)
            }
        }

        /**
         * Only the list is passed on; the message in first is not used here.
         */
        override fun onPostExecute(result: Pair<String, Any>) {
            val activity = activityRef.get()
            if (activity != null) {
                onStickerPacksLoaded(activity, result.second as ArrayList<*>?)
            }
        }
    }


    companion object {
        /**
         * With a null list, the click listener is cleared to null. Otherwise a click opens
         * DongTuPageActivity with the first pack cast to PageDongTuData. A non-null list here
         * always has a first element, because doInBackground turns an empty list into a null one.
         */
        fun onStickerPacksLoaded(activity: HomeActivity, stickerPacks: ArrayList<*>?) {
            activity.findViewById<View>(R.id.splish_gif).setOnClickListener(stickerPacks?.let { View.OnClickListener { _ -> activity.startActivity(Intent(activity, DongTuPageActivity::class.java).putExtra("lovedata_file", it[0] as PageDongTuData)) } })
        }
    }


    /**
     * Two shared, stateless instances, one per mode, are reused by every video view. The private
     * constructor limits modes to the companion's constants.
     */
    private class LoopOnPreparedListener private constructor(private val mode: Int) :
        MediaPlayer.OnPreparedListener {

        /**
         * Any mode other than the two constants throws IllegalStateException.
         */
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            when (mode) {
                MODE_LOOP_WITH_SOUND -> {
                    mediaPlayer.isLooping = true
                    mediaPlayer.start()
                }

                MODE_LOOP_MUTED -> {
                    mediaPlayer.isLooping = true
                    // A volume of 0 on both channels silences the audio while playback continues.
                    mediaPlayer.setVolume(0f, 0f)
                    mediaPlayer.start()
                }

                else -> throw IllegalStateException()
            }
        }

        companion object {
            private const val MODE_LOOP_WITH_SOUND = 0
            private const val MODE_LOOP_MUTED = 1

            val loopWithSound = LoopOnPreparedListener(MODE_LOOP_WITH_SOUND)
            val loopMuted = LoopOnPreparedListener(MODE_LOOP_MUTED)
        }
    }

    /**
     * A single shared instance; restarting on completion keeps playback going in addition to the
     * isLooping flag set in onPrepared.
     */
    private class RestartOnCompletionListener private constructor() : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mediaPlayer: MediaPlayer) {
            mediaPlayer.start() // Start the media player after completion
        }

        companion object {
            val instance = RestartOnCompletionListener()
        }
    }

    private class StopOnErrorListener internal constructor(private val videoView: VideoView) :
        MediaPlayer.OnErrorListener {

        /**
         * Resets the player and stops the view. Returning true marks the error as handled.
         */
        override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
            mediaPlayer.reset()
            videoView.stopPlayback()
            return true
        }
    }
}

/*
 * Shows a grid of flash video themes, headed by two looping local videos. onCreate loads an
 * interstitial ad when the network is up. It then either posts the JSON cached under love_Json to
 * the main-thread handler as message 1001, or starts a JsonFetchThread. The handler parses the
 * JSON into dataList through parseThemes and refreshes FlashGroupAdapter. Tapping either header
 * video opens LoveSetActivity with that video's raw resource and may show the interstitial. The
 * nested listeners loop the header videos, mute one of them and stop playback on errors.
 */
package com.zenroro.callerscreen.colorflash.taitity

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.zenroro.callerscreen.colorflash.R
import com.zenroro.callerscreen.colorflash.penbean.LoveGirdView
import com.zenroro.callerscreen.colorflash.penbean.PenVideoView

import java.util.ArrayList
import java.util.Collections

import app.device.DeviceInfo
import app.device.SpUtils.companion as SpUtils
import app.dongtai.call.DongTaiCloseListener
import app.dongtai.call.FlashGroupAdapter
import app.dongtai.call.InterstitialAdListener
import app.dongtai.call.JsonFetchThread
import app.dongtai.call.ThemeSelectListener
import app.dongtai.call.VideoItemComparator
import app.dongtai.model.VideoInfo

import org.json.JSONObject

class DongTaiCallActivity : AppCompatActivity() {
    lateinit var mThemeGridView: LoveGirdView
    lateinit var videoOne: PenVideoView
    lateinit var video_one_view: RelativeLayout
    lateinit var videoTwo: PenVideoView
    lateinit var video_two_view: RelativeLayout
    lateinit var mAdapter: FlashGroupAdapter
    /**
     * This is the same list instance the adapter is given. parseThemes only appends to it and then
     * sorts it.
     */
    @JvmField val dataList = ArrayList<VideoInfo>()
    @JvmField var interstitialAd: InterstitialAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love)
        // The ad is requested only when a network connection exists; otherwise interstitialAd
        // stays null and showInterstitial does nothing.
        if (DeviceInfo.isNetworkAvailable(this)) {
            if (interstitialAd != null) {
                interstitialAd = null
            }
            interstitialAd = InterstitialAd(this)
            interstitialAd!!.adUnitId =
                "ca-mb-app-pub-0000000000000000/0000000000/0000000000"
            interstitialAd!!.setAdListener(InterstitialAdListener(this))
            val adRequest = AdRequest.Builder().build()
            interstitialAd!!.loadAd(adRequest)
        }
        val loveJson = SpUtils.getString(this, "love_Json", "")
        if (!TextUtils.isEmpty(loveJson)) {
            // The message is queued on the main looper and handled after onCreate returns, so
            // mAdapter is initialised by the time the handler uses it.
            val message = Message()
            message.what = 1001
            message.obj = loveJson
            handler.sendMessage(message)
        } else JsonFetchThread(this).start()
        findViewById<ImageView>(R.id.back).setOnClickListener(
            DongTaiCloseListener(
                this
            )
        )
        mThemeGridView = findViewById(R.id.theme_gridView)
        val inflater = LayoutInflater.from(this)!!
        val headView: View = inflater.inflate(R.layout.header_love, null)
        videoOne = headView.findViewById(R.id.video_one)
        video_one_view = headView.findViewById(R.id.video_one_view)
        videoTwo = headView.findViewById(R.id.video_two)
        video_two_view = headView.findViewById(R.id.video_two_view)
        // clickableView is the surrounding RelativeLayout, so a tap anywhere on it opens
        // LoveSetActivity.
        setupVideo(videoOne, R.raw.love_one, 2, video_one_view)
        setupVideo(videoTwo, R.raw.whatsapp, 1, video_two_view)
        mThemeGridView.addHeaderView(headView)
        mAdapter = FlashGroupAdapter(this, dataList)
        mThemeGridView.setAdapter(mAdapter)
        mAdapter.onItemListener = ThemeSelectListener(this)
    }

    fun setupVideo(video: VideoView, rawResId: Int, mode: Int, clickableView: RelativeLayout) {
        val videoUri =
            Uri.parse((((ContentResolver.SCHEME_ANDROID_RESOURCE + "://") + packageName) + "/") + rawResId)
        video.setVideoURI(videoUri)
        video.setOnPreparedListener(PreparedListener.loopPlayer)
        video.setOnCompletionListener(CompletionLooper.instance)
        video.setOnErrorListener(ErrorResetListener(video))
        // This must come after the listener set above, which it replaces. love_one (mode 2) plays
        // muted, and whatsapp plays with sound.
        if (mode == 2) video.setOnPreparedListener(PreparedListener.mutedLoopPlayer)
        clickableView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent =
                    Intent(this@DongTaiCallActivity, LoveSetActivity::class.java)
                // LoveSetActivity receives the raw id under love_videoraw and the string
                // love_videotype under a key of the same name.
                intent.putExtra("love_videoraw", rawResId)
                        .putExtra("love_videotype", "love_videotype")
                startActivity(intent)
                // The ad is shown after the new activity has started, and only if it has finished
                // loading.
                showInterstitial(this@DongTaiCallActivity)
            }
        })
    }

    /**
     * Both header videos stop when the activity pauses.
     */
    override fun onPause() {
        super.onPause()
        videoOne.stopPlayback()
        videoTwo.stopPlayback()
    }

    /**
     * The Handler is built with the looper of the thread that creates the activity. Only what 1001
     * is acted on. Returning false lets the Handler's own handleMessage run as well, and that does
     * nothing here.
     */
    val handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 1001) {
                val json = msg.obj as String
                // An empty string is ignored. Otherwise the adapter gets the same dataList
                // instance back before the refresh.
                if (!json.isEmpty()) {
                    parseThemes(this@DongTaiCallActivity, json)
                    mAdapter.data = dataList
                    mAdapter.notifyDataSetChanged()
                }
            }
            return false
        }
    })

    companion object {
        @JvmStatic fun showInterstitial(
            activity: DongTaiCallActivity
        ) {
            // The isLoaded check keeps an ad that is still loading, or that failed to load, from
            // being shown.
            if (activity.interstitialAd != null && activity.interstitialAd!!.isLoaded()) {
                activity.interstitialAd!!.show()
            }
        }

        /**
         * 解析json数据
         */
        fun parseThemes(activity: DongTaiCallActivity, json: String) {
            // Entries are appended as they are read, so a failure part-way keeps the items already
            // added. Repeated calls add the same items again.
            try {
                // 创建JSONObject对象
                val jsonObject = JSONObject(json)
                // 获取data数组
                val dataArray =
                    jsonObject.optJSONArray("data") ?: throw NullPointerException()
                // A missing data, conf or material entry throws NullPointerException, which ends the
                // parse like a JSON error.
                for (i in 0 until dataArray.length()) {
                    // 获取每个分类对象
                    val categoryObject = dataArray.optJSONObject(i)
                        ?: throw NullPointerException()
                    // 获取conf数组
                    val confArray =
                        categoryObject.optJSONArray("conf") ?: throw NullPointerException()
                    // the first six entries of each conf array are skipped
                    for (j in 6 until confArray.length()) {
                        // For a conf array of 9 entries, indices 6, 7 and 8 give three VideoInfo
                        // items; an array of 6 or fewer entries gives none.
                        val confObject = confArray.optJSONObject(j)
                            ?: throw NullPointerException()
                        // 获取material对象
                        val materialObject = confObject.optJSONObject("material")
                            ?: throw NullPointerException()
                        // optInt and optString return defaults instead of throwing when a key is
                        // missing, so a material entry without them still adds an item.
                        val id = materialObject.optInt("id");
                        val bigImageUrl = materialObject.optString("big_image_url")
                        val videoUrl =
                            materialObject.optString("video_url")
                        // 添加到列表
                        activity.dataList.add(VideoInfo(id, bigImageUrl, videoUrl, "video"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // VideoItemComparator sets the display order. The sort runs even when parsing stopped
            // in the catch.
            Collections.sort(activity.dataList, VideoItemComparator.INSTANCE)
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener, which would restart playback.
     */
    class ErrorResetListener(private val videoView: VideoView) : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            mp!!.reset()
            videoView.stopPlayback()
            return true
        }
    }

    /**
     * Variant 0 loops with sound, and variant 1 loops with both channels at volume 0. Only the two
     * companion instances are created in this file, so the else branch is not reached from this
     * code.
     */
    class PreparedListener(private val variant: Int) : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer) {
            when (variant) {
                0 -> {
                    mp.isLooping = true
                    mp.start()
                }

                1 -> {
                    mp.isLooping = true
                    mp.setVolume(0f, 0f)
                    mp.start()
                }

                else -> throw NullPointerException()
            }
        }

        companion object {
            val loopPlayer = PreparedListener(0)
            val mutedLoopPlayer = PreparedListener(1)
        }
    }

    /**
     * Calls start again on the same player each time playback completes, so the video begins anew.
     */
    class CompletionLooper : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mediaPlayer: MediaPlayer) {
            mediaPlayer.start()
        }

        companion object {
            val instance = CompletionLooper()
        }
    }
}

/*
 * Shows a full-screen call screen for an incoming or outgoing call, chosen by a PhoneTypes value
 * in the starting intent. onCreate picks the background from shared preferences: either a GIF
 * loaded by Glide from a content provider, or a video from a raw resource, a URI or a file path.
 * It then shakes the accept button. For incoming calls it also starts vibration and, when camera
 * permission is granted, opens the camera with a preview surface and builds a TorchToggleRunnable
 * that the first onResume posts. The two buttons go through AudioRouter, and the companion helpers
 * let callers outside the class act on its private views. onDestroy cancels vibration, releases
 * the camera, removes the pending task and cancels the timer.
 */
package com.zenroro.callerscreen.colorflash.taitity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.dongtai.call.BgmPreparedListener
import app.dongtai.call.CallMediaCompletionListener
import app.dongtai.call.CallMediaErrorListener
import app.dongtai.call.CallRingCompletionListener
import app.dongtai.call.CallRingErrorListener
import app.dongtai.call.CallStartRunnable
import app.dongtai.call.CallTimerTask
import app.dongtai.call.RingPreparedListener
import app.dongtai.call.TorchToggleRunnable
import app.device.ActivityHolder
import app.device.AudioRouter
import app.device.SpUtils.companion as SpUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenroro.callerscreen.colorflash.R
import com.zenroro.callerscreen.colorflash.loveads.DongTuService
import com.zenroro.callerscreen.colorflash.penbean.PenVideoView
import java.util.Timer

@RequiresApi(Build.VERSION_CODES.M)
class OutTaiCallActivity : AppCompatActivity(), SurfaceHolder.Callback {
    /**
     * Set only from the starting intent. CALL_IN and CALL_OUT each select a branch in onCreate and
     * in the decline handler; any other value, or null, skips both.
     */
    private var callType: DongTuService.PhoneTypes? = null
    @JvmField var vibrator: Vibrator? = null
    lateinit var flashDelays: LongArray
    lateinit var onGoingCallTimer: Timer
    @JvmField var counter: Int = 0
    private var phoneNumber: String? = null
    /**
     * Receives the accept and disconnect requests from the two buttons.
     */
    lateinit var callHelper: AudioRouter
    /**
     * Created on the main thread in onCreate, so the task posted in onResume runs there, and
     * onDestroy removes it from this same handler.
     */
    lateinit var handler: Handler
    private lateinit var callNumberText: TextView
    lateinit var callingTimeText: TextView
    private lateinit var bgVideoView: PenVideoView //背景视频
    private lateinit var cancelCallImage: ImageView
    private lateinit var acceptCallImage: ImageView
    private lateinit var acceptLayout: LinearLayout
    private lateinit var maskLayout: RelativeLayout
    /**
     * Holds the URI string or file path read from preferences for the two non-resource video
     * branches; stays empty otherwise.
     */
    private var videoPath: String = ""
    /**
     * Stays true until the first onResume of an incoming call, so startTask is posted at most once
     * even if the activity resumes again.
     */
    private var pendingStart: Boolean = true
    @JvmField var flashStep: Int = -1
    /**
     * Non-null only when camera permission was granted and Camera.open succeeded.
     */
    @JvmField var startTask: Runnable? = null
    /**
     * Read once right after the camera opens; null when opening failed.
     */
    @JvmField var cameraParameters: Camera.Parameters? = null
    @JvmField var camera: Camera? = null
    private var surfaceHolder: SurfaceHolder? = null
    private lateinit var surfaceView: SurfaceView
    private lateinit var nameText: TextView
    private lateinit var phoneImage: ImageView
    private val permissions = arrayOf(Manifest.permission.CAMERA)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
        setContentView(R.layout.lob_activity_outgoing)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator?
        //闪光灯亮灭间隔
        flashDelays = longArrayOf(
            300, 300,
            300, 300, 300, 900,
            900, 300, 900, 300,
            900, 900,
            300, 300, 300, 300,
            300, 2100
        )
        handler = Handler()
        callHelper = AudioRouter(this)
        onGoingCallTimer = Timer()
        if (intent != null) {
            phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
            // EXTRA_MIME_TYPES serves as the key for the call type. The non-null cast throws if
            // that extra is missing, so every starter must supply a PhoneTypes.
            callType = intent.getSerializableExtra(Intent.EXTRA_MIME_TYPES) as DongTuService.PhoneTypes
        }
        ActivityHolder.activity = this
        bgVideoView = findViewById(R.id.videoView_phone)
        callNumberText = findViewById(R.id.tv_call_number)
        callingTimeText = findViewById(R.id.calling_time)
        nameText = findViewById(R.id.tv_name)
        cancelCallImage = findViewById(R.id.iv_canclecall_phone)
        acceptCallImage = findViewById(R.id.iv_getcall_phone)
        acceptLayout = findViewById(R.id.lin_get)
        maskLayout = findViewById(R.id.rela_menban)
        phoneImage = findViewById(R.id.phoneImage)
        callNumberText.text = phoneNumber//电话
        // True shows the image view with a Glide-loaded GIF; false shows the video view instead.
        val isGif = SpUtils.getBoolean(this, "love_gif", false)//是否为gif
        if (isGif) {
            phoneImage.visibility = View.VISIBLE
            bgVideoView.visibility = View.GONE
            val fileStr = SpUtils.getString(this, "love_fileStr", "")
            val fileName = SpUtils.getString(this, "love_fileName", "")
            val requestManager = Glide.with(this)
            val uri = Uri.Builder().scheme("content")
                .authority("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider")
                .appendPath("stickers_asset")
                .appendPath(fileStr).appendPath(fileName)
                .build()
            // DiskCacheStrategy.ALL keeps both the source data and the decoded result in Glide's
            // disk cache.
            requestManager.load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(phoneImage)
        } else {
            phoneImage.visibility = View.GONE
            bgVideoView.visibility = View.VISIBLE
            val videoType = SpUtils.getString(this, "love_videotype", "")
            val isEmpty = TextUtils.isEmpty(videoType)//是否为空
            // An empty type falls back to the bundled rose1 clip. Otherwise the stored string
            // picks one of three sources, and any unrecognised value takes the file-path branch.
            if (isEmpty) {
                playVideoResource(R.raw.rose1)
            } else {
                if ("love_videotype" == videoType) {
                    // The resource id is read as an int under the love_videopath key and plays
                    // through the same looping setup as the default clip.
                    playVideoResource(SpUtils.getInt(this, "love_videopath", 0))
                } else if ("videopath" == videoType) {
                    videoPath = SpUtils.getString(this, "love_videopath", "")
                    // This branch passes the string to setVideoURI, so it must parse as a URI. The
                    // Ring listeners are given this activity.
                    bgVideoView.setVideoURI(Uri.parse(videoPath))
                    bgVideoView.setOnPreparedListener(RingPreparedListener.instance)
                    bgVideoView.setOnCompletionListener(CallRingCompletionListener(this))
                    bgVideoView.setOnErrorListener(CallRingErrorListener(this))
                } else {
                    videoPath = SpUtils.getString(this, "love_videopath", "")
                    // Here the stored string is treated as a plain path, with the Bgm and Media
                    // listener classes instead of the Ring ones.
                    bgVideoView.setVideoPath(videoPath)
                    bgVideoView.setOnPreparedListener(BgmPreparedListener.instance)
                    bgVideoView.setOnCompletionListener(CallMediaCompletionListener(this))
                    bgVideoView.setOnErrorListener(CallMediaErrorListener(this))
                }
            }
        }
        // With 999 repeats the animation plays 1000 passes of 150 ms, so the shaking lasts 150 000
        // ms (two and a half minutes) and then stops.
        val translateAnimation = TranslateAnimation(0f, 60f, 0f, -60f)
        // Swings from -20 to 20 degrees around the view's left edge, 60% of the way down.
        val rotateAnimation = RotateAnimation(
            -20f, 20f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.6f
        )
        translateAnimation.duration = 150
        translateAnimation.repeatCount = 999
        translateAnimation.repeatMode = Animation.REVERSE
        rotateAnimation.duration = 150
        rotateAnimation.repeatCount = 999
        rotateAnimation.repeatMode = Animation.REVERSE
        // With false, each child keeps its own interpolator; both children run at the same time.
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(rotateAnimation)
        acceptCallImage.startAnimation(animationSet)
        if (callType == DongTuService.PhoneTypes.CALL_IN) {
            acceptLayout.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val needRequestPermissionList = ArrayList<String>()
                for (permission in permissions) {
                    // With only CAMERA in the array, the list ends up empty exactly when the
                    // camera permission is already granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        needRequestPermissionList.add(permission)
                    }
                }
                // The camera, preview surface, full brightness and torch task are set up only when
                // every permission in the list is granted, the torch task only when the camera
                // opened. Otherwise startTask stays null and onResume posts nothing.
                if (needRequestPermissionList.size <= 0) {
                    try {
                        // When opening throws, camera stays null, and the rest of the block still
                        // runs with null parameters.
                        camera = Camera.open()
                    } catch (e: Exception) {
                    }
                    cameraParameters = camera?.parameters
                    surfaceView = findViewById(R.id.surface_view)
                    surfaceHolder = surfaceView.holder
                    // Registering the callback is what lets surfaceCreated attach the camera
                    // preview once the surface exists.
                    surfaceHolder!!.addCallback(this)
                    surfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
                    val layoutParams = window.attributes
                    // 1f is the maximum brightness and applies only while this window is shown.
                    layoutParams.screenBrightness = 1f
                    window.attributes = layoutParams
                    try {
                        if (camera != null) startTask = TorchToggleRunnable(this)
                    } catch (ignored: Exception) {
                        ignored.toString()
                    }
                }
            }
            // Repeat index 2 means one wait of 1000 ms and one 1000 ms buzz, then the last pair
            // loops: a 2000 ms pause and a 400 ms buzz, until cancel() is called.
            // The one-shot goes first, so the pattern replaces it.
            vibrator!!.vibrate(1000)
            vibrator!!.vibrate(longArrayOf(1000, 1000, 2000, 400), 2)
        } else if (callType == DongTuService.PhoneTypes.CALL_OUT) {
            // Cleared so onResume posts nothing, and the answer row is hidden because an outgoing
            // call has nothing to answer.
            pendingStart = false
            acceptLayout.visibility = View.GONE
            // Posted 250 ms later on a Handler created here rather than on the handler field, so
            // removeCallbacks in onDestroy does not touch it.
            Handler().postDelayed(CallStartRunnable(this), 250)
        }

        val rm = Glide.with(this)
        // The stored int is a drawable id, falling back to the bundled icon. Glide loads it into
        // the button, replacing the layout's image.
        val acceptCall = SpUtils.getInt(this, "lovebutton_accept", R.drawable.lob_ic_call_accept)
        rm.load(acceptCall).into(acceptCallImage)
        val cancelCall = SpUtils.getInt(this, "lovebutton_decline", R.drawable.lob_ic_call_end)
        rm.load(cancelCall).into(cancelCallImage)
        //取消拨打
        cancelCallImage.setOnClickListener {
            val decorView = window.decorView
            if (decorView != null) {
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
            window.clearFlags(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG)
            vibrator!!.cancel()
            if (callType == DongTuService.PhoneTypes.CALL_IN) {
                callHelper.disconnectCall(true)
            } else if (callType == DongTuService.PhoneTypes.CALL_OUT) {
                callHelper.disconnectCall(false)
            }
            stopBackgroundVideo(this)
        }
        // Vibration is cancelled before AudioRouter answers, then the screen switches to the
        // ongoing-call state.
        acceptCallImage.setOnClickListener {//接听
            val decorView = window.decorView
            if (decorView != null) {
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
            window.clearFlags(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG)
            vibrator!!.cancel()
            callHelper.acceptCall()
            showOngoingCall(this)
        }
        val decorView = window.decorView
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again. The click
        // handlers later set the flags again without it.
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // Lets this activity turn the screen on when it is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            // Uses the surfaceHolder field, the same holder passed in. A null camera makes this a
            // no-op, and a failure only prints its stack trace.
            camera?.setPreviewDisplay(surfaceHolder)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    private fun playVideoResource(resourceId: Int) {
        bgVideoView.setVideoURI(Uri.parse("android.resource://${packageName}/$resourceId"))
        bgVideoView.setOnPreparedListener(LoopingPreparedListener)
        // LoopingPreparedListener sets looping, so MediaPlayer normally skips this callback; the
        // restart covers any completion that still arrives.
        bgVideoView.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: MediaPlayer) {
                bgVideoView.start()
            }
        })
        bgVideoView.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
                // Returning true marks the error as handled, so VideoView neither shows its error
                // dialog nor calls the completion listener.
                mediaPlayer.reset()
                stopBackgroundVideo(this@OutTaiCallActivity)
                return true
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A repeating vibration pattern runs until cancelled, so this also ends the pattern
        // started for incoming calls.
        vibrator!!.cancel()
        camera?.let {
            // Releasing frees the camera for other apps, and nulling the field prevents a second
            // release.
            it.release()
            camera = null
        }
        // Removes startTask only if its post is still pending on handler.
        startTask?.let { handler.removeCallbacks(it) }
        // Stops the ongoing-call timer and its thread.
        onGoingCallTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (pendingStart) {
            pendingStart = false
            // the torch task only exists when the camera permission was granted
            startTask?.let {
                // Runs on the main thread about 50 ms after the first resume.
                handler.postDelayed(it, 50)
            }

        }
    }


    companion object {
        @JvmStatic fun showOngoingCall(activity: OutTaiCallActivity) {
            try {
                // Any exception from pause is swallowed, so the layout switch and the timer still
                // happen.
                activity.bgVideoView.pause()
            } catch (ignored: Exception) {
            }
            activity.acceptLayout.visibility = View.GONE
            activity.callingTimeText.visibility = View.VISIBLE
            // Runs CallTimerTask at once and then every 1000 ms on the Timer's own thread. Each
            // call adds another task, and once onDestroy cancels the timer, scheduling throws
            // IllegalStateException.
            activity.onGoingCallTimer.schedule(CallTimerTask(activity), 0, 1000)
        }


        @JvmStatic fun stopBackgroundVideo(activity: OutTaiCallActivity) {
            try {
                // stopPlayback releases the player, so playing again would need a new setVideoURI
                // or setVideoPath first.
                activity.bgVideoView.stopPlayback()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Exposes the private video view to callers outside the class.
         */
        @JvmStatic fun getBgVideoView(activity: OutTaiCallActivity) = activity.bgVideoView
    }

    /**
     * A single stateless instance, shared by every activity that plays a resource video.
     */
    private object LoopingPreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            mediaPlayer.isLooping = true
            mediaPlayer.start()
        }
    }

}

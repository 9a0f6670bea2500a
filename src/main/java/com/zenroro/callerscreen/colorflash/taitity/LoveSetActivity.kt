/*
 * Previews a caller-screen theme and lets the user apply it as the incoming-call look. onCreate
 * picks a source from the intent extras: a bundled raw video, a local file path, or a URL that is
 * downloaded into filesDir + "/defaultpath/". A check 500 ms later shows either the apply bar or
 * the download bar, and asks for storage permission first when it is missing. Applying writes the
 * chosen source to shared preferences and asks to become the default dialer; once the app holds
 * that role, a mock call screen plays with a blinking torch, vibration and a wobbling accept
 * button. Audio picked in AudioActivity is merged into the video with FFmpeg, and the merged file
 * then becomes both the preview and the source that applyTheme stores.
 */
package com.zenroro.callerscreen.colorflash.taitity

import Jni.FFmpegCmd
import android.app.role.RoleManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.telecom.TelecomManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.zenroro.callerscreen.colorflash.R
import com.zenroro.callerscreen.colorflash.penbean.PenVideoView
import com.zenroro.callerscreen.colorflash.video.AudioActivity
import com.lzy.okgo.OkGo
import app.dongtai.call.FlashBlinkThread
import app.device.DeviceInfo
import app.device.DownloadCallback
import app.device.DownloadListener
import app.device.DownloadListenerHolder
import app.device.SpUtils.companion as SpUtils
import app.device.VideoDatabaseHelper
import tools.app.base.res.raw.RawFileUtils
import unnamed.LoveSetClickListener
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat

class LoveSetActivity : AppCompatActivity() {
    /**
     * True while a playable video is loaded. It starts true, and only showImageTheme clears it.
     * The delayed check in onCreate and the receiver read it to choose between the apply bar and a
     * download.
     */
    private var videoReady = true

    /**
     * Path of the downloaded or cached video. onActivityResult uses it as the merge input when the
     * source is neither a raw resource nor a "videopath" extra.
     */
    private var videoPath: String? = null

    /**
     * Accept button; Glide loads its image in onCreate, and animateView wobbles it once the theme
     * is applied.
     */
    private lateinit var themeAccept: ImageView

    private lateinit var themeImage: ImageView

    /**
     * Apply bar. Clicking it runs applyTheme; it is hidden while a download is pending and once
     * the mock call screen appears.
     */
    private lateinit var callplayReal: RelativeLayout

    private var callplayText: TextView ?= null

    /**
     * Set only for the download source, from the "love_videoraw" extra, which then carries a URL
     * instead of a resource id.
     */
    private var downloadUrl: String? = null
    /**
     * Last path segment of downloadUrl; also the preference key that records whether that file is
     * already downloaded.
     */
    private var fileName: String? = null
    private var saveDir: String? = null
    /**
     * Read from the preference keyed by fileName, which showDownloadedVideo sets to true.
     */
    private var isCached: Boolean = false
    private lateinit var themeVideo: PenVideoView
    private lateinit var themeDecline: ImageView


    companion object {

        //应用APP
        fun applyTheme(activity: LoveSetActivity) {
            // The stored source follows one order. A successful audio merge wins and is stored as
            // a "videopath" type. Otherwise the launcher's type is copied, and the path is stored
            // as an int for a raw resource, as the "videopath" extra string, or as saveDir +
            // fileName for a download. For example, a URL ending in "themes/x.mp4" is stored as
            // filesDir + "/defaultpath/x.mp4".
            SpUtils.putBoolean(activity, "love_gif", false)
            if (activity.audioChosen) {
                SpUtils.putString(activity, "love_videotype", "videopath")
                SpUtils.putString(activity, "love_videopath", activity.outputPath)
            } else {
                SpUtils.putString(activity, "love_videotype", activity.intent.getStringExtra("love_videotype"))
                if ("love_videotype" == activity.intent.getStringExtra("love_videotype")) {
                    SpUtils.putInt(activity, "love_videopath", activity.intent.getIntExtra("love_videoraw", R.raw.lovegif1))
                } else if ("videopath" == activity.intent.getStringExtra("love_videotype")) {
                    SpUtils.putString(activity, "love_videopath", activity.intent.getStringExtra("videopath"))
                } else {
                    SpUtils.putString(activity, "love_videopath", activity.saveDir + activity.fileName)
                }
            }
            // Below API 23, isDefaultDialer is always false, so this returns after saving the
            // preferences, without a toast or a demo.
            if (!activity.isDefaultDialer()) {
                if (Build.VERSION.SDK_INT < 23) {
                    return
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    // Request code 1 brings the result back to onActivityResult, which runs the
                    // demo if the role was granted. The return skips the toast.
                    val roleManager = activity.getSystemService(RoleManager::class.java)
                    val requestRoleIntent: Intent = roleManager!!.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                    activity.startActivityForResult(requestRoleIntent, 1)
                    return
                } else {
                    // On API 23–28 the system change-dialer screen is started without a result, so
                    // the demo does not run when the user comes back.
                    activity.startActivity(
                        Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                            .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            } else {
                // Already the default dialer: hide the apply bar, show the mock caller name,
                // number and call view, then start the flash, vibration and button wobble.
                // onActivityResult repeats these same steps after a role grant.
                activity.callplayReal.visibility = View.GONE
                activity.findViewById<TextView>(R.id.ic_name).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.ic_phone).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.theme_view).visibility = View.VISIBLE
                activity.startFlashAndVibrate(1000)
                activity.animateView(activity.themeAccept, 20.0f, 150)
            }
            // Reached in the default-dialer case and on API 23–28 after the change request is
            // launched.
            Toast.makeText(activity, R.string.app_effect, Toast.LENGTH_SHORT).show()
        }


        /**
         * Any exception from stopPlayback is printed and swallowed. setupPlayer's error listener
         * calls this after resetting the player.
         */
        fun stopVideo(activity: LoveSetActivity) {
            try {
                activity.themeVideo.stopPlayback()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Assigned when mergeAudio starts, before the merge finishes. applyTheme reads it only after
     * the success callback has set audioChosen.
     */
    private var outputPath: String? = null

    /**
     * Cleared as soon as a new audio pick arrives, so if that merge fails, applyTheme falls back
     * to the launcher's source.
     */
    private var audioChosen = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks the actual role instead of resultCode, so the demo runs only if the app really
        // became the default dialer.
        if (requestCode == 1 && isDefaultDialer()) {
            this.callplayReal.visibility = View.GONE
            this.findViewById<TextView>(R.id.ic_name).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.ic_phone).visibility = View.VISIBLE
            this.findViewById<LinearLayout>(R.id.theme_view).visibility = View.VISIBLE
            startFlashAndVibrate(1000)
            animateView(this.themeAccept, 20.0f, 150)
        }
        // Request code 1002 is the AudioActivity launch. A "rawPath" of 0 means no raw audio, so
        // nothing is merged. The merged output counts only once its merge has succeeded.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            this.audioChosen = false
            data!!.getStringExtra("audioName")
            val rawAudioId = data.getIntExtra("rawPath", 0)
            if (rawAudioId != 0) {
                // FFmpeg needs file paths, so the raw audio, and for a raw source the raw video
                // too, are written to files. Their absolute paths become the inputs.
                val audioFile = RawFileUtils.copyRawToFile(this, "audio", "ringtone.mp3", rawAudioId)
                val audioPath = audioFile.absolutePath
                // The input is chosen in the same order as in applyTheme. A null "videopath" extra
                // or a null videoPath ends the handler without a merge.
                val videoPath = if ("love_videotype" == intent.getStringExtra("love_videotype")) {
                    val videoFile = RawFileUtils.copyRawToFile(this, "video", "video.mp4", intent.getIntExtra("love_videoraw", R.raw.lovegif1))
                    videoFile.absolutePath

                } else {
                    if ("videopath" == intent.getStringExtra("love_videotype")) {
                        intent.getStringExtra("videopath") ?: return
                    }else{
                        this.videoPath ?: return
                    }
                }
                mergeAudio(videoPath, audioPath)
            }
        }

    }

    /**
     * Set to true before FlashBlinkThread starts, and cleared in onPause and onDestroy.
     * turnTorchOn also sets or clears it depending on whether the torch call succeeded.
     */
    var torchOn = true

    /**
     * Checked before any flashing. Once it is granted, the set_open button is hidden both here and
     * in onCreate.
     */
    @JvmField val cameraPermissions = arrayOf(
        "android.permission.CAMERA"
    )

    /**
     * Does nothing below API 23 or without camera permission. onRequestPermissionsResult calls it
     * again after a code-302 grant.
     */
    fun startFlashAndVibrate(duration:Long) {
        if(Build.VERSION.SDK_INT >= 23){
            if(DeviceInfo.hasAllPermissions(cameraPermissions, this) ){
                findViewById<ImageView>(R.id.set_open).visibility = View.GONE
                torchOn = true
                FlashBlinkThread(this).start()
                // Vibrator patterns alternate off and on times: wait 1000 ms, buzz 1000, pause
                // 2000, buzz 400. The repeat index 2 then loops the pause-2000/buzz-400 pair until
                // cancel() in onPause or onDestroy.
                val pattern = longArrayOf(1000, 1000, 2000, 400)
                // The one-shot goes first, so the repeating pattern replaces it and keeps looping.
                vibrator!!.vibrate(duration)
                vibrator!!.vibrate(pattern, 2)
                return
            }
        }

    }
    /**
     * Lazy, so the first lookup happens after setContentView. This download bar takes the apply
     * bar's place while no video is ready.
     */
    private val downloadBareal: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.dowanload_bareal) }
    private val downloadNumber: TextView by lazy { findViewById<TextView>(R.id.download_number) }
    private val downloadProgress: ProgressBar by lazy { findViewById<ProgressBar>(R.id.download_progress) }

    /**
     * "love_isVideo" is cleared first and set again only in onSuccess. The listener is placed in
     * DownloadListenerHolder before the request is issued.
     */
    private fun startDownload(){
        SpUtils.putBoolean(this, "love_isVideo", false)
        DownloadListenerHolder.listener = object : DownloadListener {
            override fun onStart() {
                downloadProgress.progress = 0
                downloadNumber.text = "Loading..." + 0 + "%"
            }

            // The row uses the full path as both id and videoPath, with the preview image as
            // imgPath. showDownloadedVideo then marks fileName as cached and resets videoPath to
            // saveDir + fileName.
            override fun onSuccess(path: String) {
                findViewById<ImageView>(R.id.theme_music).visibility = View.VISIBLE
                videoPath = path
                SpUtils.putBoolean(this@LoveSetActivity, "love_isVideo", true)
                downloadNumber.text = "Apply it"
                val database = VideoDatabaseHelper.companion.getDatabase(this@LoveSetActivity, false)
                val values = ContentValues()
                values.put("id", saveDir + fileName)
                values.put("videoPath", saveDir + fileName)
                values.put("imgPath", intent.getStringExtra("love_videophoto"))
                database.insert("video", null, values)
                database.close()
                showDownloadedVideo()
            }

            override fun onError() {
                Toast.makeText(this@LoveSetActivity, R.string.download_failed, Toast.LENGTH_SHORT).show()
            }

            // The progress value is a fraction, and toInt truncates: 0.375 becomes 37, shown as
            // "Loading...37%".
            override fun onProgress(progress: Float) {
                val percent = (progress * 100).toInt()
                downloadProgress.progress = percent
                downloadNumber.text = "Loading..." + percent + "%"
            }

            override fun onFinish() {
            }
        }
        // The request is tagged with this activity. onDestroy's OkGo.cancelAll stops it along with
        // any other pending request.
        OkGo.get<File>(downloadUrl).tag(this).execute(
                DownloadCallback(
                        saveDir,
                        fileName,
                        saveDir,
                        fileName
                )
        )
    }

    /**
     * Fallback when no video is available yet: it shows the "love_videophoto" image, with bg_error
     * as the placeholder. Clearing videoReady makes the delayed check start a download.
     */
    private fun showImageTheme() {
        videoReady = false
        themeImage.visibility = View.VISIBLE
        themeVideo.visibility = View.GONE
        Glide.with(this).load(intent.getStringExtra("love_videophoto")).placeholder(R.mipmap.bg_error).into(themeImage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_love_set)
        val decorView = window.decorView
        val option =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        decorView.systemUiVisibility = option
        // From API 21, these flags replace the ones set just above, which drops the
        // hide-navigation flag, and both bars become transparent. On API 19–20 a translucent
        // status bar is used instead.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                val window = window
                val decorView2 = window.decorView
                decorView2.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = Color.TRANSPARENT
            } else {
                val localLayoutParams = window.attributes
                localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or localLayoutParams.flags
                window.attributes = localLayoutParams
            }
        }
        val decor = window.decorView
        // The light-navigation flag is OR-ed onto whichever flags the branch above left in place.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // Must be assigned before onPause, onDestroy or startFlashAndVibrate runs, because each of
        // them dereferences it with !!.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if(Build.VERSION.SDK_INT >= 23){
            if(DeviceInfo.hasAllPermissions(cameraPermissions, this)){
                findViewById<ImageView>(R.id.set_open).visibility = View.GONE
            }
        }
        themeAccept = findViewById<ImageView>(R.id.theme_accept)
        themeImage = findViewById<ImageView>(R.id.theme_image)
        callplayReal = findViewById<RelativeLayout>(R.id.callplay_real)
        callplayText = findViewById<TextView>(R.id.callplay_text)
        themeVideo = findViewById<PenVideoView>(R.id.theme_videoView)
        themeDecline = findViewById<ImageView>(R.id.theme_decline)


        // The literal "love_videotype" as the type value marks a raw resource, and "videopath"
        // marks a local file. Any other value treats "love_videoraw" as a download URL.
        if ("love_videotype" == intent.getStringExtra("love_videotype")) {
            findViewById<ImageView>(R.id.theme_music).visibility =  View.VISIBLE
            videoReady = true
            themeVideo.setVideoURI(Uri.parse("android.resource://" + packageName + '/' + intent!!.getIntExtra("love_videoraw", R.raw.lovegif1)))
            setupPlayer()
        } else if ("videopath" == intent.getStringExtra("love_videotype")) {
            findViewById<ImageView>(R.id.theme_music).visibility =  View.VISIBLE
            playVideo(intent.getStringExtra("videopath")!!)
        } else {

            downloadUrl = intent.getStringExtra("love_videoraw")
            if (!TextUtils.isEmpty(downloadUrl)) {
                // Everything up to and including the last "/" is deleted: "a/b/x.mp4" becomes
                // "x.mp4". A URL with no slash gives lastIndexOf = -1, so nothing is deleted.
                val url = StringBuffer(downloadUrl!!)
                url.delete(0, url.lastIndexOf("/") + 1)
                fileName = url.toString()
                val filesPath = applicationContext.filesDir.absolutePath
                val mFile = File(filesPath)
                // Only filesDir is created here. The "defaultpath" subfolder is not created in
                // this method.
                if (!mFile.exists()) {
                    mFile.mkdirs()
                }
                saveDir = filesPath + "/defaultpath/"
                // The cache flag is keyed by file name alone, so two URLs ending in the same name
                // share one flag.
                isCached = SpUtils.getBoolean(this, fileName!!, false)
                if (isCached) {
                    findViewById<ImageView>(R.id.theme_music).visibility =  View.VISIBLE
                    showDownloadedVideo()
                } else {
                    showImageTheme()
                }
            } else {
                showImageTheme()
            }
        }

        // After 500 ms, decide between the apply button and the download. If storagePermissions are
        // missing, request them with code 301 and let onRequestPermissionsResult start the
        // download. If another request is already running, do nothing here and leave the retry to
        // the "GEREN_STATE" receiver.
        Handler().postDelayed({
            if (!this.videoReady) {
                this.callplayReal.visibility = View.GONE
                this.downloadBareal.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!DeviceInfo.hasAllPermissions(DeviceInfo.storagePermissions, this)) {
                        if (LoveGifApp.isRequestingPermission) {
                            return@postDelayed
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                DeviceInfo.storagePermissions,
                                301
                            )
                            return@postDelayed
                        }
                    }
                }
                // Reached below API 23, or when storage permission is already held.
                startDownload()
            } else {
                this.callplayReal.visibility = View.VISIBLE
                this.downloadBareal.visibility = View.GONE
            }
        }, 500)

        // These preferences hold drawable resource ids, with the bundled accept and decline images
        // as defaults.
        val acceptButtonImage = SpUtils.getInt(this, "lovebutton_accept", R.mipmap.bg_accept)
        val declineButtonImage = SpUtils.getInt(this, "lovebutton_decline", R.mipmap.bg_decline)
        Glide.with(this).load(acceptButtonImage).placeholder(R.mipmap.bg_accept).into(themeAccept)
        Glide.with(this).load(declineButtonImage).placeholder(R.mipmap.bg_decline).into(themeDecline)

        // theme_back and set_open share one listener class and are told apart by the int 0 or 1.
        findViewById<ImageView>(R.id.theme_back).setOnClickListener(LoveSetClickListener(0,this))
        findViewById<ImageView>(R.id.set_open).setOnClickListener(LoveSetClickListener(1, this))
        callplayReal.setOnClickListener {
            applyTheme(this)
        }
        findViewById<ImageView>(R.id.theme_music).setOnClickListener {
            // Code 1002 is the AudioActivity case handled in onActivityResult.
            startActivityForResult(Intent(this, AudioActivity::class.java), 1002)
        }
        var intentFilter = IntentFilter()
        intentFilter.addAction("GEREN_STATE")
        // Registered here and unregistered in onDestroy, so the two calls stay paired for the
        // activity's lifetime.
        registerReceiver(receiver, intentFilter)
    }

    var vibrator: Vibrator ?= null

    /**
     * On "GEREN_STATE", ask again for storagePermissions only while they are missing, no other
     * request is running, and no video is ready.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Below API 23 permissions are granted at install, so there is nothing to request.
            if (Build.VERSION.SDK_INT < 23) {
                return
            }
            if (!DeviceInfo.hasAllPermissions(DeviceInfo.storagePermissions, this@LoveSetActivity)) {
                if (LoveGifApp.isRequestingPermission) {
                    return
                }
                if (videoReady) {
                    return
                }
                ActivityCompat.requestPermissions(this@LoveSetActivity, DeviceInfo.storagePermissions, 301)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the download before the views its listener updates are gone, then releases the
        // vibration, the torch and the receiver.
        OkGo.getInstance().cancelAll()
        vibrator!!.cancel()
        torchOn = false
        turnTorchOff(this)
        unregisterReceiver(receiver)
    }

    /**
     * Vibration and the torch stop whenever the activity leaves the foreground. Returning does not
     * restart them, because startFlashAndVibrate is not called on resume.
     */
    override fun onPause() {
        super.onPause()
        vibrator!!.cancel()
        torchOn = false
        turnTorchOff(this)
    }

    /**
     * Any entry that is not 0 (PERMISSION_GRANTED) aborts, and so does an empty result array (an
     * interrupted request).
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty()) return
        var index = 0
        // Code 302 leads to flash and vibration, and code 301 (from the delayed check and the
        // receiver) leads to startDownload. Any other code does nothing. For example, grantResults
        // [0, -1] returns at index 1.
        if (requestCode == 302) {
            while (true) {
                if (index >= permissions.size) {
                    break
                } else if (grantResults[index] != 0) {
                    return
                } else {
                    index++
                }

            }
            startFlashAndVibrate(1000)
        } else if (requestCode == 301) {
            while (index < permissions.size) {
                if (grantResults[index] != 0) {
                    return
                }
                index++
            }
            startDownload()
        }

    }




    /** Below API 23: the camera that turnTorchOn opened, until turnTorchOff releases it. */
    private var legacyCamera: Camera? = null

    /**
     * From API 23, the torch of the first camera in cameraIdList is used. An empty list, a missing
     * flash or a camera in use throws, and the catch clears torchOn.
     */
    fun turnTorchOn(context: Context) {
        try{
            if (Build.VERSION.SDK_INT >= 23){
                val camManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                val cameraId = camManager.cameraIdList[0]
                camManager.setTorchMode(cameraId, true)
            }
            else{
                val camera = Camera.open()
                val p = camera.parameters
                p.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                camera.parameters = p
                // Kept so that turnTorchOff turns off and releases this same camera.
                legacyCamera = camera
            }
            torchOn = true
        }catch (e: Exception){
            e.printStackTrace()
            torchOn = false
        }
    }

    /**
     * The API-23 path mirrors turnTorchOn. Below 23, legacyCamera is cleared before release, so a
     * second call, such as onDestroy after onPause, returns early.
     */
    fun turnTorchOff(context: Context){
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                val camManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                val cameraId = camManager.cameraIdList[0]
                camManager.setTorchMode(cameraId, false)
            } else {
                val camera = legacyCamera ?: return
                legacyCamera = null
                val p = camera.parameters
                p.flashMode = Camera.Parameters.FLASH_MODE_OFF
                camera.parameters = p
                camera.release()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }



    /**
     * Builds an ffmpeg argument list that keeps the video stream as is and puts the chosen audio
     * in place of the original sound. FFmpegCmd.exec runs it with the source duration, and the
     * success callback switches the preview to the new file.
     */
    private fun mergeAudio(videoPath: String, audioPath: String) {

        // Output file named after the current time
        val suffix = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(System.currentTimeMillis())
        var path = String.format("/storage/emulated/0/Download/_%s.mp4", suffix)


        // Assigned before the merge runs, because onSuccess reads it to play the result.
        outputPath = path

        val callback = object : j.c {
            override fun a(progress: Float) {
            }

            override fun onSuccess() {
                // Switched to the main thread because playVideo touches the VideoView. audioChosen
                // is set only here, so applyTheme uses outputPath only after a successful merge.
                runOnUiThread {
                    audioChosen = true
                    playVideo(outputPath!!)
                }
            }

            // Nothing changes on failure, so the preview and the applied source stay as they were.
            override fun onFailure() {
            }
        }

        val extractor = MediaExtractor()
        try {
            // An unreadable input returns before any command is built, and audioChosen stays
            // false.
            extractor.setDataSource(videoPath)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        // i.a.a picks the audio track, i.a.b the video track; -1 when there is none
        val audioTrack = i.a.a(extractor)
        var commands = j.a()

        commands.add("ffmpeg")
        commands.add("-y")
        commands.add("-i")
        commands.add(videoPath)
        if (audioTrack == -1) {
            // The video has no sound: add the audio for the whole video length
            val duration = extractor.getTrackFormat(i.a.b(extractor)).getLong(MediaFormat.KEY_DURATION) / 1000f / 1000f
            commands.add("-ss")
            commands.add("0")
            commands.add("-t")
            commands.add("$duration")
            commands.add("-i")
            commands.add(audioPath)
            commands.add("-acodec")
            commands.add("copy")
            commands.add("-vcodec")
            commands.add("copy")
        } else {
            // Mute the video's own sound and mix in the new audio
            commands.add("-i")
            commands.add(audioPath)
            commands.add("-filter_complex")
            // Both inputs are converted to 44.1 kHz stereo float. Kotlin renders the volumes as
            // "0.0" for the original sound and "1.0" for the new audio, and duration=first ends
            // the mix at the video's own audio length.
            val mixStr = ("[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + 0f
                    + "[a0];" + "[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + 1f
                    + "[a1];"
                    + "[a0][a1]amix=inputs=2:duration=first[aout]")
            commands.add(mixStr)
            commands.add("-map")
            commands.add("[aout]")
            commands.add("-ac")
            commands.add("2")
            commands.add("-c:v")
            commands.add("copy")
            commands.add("-map")
            commands.add("0:v:0")
        }

        // The output path must be the last argument. The first extractor is released only after
        // the silent-video branch has read its duration from it.
        commands.add(path)
        extractor.release()

        // Duration of the video track, or of the audio track when there is no video
        var durationUs = 0L
        try {
            val durationExtractor = MediaExtractor()
            durationExtractor.setDataSource(videoPath)
            var track = i.a.b(durationExtractor)
            if (track == -1) {
                track = i.a.a(durationExtractor)
            }
            if (track != -1) {
                val format = durationExtractor.getTrackFormat(track)
                val trackDuration = if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    format.getLong(MediaFormat.KEY_DURATION)
                } else {
                    0L
                }
                durationExtractor.release()
                durationUs = trackDuration
            }
        } catch (e: Exception) {
            // the duration stays 0
        }
        val cmds = commands.toTypedArray()
        var commandText: String = ""
        // The arguments are joined without separators, so this log line is only for reading; exec
        // receives the array.
        cmds.forEach {
            commandText += it
        }
        Log.v("EpMediaF", "cmd:$commandText")
        FFmpegCmd.exec(cmds, durationUs, j.b(callback))
    }


    /**
     * Used for the "videopath" source and after a merge. Setting videoReady keeps the delayed
     * check from starting a download.
     */
    fun playVideo(videoPath: String) {
        videoReady = true;
        this.themeVideo.setVideoURI(Uri.parse(videoPath))
        setupPlayer()
    }

    /**
     * Moves the view from (0,0) to (60,-60) px while it rotates between -degree and +degree about
     * a pivot at 0% of its width and 60% of its height. With 20° and 150 ms, each swing takes 150
     * ms, and 1000 runs (repeatCount 999) last about 150 s. AnimationSet(false) lets each child
     * keep its own interpolator.
     */
    private fun animateView(view: View?, degree: Float, duration: Long) {
        if (view == null) {
            return
        }
        val toX = 0.0f
        val toY = 0.0f
        val width = 60.0f
        val height = -60f
        val translateReturnAnimation = TranslateAnimation(
            toX, width, toY, height
        )
        val rotateAnimation = RotateAnimation(
            -degree, degree,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.6f
        )
        translateReturnAnimation.duration = duration
        translateReturnAnimation.repeatCount = 999
        translateReturnAnimation.repeatMode = Animation.REVERSE
        rotateAnimation.duration = duration
        rotateAnimation.repeatCount = 999
        rotateAnimation.repeatMode = Animation.REVERSE
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(translateReturnAnimation)
        animationSet.addAnimation(rotateAnimation)
        view.startAnimation(animationSet)
    }

    /**
     * True only on API 23+ when the telecom default dialer package equals this app's package.
     */
    private fun isDefaultDialer(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            return (getSystemService(TELECOM_SERVICE) as TelecomManager).defaultDialerPackage != null && (getSystemService(TELECOM_SERVICE) as TelecomManager).defaultDialerPackage == packageName
        }
        return false
    }

    /**
     * Playback loops once prepared, and a completion restarts it as well. The error listener
     * resets the player, stops the view, and returns true to report the error as handled.
     */
    private fun setupPlayer() {
        this.themeVideo.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            mediaPlayer.start()
        }
        this.themeVideo.setOnCompletionListener { mediaPlayer -> mediaPlayer.start() }
        this.themeVideo.setOnErrorListener { mediaPlayer, what, extra ->
            mediaPlayer.reset()
            stopVideo(this)
            true
        }
    }

    /**
     * Used both for a cache hit in onCreate and after a finished download. Writing true under
     * fileName lets the next launch with the same URL skip the download.
     */
    private fun showDownloadedVideo() {
        videoReady = true
        callplayReal.visibility = View.VISIBLE
        downloadBareal.visibility = View.GONE
        SpUtils.putBoolean(this, fileName, true)
        videoPath = "" + saveDir + fileName
        themeVideo.setVideoPath(saveDir + fileName)
        themeVideo.visibility = View.VISIBLE
        themeImage.visibility = View.GONE
        setupPlayer()
    }
}

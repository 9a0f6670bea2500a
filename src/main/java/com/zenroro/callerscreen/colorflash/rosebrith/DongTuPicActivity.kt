/*
 * Shows one sticker of a PageDongTuData full-screen as an animated GIF, together with accept,
 * decline and call button images. onCreate reads the page and the index from the launching intent
 * and resolves the sticker's identifier and fileName. It then loads the sticker through Glide from
 * the same content URI shape the page adapter uses. The call button's PicButtonListener receives
 * this activity. requestDefaultDialer stores the chosen sticker in preferences and then asks the
 * user to make this app the default dialer, using the role API on Android 10 and later.
 */
package com.zenroro.callerscreen.colorflash.rosebrith

import android.app.role.RoleManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.device.SpUtils.companion as SpUtils
import app.rallevik.PicButtonListener

import com.zenroro.callerscreen.colorflash.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import pl.droidsonroids.gif.GifImageView

import unnamed.DongTuPicClickListener

class DongTuPicActivity : AppCompatActivity() {
    var rootLayout: RelativeLayout? = null
    lateinit var gif_roses_details: GifImageView
    lateinit var mThemeAccept: ImageView
    lateinit var mTheme_decline: ImageView
    lateinit var gifViewPager_call: ImageView
    /**
     * fileStr holds the page identifier and fileName holds the sticker's file name. Both are set
     * in onCreate and read by requestDefaultDialer, which saves them to preferences.
     */
    var fileName: String? = null
    var fileStr: String? = null
    var pageData: PageDongTuData? = null
    var position: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gif_love)
        rootLayout = findViewById(R.id.love_side_item)
        // This is null when the extra is absent, and the !! at the identifier lookup then throws.
        pageData = intent.getParcelableExtra("lovedata_file")
        position = intent.getIntExtra("lovedata_position", 0)
        findViewById<TextView>(R.id.name).text = "Gif Details"
        // Back and save use the same listener class and are told apart by the code 0 or 1.
        findViewById<ImageView>(R.id.back).setOnClickListener(
            DongTuPicClickListener(
                0,
                this@DongTuPicActivity
            )
        )
        findViewById<ImageView>(R.id.save).setOnClickListener(
            DongTuPicClickListener(
                1,
                this@DongTuPicActivity
            )
        )
        gif_roses_details = findViewById<GifImageView>(R.id.gif_roses_details)
        fileStr = pageData!!.identifier
        // A missing position extra defaults to 0, so the first item is shown. pageData and its
        // stickers must be non-null and the index in range, or this throws.
        fileName = position?.let { pageData!!.stickers!![it] }!!.fileName
        // This URI has the same layout as the one in the page adapter, so the detail view loads
        // the same file that the grid cell showed.
        val uri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider").appendPath("stickers_asset")
            .appendPath(fileStr).appendPath(fileName).build()
        // asGif decodes the file as an animated GifDrawable, so a file that is not a GIF fails to
        // load into the view.
        val requestBuilder = Glide.with(this).asGif()
        // the builder's model is set to the sticker uri
        requestBuilder.load(uri)
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(gif_roses_details)
        mThemeAccept = findViewById(R.id.gifViewPager_accept)
        mTheme_decline = findViewById(R.id.gifViewPager_decline)
        gifViewPager_call = findViewById(R.id.gifViewPager_call)
        // The button images come from resource IDs saved in preferences under lovebutton_accept
        // and lovebutton_decline. When nothing is saved, the default call_love drawables are used,
        // and those same drawables serve as placeholders while Glide loads.
        val acceptResId =
            SpUtils.getInt(this, "lovebutton_accept", R.drawable.call_love_accept)
        val declineResId =
            SpUtils.getInt(this, "lovebutton_decline", R.drawable.call_love_decline)
        Glide.with(this).load(acceptResId).placeholder(R.drawable.call_love_accept).into(mThemeAccept)
        Glide.with(this).load(declineResId).placeholder(R.drawable.call_love_decline).into(mTheme_decline)
        gifViewPager_call.setOnClickListener(PicButtonListener(this))
    }

    companion object {
        /**
         * The three preference writes come first, so the sticker choice is saved whatever the user
         * answers to the dialer request.
         */
        @JvmStatic fun requestDefaultDialer(activity: DongTuPicActivity) {
            SpUtils.putBoolean(activity, "love_gif", true)
            SpUtils.putString(activity, "love_fileStr", activity.fileStr)
            SpUtils.putString(activity, "love_fileName", activity.fileName)
            // Below Android 6 this value is always false, and that case then returns at the inner
            // else without showing a toast.
            val isDefaultDialer =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val telecomManager = activity.getSystemService(
                        Context.TELECOM_SERVICE
                    ) as TelecomManager
                    telecomManager.defaultDialerPackage != null && telecomManager.defaultDialerPackage == activity.packageName
                }
                else false
            // On Android 10 and later the role request starts with request code 1 and the method
            // returns early, so no toast is shown. On Android 6 to 9 the change-default-dialer
            // screen opens in a new task and the toast follows.
            if (!isDefaultDialer) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        activity.startActivityForResult(
                            activity.getSystemService(RoleManager::class.java)!!.createRequestRoleIntent(
                                RoleManager.ROLE_DIALER
                            ), 1
                        )
                        return
                    } else {
                        val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                            .putExtra(
                                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                activity.packageName
                            )
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                } else return
            }
            // This is reached when the app is already the default dialer, or right after the
            // Android 6 to 9 request was launched.
            Toast.makeText(activity, R.string.dialer_request_call, Toast.LENGTH_SHORT).show();
        }

        fun emptyAction(activity: DongTuPicActivity) {
        }
    }
}

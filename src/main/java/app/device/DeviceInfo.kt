/*
 * Groups device and install checks in one singleton: network state, SIM country, installer source
 * and runtime permissions, plus a helper that logs a single key-value event through AppsFlyer.
 * Each check asks a system service again on every call and caches nothing. The only stored state
 * is the tracking key, which getTrackingKey returns as it is.
 */
package app.device

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.appsflyer.AppsFlyerLib

import java.util.Locale

object DeviceInfo {
    private var trackingKey = "YOUR_TRACKING_KEY"

    /**
     * The map is built fresh on each call and holds exactly one entry; context and event name go
     * to logEvent as given, null included.
     */
    fun trackEvent(context: Context?, eventName: String?, key: String, value: String) {
        val params = HashMap<String, Any?>()
        params[key] = value
        AppsFlyerLib.getInstance().logEvent(context, eventName, params)
    }

    @JvmStatic fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A network that is still connecting counts as available, so true does not mean a working
        // link yet.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    /**
     * Each comparison reads the SIM country again, up to ten reads per call; the code is
     * uppercased first, so a SIM reporting "us" matches, while a missing code becomes "Other" and
     * gives false.
     */
    fun isInTargetCountry(context: Context) =
        "US" == getSimCountryCode(context) || "JP" == getSimCountryCode(context)
                || "CA" == getSimCountryCode(context) || "GB" == getSimCountryCode(context)
                || "AU" == getSimCountryCode(context) || "DE" == getSimCountryCode(context)
                || "FR" == getSimCountryCode(context) || "KR" == getSimCountryCode(context)
                || "NZ" == getSimCountryCode(context) || "CH" == getSimCountryCode(context)

    fun isInstalledFromPlayStore(context: Context): Boolean {
        // Any exception thrown here, such as for an unknown package, is swallowed and the method
        // returns false.
        try {
            val installStore =
                context.packageManager.getInstallerPackageName(context.packageName)
            if (null != installStore && installStore == "com.android.vending") {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun getSimCountryCode(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val code = telephonyManager.simCountryIso
        // A null or empty ISO code maps to "Other"; any other code is uppercased with Locale.US,
        // e.g. "gb" becomes "GB".
        return if (TextUtils.isEmpty(code)) "Other" else code.uppercase(Locale.US)
    }

    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Below API 23 nothing is checked, so the list stays empty and the result is true; from API 23
     * on, one denied permission makes it false. An empty array also gives true.
     */
    @JvmStatic fun hasAllPermissions(permissions: Array<String>, context: Activity): Boolean {
        val deniedPermissions = ArrayList<String>()
        for (permission in permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission)
                }
            }
        }
        return deniedPermissions.size <= 0
    }

    fun getTrackingKey() = trackingKey
}

/*
 * Checks DeviceInfo's environment queries against Robolectric shadows: SIM country normalisation
 * and the target-country decision, the Play Store installer check, network availability, and
 * whether a permission set counts as granted. Each test sets shadow state, calls DeviceInfo, then
 * changes one input and calls again.
 */
package app.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void simCountryIsUpperCasedOrOtherAndDecidesTheTargetCountry() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty ISO code maps to "Other", which is outside the target set.
        shadowOf(telephony).setSimCountryIso("");
        assertEquals("Other", DeviceInfo.INSTANCE.getSimCountryCode(app));
        assertFalse(DeviceInfo.INSTANCE.isInTargetCountry(app));
        // Lowercase "jp" comes back uppercased and counts as a target country, while "br" below
        // does not.
        shadowOf(telephony).setSimCountryIso("jp");
        assertEquals("JP", DeviceInfo.INSTANCE.getSimCountryCode(app));
        assertTrue(DeviceInfo.INSTANCE.isInTargetCountry(app));
        shadowOf(telephony).setSimCountryIso("br");
        assertFalse(DeviceInfo.INSTANCE.isInTargetCountry(app));
    }

    @Test
    public void installSourceMustBeThePlayStore() {
        // No installer is recorded by default, so the check starts false.
        assertFalse(DeviceInfo.INSTANCE.isInstalledFromPlayStore(app));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue(DeviceInfo.INSTANCE.isInstalledFromPlayStore(app));
    }

    @Test
    public void networkCountsWhenConnectedOrConnecting() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the answer is false rather than an exception.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(DeviceInfo.isNetworkAvailable(app));
        // CONNECTING already counts as available; a connected state is not required.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(DeviceInfo.isNetworkAvailable(app));
    }

    @Test
    public void allPermissionsMustBeGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String[] storage = DeviceInfo.INSTANCE.getStoragePermissions();
        // Nothing is granted at first.
        assertFalse(DeviceInfo.hasAllPermissions(storage, activity));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With only WRITE granted the answer stays false, so one missing permission fails the
        // whole array.
        assertFalse(DeviceInfo.hasAllPermissions(storage, activity));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(DeviceInfo.hasAllPermissions(storage, activity));
    }
}

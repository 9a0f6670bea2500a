/*
 * Opens the GIF detail screen on the second GIF of the first pack and checks that it shows the
 * GIF, the stored accept button image and the default decline image. Tapping save must write the
 * chosen pack and file into the GifSpUtils preferences and show the gif_set toast. It must also
 * ask for the dialer role, but only while the app is not the default dialer. The call view must
 * open LoveButtActivity. The test reads the same preferences file the screen writes to, so its
 * assertions see those writes directly.
 */
package com.zenroro.callerscreen.colorflash.rosebrith;

import static com.zenroro.callerscreen.colorflash.rosebrith.DongTuPageActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.telecom.TelecomManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.taitity.LoveButtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DongTuPicActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is private mode. Each test writes the accept button id here before opening the screen
     * and reads the saved choice back afterwards.
     */
    private final SharedPreferences sp = app.getSharedPreferences("GifSpUtils", 0);

    private DongTuPicActivity open() {
        PageDongTuData roses = DongTuLoveProviderTest.packs().get(0);
        // Position 1 selects the second GIF in the pack, which is why the saved file name is
        // rose_02.gif.
        Intent start = new Intent(app, DongTuPicActivity.class).putExtra("lovedata_file", roses).putExtra("lovedata_position", 1);
        return Robolectric.buildActivity(DongTuPicActivity.class, start).setup().get();
    }

    /** Waits until Glide has put the drawable res into the view (its placeholder comes first). */
    private void shows(ImageView v, int res) throws InterruptedException {
        // Decodes the expected resource once and uses pixel (1,1) as a fingerprint. The wait then
        // lasts until the view holds a bitmap whose same pixel is near that colour, which skips
        // the placeholder shown first.
        int color = BitmapFactory.decodeResource(app.getResources(), res).getPixel(1, 1);
        await(() -> v.getDrawable() instanceof BitmapDrawable && near(((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(1, 1), color));
    }

    /** A copy from Glide's disk cache is a JPEG: allow a small colour drift. */
    private static boolean near(int a, int b) {
        // Only red and green are compared, and their summed difference must stay under 6. For
        // example, red 200 vs 203 and green 10 vs 11 sum to 4 and pass; blue is ignored.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) < 6;
    }

    @Test
    public void detailShowsTheGifAndButtonsSavesTheChoiceAndOpensTheButtonGallery() throws Exception {
        // Stored before opening so the accept slot is expected to show love_accept. The decline
        // slot has no stored value here and is expected to show call_love_decline.
        sp.edit().putInt("lovebutton_accept", R.drawable.love_accept).commit();
        DongTuPicActivity pic = open();
        assertEquals("Gif Details", ((TextView) pic.findViewById(R.id.name)).getText().toString());
        ImageView gif = pic.findViewById(R.id.gif_roses_details);
        await(() -> gif.getDrawable() instanceof GifDrawable);
        shows(pic.findViewById(R.id.gifViewPager_accept), R.drawable.love_accept);
        shows(pic.findViewById(R.id.gifViewPager_decline), R.drawable.call_love_decline);
        pic.findViewById(R.id.save).performClick();
        assertTrue(sp.getBoolean("love_gif", false));
        assertEquals("roses", sp.getString("love_fileStr", null));
        assertEquals("rose_02.gif", sp.getString("love_fileName", null));
        // No default dialer package is set in this test, so save is expected to start the role
        // request for a result.
        Intent role = shadowOf(pic).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, role.getAction());
        assertEquals(RoleManager.ROLE_DIALER, role.getStringExtra(Intent.EXTRA_ROLE_NAME));
        assertEquals(app.getString(R.string.gif_set), ShadowToast.getTextOfLatestToast());
        pic.findViewById(R.id.gifViewPager_call).performClick();
        assertEquals(LoveButtActivity.class.getName(), shadowOf(pic).getNextStartedActivity().getComponent().getClassName());
        pic.findViewById(R.id.back).performClick();
        assertTrue(pic.isFinishing());
    }

    @Test
    public void saveAsksForTheDialerRoleOnlyWhileTheAppIsNotTheDefaultDialer() {
        shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage(app.getPackageName());
        DongTuPicActivity pic = open();
        pic.findViewById(R.id.save).performClick();
        assertNull(shadowOf(pic).getNextStartedActivityForResult());
        assertEquals("rose_02.gif", sp.getString("love_fileName", null));
        // With the app already the default dialer, save must start no role request and show two
        // toasts, the last being gif_set.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.gif_set), ShadowToast.getTextOfLatestToast());
    }
}

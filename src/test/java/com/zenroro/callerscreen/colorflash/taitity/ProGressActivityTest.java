/*
 * Robolectric tests for the download-progress screen, which gets a video URL, a target folder and
 * a file name through its intent. They run it against a local theme server, a socket that accepts
 * connections but never answers, and a closed port. They check the label, the progress bar, the
 * saved bytes and the video preference. They also check the 1002 result on apply, close and back,
 * and the failure toast that closes the screen. Waits use the shared until() poll because the
 * download runs off the main thread.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import static com.zenroro.callerscreen.colorflash.taitity.LoveSetActivityTest.MEDIA;
import static com.zenroro.callerscreen.colorflash.taitity.LoveSetActivityTest.pref;
import static com.zenroro.callerscreen.colorflash.taitity.LoveSetActivityTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.*;
import com.zenroro.callerscreen.colorflash.R;
import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.themeserver.ThemeServer;

@RunWith(RobolectricTestRunner.class)
public class ProGressActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() starts the download at once; the file is written as clip.mp4 inside a "dl" folder
     * under the app's files directory.
     */
    ActivityController<ProGressActivity> start(String url) {
        Intent i = new Intent(app, ProGressActivity.class).putExtra("videoUrl", url)
                .putExtra("defaultPath", new File(app.getFilesDir(), "dl").getPath()).putExtra("videoFileName", "clip.mp4");
        return Robolectric.buildActivity(ProGressActivity.class, i).setup();
    }

    ProGressActivity open(String url) { return start(url).get(); }

    static String label(ProGressActivity a) { return ((TextView) a.findViewById(R.id.download_number)).getText().toString(); }

    /**
     * Polls until the screen finishes itself, then expects the latest toast to be the
     * download-failed text.
     */
    void closesWithToast(ProGressActivity a) throws Exception {
        until(a::isFinishing);
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsTheFileThereThenApplyClosesWith1002() throws Exception {
        ThemeServer server = ThemeServer.start(MEDIA);
        try {
            ProGressActivity a = open(server.baseUrl() + "/media/8.mp4");
            // "Apply it" appears only after the download completes; the progress bar then reads
            // 100 and the saved file must match the served bytes.
            until(() -> "Apply it".equals(label(a)));
            assertEquals(100, ((ProgressBar) a.findViewById(R.id.download_progress)).getProgress());
            assertArrayEquals(Files.readAllBytes(new File(MEDIA, "8.mp4").toPath()),
                    Files.readAllBytes(new File(app.getFilesDir(), "dl/clip.mp4").toPath()));
            assertEquals(true, pref("love_isVideo"));
            assertFalse(a.isFinishing());
            a.findViewById(R.id.dowanload_bareal).performClick();
            assertTrue(a.isFinishing());
            assertEquals(1002, shadowOf(a).getResultCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void closeButtonAndBackReturn1002() throws Exception {
        // The backlog lets the client connect while nothing ever accepts or reads, so both
        // downloads stay pending while the two close paths are tested.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/clip.mp4";
            ActivityController<ProGressActivity> a = start(url), b = start(url);
            a.get().findViewById(R.id.down_close).performClick();
            b.get().onBackPressed();
            for (ActivityController<ProGressActivity> x : Arrays.asList(a, b)) {
                assertTrue(x.get().isFinishing());
                assertEquals(1002, shadowOf(x.get()).getResultCode());
                x.destroy(); // the closed screen goes, and its download with it
            }
        }
    }

    @Test
    public void applyIsIgnoredWhileLoadingAndAFailedDownloadToastsAndCloses() throws Exception {
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String url = "http://127.0.0.1:" + silent.getLocalPort() + "/clip.mp4";
        ProGressActivity a = open(url); // the server takes the request and never answers
        Thread.sleep(300);
        // Apply tapped mid-download is ignored: the screen stays open, the label stays at 0% and
        // the video preference stays false.
        a.findViewById(R.id.dowanload_bareal).performClick();
        assertFalse(a.isFinishing());
        assertEquals("Loading...0%", label(a));
        assertEquals(false, pref("love_isVideo"));
        silent.close(); // the server goes down mid-download, then is down
        closesWithToast(a);
        ShadowToast.reset();
        // A new screen on the now-closed port cannot connect and must close with the same toast.
        closesWithToast(open(url));

        ThemeServer server = ThemeServer.start(MEDIA);
        ShadowToast.reset();
        closesWithToast(open(server.baseUrl() + "/media/9.mp4")); // 404
        server.stop();
    }
}

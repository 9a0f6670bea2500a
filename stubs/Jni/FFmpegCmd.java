// Stand-in for the ffmpeg runner LoveSetActivity uses: exec runs the command (its first word
// "ffmpeg" names the program, here the system's ffmpeg) off the main thread and tells the listener
// onSuccess or onFailure by the exit status.
package Jni;

import java.io.OutputStream;

public class FFmpegCmd {
    public static void exec(String[] cmds, long duration, j.b listener) {
        new Thread(() -> {
            int rc;
            try {
                Process p = new ProcessBuilder(cmds).redirectErrorStream(true).start();
                p.getInputStream().transferTo(OutputStream.nullOutputStream());
                rc = p.waitFor();
            } catch (Exception e) {
                rc = -1;
            }
            if (rc == 0) listener.onSuccess(); else listener.onFailure();
        }).start();
    }
}

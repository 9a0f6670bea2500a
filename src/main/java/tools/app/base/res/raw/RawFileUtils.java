/*
 * Streams a raw resource into a file under the app's files directory in 8 KB chunks and returns
 * that File.
 */
package tools.app.base.res.raw;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class RawFileUtils {
    private RawFileUtils() {
    }

    /** Copies a raw resource to files/dir/name, replacing an older copy, and returns that file. */
    public static File copyRawToFile(Context context, String dir, String name, int rawId) throws IOException {
        File folder = new File(context.getFilesDir(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}

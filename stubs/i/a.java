// Stand-in for the media helper LoveSetActivity uses: a(extractor) / b(extractor) give the index of
// the first audio / video track, or -1 when there is none.
package i;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class a {
    public static int a(MediaExtractor e) { return track(e, "audio/"); }

    public static int b(MediaExtractor e) { return track(e, "video/"); }

    private static int track(MediaExtractor e, String kind) {
        for (int t = 0; t < e.getTrackCount(); t++) {
            String mime = e.getTrackFormat(t).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(kind)) return t;
        }
        return -1;
    }
}

/*
 * Describes one video by numeric id, image, URL and type string; both constructors reject null
 * strings with a NullPointerException.
 */
package app.dongtai.model;

import kotlin.jvm.internal.Intrinsics;

public final class VideoInfo {
    public Integer videoId;
    public String image;
    public String url;
    public String type;

    /**
     * Arguments arrive in the order id, image, URL, type and map straight onto the fields.
     */
    public VideoInfo(int id, String videoImage, String videoUrl, String videoType) {
        if (videoImage == null) {
            Intrinsics.checkNotNullParameter(null, "videoImage");
            throw null;
        } else if (videoUrl == null) {
            Intrinsics.checkNotNullParameter(null, "videourl");
            throw null;
        } else if (videoType != null) {
            this.videoId = Integer.valueOf(id);
            this.image = videoImage;
            this.url = videoUrl;
            this.type = videoType;
        } else {
            Intrinsics.checkNotNullParameter(null, "videoType");
            throw null;
        }
    }

    /**
     * Here the URL comes before the image, the reverse of the other constructor; videoIdText is
     * only null-checked, and the stored id comes from the int, so passing (5, "x", ...) stores
     * videoId 5.
     */
    public VideoInfo(int id, String videoIdText, String videoUrl, String videoImage, String videoType) {
        if (videoIdText == null) {
            Intrinsics.checkNotNullParameter(null, "videoId");
            throw null;
        } else if (videoUrl == null) {
            Intrinsics.checkNotNullParameter(null, "videourl");
            throw null;
        } else if (videoImage == null) {
            Intrinsics.checkNotNullParameter(null, "videoImage");
            throw null;
        } else if (videoType != null) {
            this.videoId = Integer.valueOf(id);
            this.image = videoImage;
            this.url = videoUrl;
            this.type = videoType;
        } else {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
    }
}

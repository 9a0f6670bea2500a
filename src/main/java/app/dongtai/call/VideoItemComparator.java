package app.dongtai.call;

import app.dongtai.model.VideoInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders VideoInfo items by ascending videoId. For example, ids 3 and 7 give -4, so 3 sorts first.
 */
public final class VideoItemComparator<T> implements Comparator {
    public static final VideoItemComparator INSTANCE = new VideoItemComparator();

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        VideoInfo videoInfo = (VideoInfo) o;
        VideoInfo videoInfo2 = (VideoInfo) o1;
        Integer num = videoInfo.videoId;
        // Both branches return the same difference. A null videoId on either side always throws.
        if (num != videoInfo2.videoId) {
            if (num != null) {
                int intValue = num.intValue();
                Integer num2 = videoInfo2.videoId;
                if (num2 != null) {
                    return intValue - num2.intValue();
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        } else if (num != null) {
            int intValue2 = num.intValue();
            Integer num3 = videoInfo2.videoId;
            if (num3 != null) {
                return intValue2 - num3.intValue();
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

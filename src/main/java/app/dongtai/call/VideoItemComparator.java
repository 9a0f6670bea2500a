/*
 * Comparator that sorts VideoInfo items by ascending videoId, through one shared instance.
 */
package app.dongtai.call;

import app.dongtai.model.VideoInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class VideoItemComparator<T> implements Comparator {
    public static final VideoItemComparator INSTANCE = new VideoItemComparator();

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        VideoInfo first = (VideoInfo) o;
        VideoInfo second = (VideoInfo) o1;
        Integer firstId = first.videoId;
        // Both branches return the same difference of the two ids. Ids 3 and 7 give -4, so 3 sorts
        // first. A null id on either side throws instead of being ordered.
        if (firstId != second.videoId) {
            if (firstId != null) {
                int firstValue = firstId.intValue();
                Integer secondId = second.videoId;
                if (secondId != null) {
                    return firstValue - secondId.intValue();
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        } else if (firstId != null) {
            int firstValue = firstId.intValue();
            Integer secondId = second.videoId;
            if (secondId != null) {
                return firstValue - secondId.intValue();
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

/*
 * Reads and writes single int, string and boolean values in the private SharedPreferences file
 * named GifSpUtils, reached through the static companion instance. Every call opens that same file
 * by name, so a value written by one method is visible to the matching getter under the same key.
 * Writes use commit, which saves synchronously before returning; its success result is dropped. A
 * null context fails with a NullPointerException in every method, and all but putBoolean also
 * reject a null key.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpUtils {
    /**
     * Single shared accessor; preference calls go through it, for example
     * SpUtils.companion.getInt(context, key, 0).
     */
    public static final SpAccessor companion = new SpAccessor(null);

    public static final class SpAccessor {
        /**
         * The marker argument is never read; companion passes null.
         */
        public SpAccessor(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final String getString(Context context, String key, String defValue) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (key == null) {
                Intrinsics.checkNotNullParameter(null, "key");
                throw null;
            } else if (defValue != null) {
                // defValue must be non-null, so a missing key yields defValue rather than null; a
                // key holding a non-string value makes SharedPreferences throw ClassCastException.
                return context.getSharedPreferences("GifSpUtils", Context.MODE_PRIVATE).getString(key, defValue);
            } else {
                Intrinsics.checkNotNullParameter(null, "defValue");
                throw null;
            }
        }

        public final void putString(Context context, String key, String value) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (key != null) {
                SharedPreferences.Editor edit = context.getSharedPreferences("GifSpUtils", Context.MODE_PRIVATE).edit();
                // value may be null here; SharedPreferences treats a null string as removing the
                // key.
                edit.putString(key, value);
                edit.commit();
            } else {
                Intrinsics.checkNotNullParameter(null, "key");
                throw null;
            }
        }

        public final int getInt(Context context, String key, int defValue) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (key != null) {
                // A missing key returns defValue; a key holding another type throws
                // ClassCastException.
                return context.getSharedPreferences("GifSpUtils", Context.MODE_PRIVATE).getInt(key, defValue);
            } else {
                Intrinsics.checkNotNullParameter(null, "key");
                throw null;
            }
        }

        public final void putInt(Context context, String key, int value) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (key != null) {
                SharedPreferences.Editor edit = context.getSharedPreferences("GifSpUtils", Context.MODE_PRIVATE).edit();
                edit.putInt(key, value);
                edit.commit();
            } else {
                Intrinsics.checkNotNullParameter(null, "key");
                throw null;
            }
        }

        public final boolean getBoolean(Context context, String key, boolean defValue) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (key != null) {
                return context.getSharedPreferences("GifSpUtils", Context.MODE_PRIVATE).getBoolean(key, defValue);
            } else {
                Intrinsics.checkNotNullParameter(null, "key");
                throw null;
            }
        }

        public final void putBoolean(Context context, String key, boolean value) {
            if (context != null) {
                SharedPreferences.Editor edit = context.getSharedPreferences("GifSpUtils", Context.MODE_PRIVATE).edit();
                edit.putBoolean(key, value);
                edit.commit();
                return;
            }
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }
}

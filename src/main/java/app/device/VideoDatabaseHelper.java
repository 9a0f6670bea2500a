/*
 * Owns the SQLite file CallScreenDataBase.db, which holds a single video table of id, video path
 * and image path. DatabaseAccess.getDatabase builds one shared helper on first use and hands out
 * readable or writable handles from it under a lock, so callers reuse one helper. The schema is
 * created once, when the file is first opened; the version stays at 1 and upgrades change nothing.
 */
package app.device;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoDatabaseHelper extends SQLiteOpenHelper {
    public static VideoDatabaseHelper instance;

    public static final DatabaseAccess companion = new DatabaseAccess(null);

    public VideoDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory,
                               int version) {
        // Java requires the super call first, so the null checks run only after the helper has
        // been built.
        super(context, name, cursorFactory, version);
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (name == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase != null) {
            // id is a non-null text primary key, so inserting a duplicate id fails the constraint.
            sqLiteDatabase.execSQL("create table video (id text primary key not null,videoPath text,imgPath text)");
        } else {
            Intrinsics.checkNotNullParameter(null, "sqLiteDatabase");
            throw null;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Leaves the schema untouched; raising the version passed in getDatabase would reach here
        // and keep the old table as is.
        if (sqLiteDatabase == null) {
            Intrinsics.checkNotNullParameter(null, "sqLiteDatabase");
            throw null;
        }
    }

    public static final class DatabaseAccess {
        public DatabaseAccess(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final SQLiteDatabase getDatabase(Context context, boolean readOnly) {
            // Locking on the companion keeps two threads from each creating a helper.
            synchronized (this) {
                if (context != null) {
                    // The helper is built with the context of the first call; contexts passed
                    // later serve only the null check.
                    if (VideoDatabaseHelper.instance == null) {
                        VideoDatabaseHelper.instance = new VideoDatabaseHelper(context,
                            "CallScreenDataBase.db", null, 1);
                    }
                    // readOnly true asks for getReadableDatabase and false for
                    // getWritableDatabase; both come from the same helper and file.
                    if (readOnly) {
                        VideoDatabaseHelper videoDatabaseHelper = VideoDatabaseHelper.instance;
                        if (videoDatabaseHelper != null) {
                            SQLiteDatabase readableDatabase = videoDatabaseHelper.getReadableDatabase();
                            Intrinsics.checkNotNullExpressionValue(readableDatabase,
                                "mDataBase!!.readableDatabase");
                            return readableDatabase;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    VideoDatabaseHelper videoDatabaseHelper = VideoDatabaseHelper.instance;
                    if (videoDatabaseHelper != null) {
                        SQLiteDatabase writableDatabase = videoDatabaseHelper.getWritableDatabase();
                        Intrinsics.checkNotNullExpressionValue(writableDatabase,
                            "mDataBase!!.writableDatabase");
                        return writableDatabase;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Intrinsics.checkNotNullParameter(null, "context");
                    throw null;
                }
            }
        }
    }
}

/*
 * Content provider that publishes sticker packs described in the asset love_colordata.json.
 * getPacks parses that file on first use and caches the result in packs. onCreate checks the
 * authority against the package name and fills the shared UriMatcher with fixed metadata and
 * sticker-list patterns, plus one pattern per pack icon and per sticker file. query turns the
 * cached packs into MatrixCursors, and openAssetFile returns descriptors only for files that
 * belong to a known pack. insert, update and delete always throw, so the provider is read-only.
 */
package com.zenroro.callerscreen.colorflash.rosebrith;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.io.CloseableKt;

import app.rallevik.StickerPackLoader;

public final class DongTuLoveProvider extends ContentProvider {
    /**
     * Match codes: 1 all pack metadata, 2 one pack's metadata, 3 a pack's sticker list, 4 a
     * sticker file, 5 a pack icon; -1 comes back when nothing matches. Being static, the patterns
     * onCreate adds are shared by all instances.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);
    /**
     * Null until getPacks first loads it, then reused by every later call.
     */
    public List<PageDongTuData> packs;

    public final Cursor buildCursor(Uri uri, List<PageDongTuData> list) {
        // Values added per row must follow this column order, since MatrixCursor fills columns by
        // position.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers"});
        for (PageDongTuData stickerPack : list) {
            MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
            newRow.add(stickerPack.identifier);
            newRow.add(stickerPack.name);
            newRow.add(stickerPack.publisher);
            newRow.add(stickerPack.icon);
            newRow.add(stickerPack.androidPlayStoreLink);
            newRow.add(stickerPack.iosAppDownloadLink);
            newRow.add(stickerPack.publisherEmail);
            newRow.add(stickerPack.publisherWebsite);
            newRow.add(stickerPack.privacyPolicyWebsite);
            newRow.add(stickerPack.licenseAgreementWebsite);
            newRow.add(stickerPack.imageDataVersion);
            // Stored as 1 or 0 so readers can fetch the flag with getInt.
            newRow.add(Integer.valueOf(stickerPack.willNotCacheStickers ? 1 : 0));
        }
        Context context = getContext();
        if (context != null) {
            // Registering the requested URI lets observers of that URI be told when it changes.
            matrixCursor.setNotificationUri(context.getContentResolver(), uri);
            return matrixCursor;
        }
        throw new NullPointerException();
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        // Codes 1 and 3 give directory types, 2 a single item, 4 WebP sticker files and 5 PNG
        // icons; any other result, including -1, throws.
        int match = uriMatcher.match(uri);
        if (match == 1) {
            return "vnd.android.cursor.dir/vnd.com.love.callerscreen.colorflash.rosebrith.DongTuLoveProvider.metadata";
        }
        if (match == 2) {
            return "vnd.android.cursor.item/vnd.com.love.callerscreen.colorflash.rosebrith.DongTuLoveProvider.metadata";
        }
        if (match == 3) {
            return "vnd.android.cursor.dir/vnd.com.love.callerscreen.colorflash.rosebrith.DongTuLoveProvider.stickers";
        }
        if (match == 4) {
            return "image/webp";
        }
        if (match != 5) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return "image/png";
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            String packageName = context.getPackageName();
            // The authority must begin with the package name: package
            // com.zenroro.callerscreen.colorflash passes, while an unrelated package falls through
            // to the IllegalStateException below, which names it.
            if ("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider".startsWith(packageName)) {
                uriMatcher.addURI("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider", "metadata", 1);
                uriMatcher.addURI("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider", "metadata/*", 2);
                uriMatcher.addURI("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider", "stickers/*", 3);
                // Packs are loaded at creation because the per-file patterns need each pack's
                // identifier, icon and sticker names.
                List<PageDongTuData> packs2 = getPacks();
                if (packs2 != null) {
                    for (PageDongTuData stickerPack : packs2) {
                        // Registers stickers_asset/<identifier>/<icon> as code 5.
                        uriMatcher.addURI("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider", new StringBuilder("stickers_asset/").append(stickerPack.identifier).append("/").append(stickerPack.icon).toString(), 5);
                        List<DongTuData> list = stickerPack.stickers;
                        if (list != null) {
                            for (DongTuData dongTuData : list) {
                                // A fresh builder per sticker keeps names from piling onto one
                                // path: pack p with a.webp and b.webp yields
                                // stickers_asset/p/a.webp and stickers_asset/p/b.webp, both code
                                // 4.
                                StringBuilder path = new StringBuilder("stickers_asset/").append(stickerPack.identifier).append("/");
                                if (dongTuData != null) {
                                    uriMatcher.addURI("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider", path.append(dongTuData.fileName).toString(), 4);
                                } else {
                                    throw new NullPointerException();
                                }
                            }
                        } else {
                            throw new NullPointerException();
                        }
                    }
                    // True reports a successful start; a null pack list, sticker list or sticker
                    // entry throws NullPointerException instead.
                    return true;
                }
                throw new NullPointerException();
            }
            StringBuilder message = new StringBuilder().append("your authority (")
                    .append("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider")
                    .append(") for the content provider should start with your package name: ");
            Context context2 = getContext();
            if (context2 != null) {
                message.append(context2.getPackageName());
                throw new IllegalStateException(message.toString());
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    @Override // android.content.ContentProvider
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        AssetFileDescriptor assetFileDescriptor;
        int match = uriMatcher.match(uri);
        // Any URI other than an icon or sticker file yields null rather than an error; the mode
        // argument is not used.
        if (match == 4 || match == 5) {
            Context context = getContext();
            if (context != null) {
                AssetManager assets = context.getAssets();
                List<String> pathSegments = uri.getPathSegments();
                // Exactly three segments are expected: stickers_asset, the identifier and the file
                // name.
                if (pathSegments.size() != 3) {
                    throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
                }
                // Read from the end: for stickers_asset/p/a.webp the file name is a.webp and the
                // identifier is p.
                String fileName = pathSegments.get(pathSegments.size() - 1);
                String identifier = pathSegments.get(pathSegments.size() - 2);
                if (TextUtils.isEmpty(identifier)) {
                    throw new IllegalArgumentException("identifier is empty, uri: " + uri);
                }
                if (TextUtils.isEmpty(fileName)) {
                    throw new IllegalArgumentException("file name is empty, uri: " + uri);
                }
                List<PageDongTuData> packs2 = getPacks();
                if (packs2 == null) {
                    throw new NullPointerException();
                }
                // Only files that belong to a known pack (its icon or one of its stickers) are opened.
                for (PageDongTuData stickerPack : packs2) {
                    if (Objects.equals(identifier, stickerPack.identifier)) {
                        if (!Objects.equals(fileName, stickerPack.icon)) {
                            List<DongTuData> list = stickerPack.stickers;
                            if (list == null) {
                                throw new NullPointerException();
                            }
                            boolean found = false;
                            for (DongTuData dongTuData : list) {
                                if (dongTuData == null) {
                                    throw new NullPointerException();
                                }
                                if (Objects.equals(fileName, dongTuData.fileName)) {
                                    found = true;
                                    break;
                                }
                            }
                            // A pack with the right identifier but without this file does not end
                            // the search; later packs with the same identifier are still checked,
                            // and with no match the method returns null.
                            if (!found) {
                                continue;
                            }
                        }
                        // Reached when the name equals the icon, which skips the sticker scan, or
                        // when a sticker matched.
                        return openAssetFd(uri, assets, fileName, identifier);
                    }
                }
                assetFileDescriptor = null;
            } else {
                throw new NullPointerException();
            }
        } else {
            assetFileDescriptor = null;
        }
        return assetFileDescriptor;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<PageDongTuData> singletonList;
        int match = uriMatcher.match(uri);
        if (match == 1) {
            List<PageDongTuData> packs2 = getPacks();
            if (packs2 != null) {
                return buildCursor(uri, packs2);
            }
            throw new NullPointerException();
        } else if (match == 2) {
            // For metadata/<identifier> the last segment is the pack identifier.
            String lastPathSegment = uri.getLastPathSegment();
            List<PageDongTuData> packs3 = getPacks();
            if (packs3 != null) {
                ArrayList arrayList = new ArrayList();
                Iterator<PageDongTuData> it = packs3.iterator();
                while (true) {
                    if (it.hasNext()) {
                        PageDongTuData next = it.next();
                        if (Objects.equals(lastPathSegment, next.identifier)) {
                            // The first pack with that identifier wins; with none, the empty list
                            // gives a cursor with columns but no rows.
                            singletonList = Collections.singletonList(next);
                            break;
                        }
                    } else {
                        singletonList = arrayList;
                        break;
                    }
                }
                return buildCursor(uri, singletonList);
            }
            throw new NullPointerException();
        } else if (match == 3) {
            // Stickers are gathered from every pack whose identifier equals this segment; an
            // unknown identifier leaves the cursor empty.
            String packIdentifier = uri.getLastPathSegment();
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            List<PageDongTuData> packs4 = getPacks();
            if (packs4 != null) {
                for (PageDongTuData stickerPack : packs4) {
                    if (Objects.equals(packIdentifier, stickerPack.identifier)) {
                        List<DongTuData> list = stickerPack.stickers;
                        if (list != null) {
                            for (DongTuData dongTuData : list) {
                                if (dongTuData != null) {
                                    List<String> emojis = dongTuData.emojis;
                                    if (emojis != null) {
                                        // Emojis are joined with commas, so [a, b] becomes a,b; a
                                        // null emoji list throws NullPointerException.
                                        matrixCursor.addRow(new Object[]{dongTuData.fileName, TextUtils.join(",", emojis)});
                                    } else {
                                        throw new NullPointerException();
                                    }
                                } else {
                                    throw new NullPointerException();
                                }
                            }
                        } else {
                            throw new NullPointerException();
                        }
                    }
                }
                Context context = getContext();
                if (context != null) {
                    matrixCursor.setNotificationUri(context.getContentResolver(), uri);
                    return matrixCursor;
                }
                throw new NullPointerException();
            }
            throw new NullPointerException();
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Synchronized, so two parses never run at once; on success packs holds the new list, and on
     * failure packs is left as it was, so a later getPacks tries again.
     */
    public final synchronized void loadPacks(Context context) {
        try {
            InputStream open = context.getAssets().open("love_colordata.json");
            Throwable streamError = null;
            try {
                JsonReader jsonReader = new JsonReader(new InputStreamReader(open));
                List<PageDongTuData> parseStickerPacks;
                try {
                    parseStickerPacks = StickerPackLoader.parseStickerPacks(jsonReader);
                } catch (Throwable readerError) {
                    // Closes the reader with the parse error attached, then rethrows that error so
                    // the outer handler still sees it.
                    CloseableKt.closeFinally(jsonReader, readerError);
                    throw readerError;
                }
                // After a successful parse the reader is closed normally before the result is
                // stored.
                CloseableKt.closeFinally(jsonReader, null);
                this.packs = parseStickerPacks;
            } catch (Throwable error) {
                streamError = error;
                throw error;
            } finally {
                // Runs in every case; when an error is in flight, a failure from close is attached
                // to it rather than replacing it.
                CloseableKt.closeFinally(open, streamError);
            }
        } catch (Throwable thrown) {
            // Writing throw before the call tells the compiler this path ends; IOExceptions and
            // parse errors reach the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final AssetFileDescriptor openAssetFd(Uri uri, AssetManager assetManager, String fileName, String identifier) {
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // Assets are looked up as <identifier>/<fileName>, for example p/a.webp, relative to
            // the asset root.
            assetFileDescriptor = assetManager.openFd(identifier + "/" + fileName);
        } catch (IOException e) {
            Context context = getContext();
            if (context == null) {
                throw new NullPointerException();
            }
            // A missing or unreadable asset is logged under the package name as tag, and null is
            // returned to the caller.
            Log.e(context.getPackageName(), "IOException when getting asset file, uri:" + uri, e);
        }
        return assetFileDescriptor;
    }

    public final List<PageDongTuData> getPacks() {
        // Lazy load: the first call parses the asset and later calls return the cached list
        // without reading it again.
        if (this.packs == null) {
            Context context = getContext();
            if (context != null) {
                loadPacks(context);
            } else {
                throw new NullPointerException();
            }
        }
        return this.packs;
    }

    // Rethrows any throwable unchanged, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast targets an erased type variable, so it does no runtime check and cannot raise
        // ClassCastException.
        throw (T) thrown;
    }
}

/*
 * Tests the sticker-pack content provider and StickerPackLoader. The first two tests read the
 * bundled packs through the provider registered for the app. The third gives the loader a mocked
 * resolver to pin its parsing. They cover pack metadata, per-sticker emoji lists and byte sizes,
 * the metadata, stickers and stickers_asset routes, MIME types, and rejection of unknown URIs.
 */
package com.zenroro.callerscreen.colorflash.rosebrith;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.rallevik.StickerPackLoader;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DongTuLoveProviderTest {
    static final String AUTH = "content://com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider/";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Packs and their stickers from the bundled pack file, read through the registered provider. */
    static List<PageDongTuData> packs() {
        return StickerPackLoader.INSTANCE.loadStickerPacks(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loaderReadsEveryPackWithStickersEmojisAndSizesThroughTheProvider() throws Exception {
        List<PageDongTuData> packs = packs();
        // Roses come first and hearts second.
        assertEquals(2, packs.size());
        PageDongTuData roses = packs.get(0), hearts = packs.get(1);
        assertEquals(Arrays.asList("roses", "Roses", "Call Themes", "tray.png", "1"),
                Arrays.asList(roses.identifier, roses.name, roses.publisher, roses.icon, roses.imageDataVersion));
        assertFalse(roses.willNotCacheStickers);
        assertTrue(hearts.willNotCacheStickers);
        assertEquals(3, roses.stickers.size());
        DongTuData first = roses.stickers.get(0);
        assertEquals("rose_01.gif", first.fileName);
        // The first sticker has two emojis and the second has one, so the count varies per
        // sticker.
        assertEquals(Arrays.asList("\uD83C\uDF39", "\u2764"), first.emojis);
        assertEquals(Arrays.asList("\uD83C\uDF39"), roses.stickers.get(1).emojis);
        // A sticker's size is its asset file's length, so a changed asset needs no change here.
        assertEquals(app.getAssets().openFd("roses/rose_01.gif").getLength(), first.size);
        assertEquals("heart_03.gif", hearts.stickers.get(2).fileName);
    }

    @Test
    public void providerAnswersOnePackNoPackJoinedEmojisAndOnlyThePacksFiles() throws Exception {
        ContentResolver cr = app.getContentResolver();
        // try-with-resources closes all three cursors even when an assertion fails.
        try (Cursor one = cr.query(Uri.parse(AUTH + "metadata/hearts"), null, null, null, null);
             Cursor none = cr.query(Uri.parse(AUTH + "metadata/nope"), null, null, null, null);
             Cursor st = cr.query(Uri.parse(AUTH + "stickers/roses"), null, null, null, null)) {
            assertEquals(1, one.getCount());
            one.moveToFirst();
            assertEquals("Hearts", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
            // The cache flag comes back as an int, 1 for hearts.
            assertEquals(1, one.getInt(one.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")));
            // An unknown pack id still returns all twelve metadata columns, with no rows.
            assertEquals(12, none.getColumnCount());
            assertEquals(0, none.getCount());
            st.moveToFirst();
            // Column 1 of the stickers cursor holds a sticker's emojis joined by commas.
            assertEquals("\uD83C\uDF39,\u2764", st.getString(1));
        }
        ContentProvider p = cr.acquireContentProviderClient(Uri.parse(AUTH)).getLocalContentProvider();
        assertNotNull(p.openAssetFile(Uri.parse(AUTH + "stickers_asset/hearts/tray.png"), "r"));
        assertNotNull(p.openAssetFile(Uri.parse(AUTH + "stickers_asset/roses/rose_03.gif"), "r"));
        // A file name not listed in the named pack gives null, and so does a pack id that isn't
        // known.
        assertNull(p.openAssetFile(Uri.parse(AUTH + "stickers_asset/roses/heart_01.gif"), "r"));
        assertNull(p.openAssetFile(Uri.parse(AUTH + "stickers_asset/lilies/tray.png"), "r"));
        assertEquals("image/png", p.getType(Uri.parse(AUTH + "stickers_asset/roses/tray.png")));
        // Asset URIs answer only openAssetFile, so querying one fails like any unknown path. The
        // message quotes the full URI.
        for (String bad : new String[]{"stickers_asset/roses/rose_01.gif", "other"}) {
            try {
                cr.query(Uri.parse(AUTH + bad), null, null, null, null);
                fail(bad);
            } catch (IllegalArgumentException e) {
                assertEquals("Unknown URI: " + AUTH + bad, e.getMessage());
            }
        }
        try {
            // getType rejects unknown paths the same way.
            p.getType(Uri.parse(AUTH + "other"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void loaderSplitsEmojisOnEveryCommaAndLeavesAPackWithoutRowsEmpty() throws Exception {
        // With a mocked Context, only the two stubbed resolver calls reach the loader.
        Context ctx = mock(Context.class);
        ContentResolver cr = mock(ContentResolver.class);
        when(ctx.getContentResolver()).thenReturn(cr);
        MatrixCursor meta = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers"});
        meta.addRow(new Object[]{"a", "A", "", "t", "", "", "", "", "", "", "1", 0});
        meta.addRow(new Object[]{"b", "B", "", "t", "", "", "", "", "", "", "1", 0});
        MatrixCursor rows = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        // Splitting keeps empty parts, including a trailing one: "a,,b," gives four entries, a,
        // empty, b, empty. Plain String.split would drop the last one.
        rows.addRow(new Object[]{"x.gif", "a,,b,"});
        when(cr.query(any(Uri.class), any(), any(), any(), any())).thenAnswer(i -> {
            String path = ((Uri) i.getArgument(0)).getPath();
            // Pack b's stickers query returns null, which the loader turns into an empty list.
            return path.equals("/metadata") ? meta : path.equals("/stickers/a") ? rows : null;
        });
        // 40000 zero bytes from the stream give a size of 40000.
        when(cr.openInputStream(any(Uri.class))).thenAnswer(i -> new ByteArrayInputStream(new byte[40000]));
        List<PageDongTuData> packs = StickerPackLoader.INSTANCE.loadStickerPacks(ctx);
        DongTuData x = packs.get(0).stickers.get(0);
        assertEquals(Arrays.asList("a", "", "b", ""), x.emojis);
        assertEquals(40000, x.size);
        assertTrue(packs.get(1).stickers.isEmpty());
    }
}

/*
 * Builds sticker pack models from two sources: a content provider read in three stages, and a JSON
 * stream. loadStickerPacks reads one metadata row per pack, then queries that pack's sticker rows
 * and splits each comma-joined emoji field, then opens every sticker asset to record its byte
 * size. parseStickerPacks walks a top-level object with a nested sticker_packs array and copies
 * the top-level store links onto every pack once parsing ends. buildStickerAssetUri supplies the
 * per-file URI that the size stage opens.
 */
package app.rallevik

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.JsonReader

import com.zenroro.callerscreen.colorflash.rosebrith.DongTuData
import com.zenroro.callerscreen.colorflash.rosebrith.PageDongTuData

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.regex.Pattern

object StickerPackLoader {
    /**
     * A null metadata cursor throws NullPointerException, and a column missing from either cursor
     * makes getColumnIndexOrThrow throw IllegalArgumentException, so one malformed row stops the
     * whole load.
     */
    @Throws(IllegalStateException::class)
    fun loadStickerPacks(context: Context): ArrayList<PageDongTuData> {
        val contentResolver = context.contentResolver
        val packs: List<PageDongTuData>
        // The metadata URI is the content scheme, the provider authority and the single path
        // segment "metadata"; each row describes one pack.
        val uri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider").appendPath(
                "metadata"
            ).build()
        val metadataCursor =
            contentResolver.query(uri, null, null, null, null)
        val identifiers = HashSet<String?>()
        val stickerPackList = ArrayList<PageDongTuData>()
        if (metadataCursor == null) throw NullPointerException()
        // An empty cursor gives no packs.
        if (metadataCursor.moveToFirst()) do {
            val identifier =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("sticker_pack_identifier"))
            val name =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("sticker_pack_name"))
            val publisher =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("sticker_pack_publisher"))
            val trayImage =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("sticker_pack_icon"))
            val androidPlayStoreLink =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("android_play_store_link"))
            val iosAppStoreLink =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("ios_app_download_link"))
            val publisherEmail =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("sticker_pack_publisher_email"))
            val publisherWebsite =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("sticker_pack_publisher_website"))
            val privacyPolicyWebsite =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("sticker_pack_privacy_policy_website"))
            val licenseAgreementWebsite =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("sticker_pack_license_agreement_website"))
            val imageDataVersion =
                metadataCursor.getString(metadataCursor.getColumnIndexOrThrow("image_data_version"))
            // Any positive short in this column turns cache avoidance on; zero or a negative value
            // leaves it off.
            val avoidCache =
                metadataCursor.getShort(metadataCursor.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")) > 0
            val stickerPack: PageDongTuData = PageDongTuData(
                identifier, name, publisher, trayImage, publisherEmail, publisherWebsite,
                privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion, avoidCache
            )
            // The store links are not constructor arguments, so they are set on the pack after it
            // is built.
            stickerPack.androidPlayStoreLink = androidPlayStoreLink
            stickerPack.iosAppDownloadLink = iosAppStoreLink
            stickerPackList.add(stickerPack)
        } while (metadataCursor.moveToNext())
        metadataCursor.close()
        // The contains check adds each identifier only once, so two packs with the same identifier
        // leave one entry.
        for (stickerPack in stickerPackList) {
            if (!identifiers.contains(stickerPack.identifier)) {
                identifiers.add(stickerPack.identifier)
            }
        }
        for (pack in stickerPackList) {
            val identifier = pack.identifier
            val contentResolver = context.contentResolver
            // The per-pack URI is .../stickers/<identifier>, and the projection asks only for the
            // file name and emoji columns.
            val stickersUri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider")
                .appendPath("stickers").appendPath(identifier).build()
            val cursor = contentResolver.query(
                stickersUri,
                arrayOf<String>(
                    "sticker_file_name",
                    "sticker_emoji"
                ),
                null,
                null,
                null
            )
            val stickers = ArrayList<DongTuData>()
            // A null or empty cursor leaves this pack with an empty sticker list instead of
            // failing.
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    val fileName =
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_file_name"))
                    val emojisConcatenated: CharSequence =
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_emoji"))
                    // The emoji field is split on every comma by hand: for "a,b,c" the matcher
                    // finds commas at 1 and 3, the loop adds "a" and "b", and the tail "c" is
                    // added after it.
                    val m =
                        Pattern.compile(",").matcher(
                            emojisConcatenated
                        )
                    // With no comma the whole field becomes a one-item list, so "" gives [""], and
                    // a trailing comma as in "a," gives ["a", ""].
                    val emojis: List<String> = if (m.find()) {
                        val list: MutableList<String> = ArrayList(10)
                        var pos = 0
                        do {
                            list.add(emojisConcatenated.subSequence(pos, m.start()).toString())
                            pos = m.end()
                        } while (m.find())
                        list.add(emojisConcatenated.subSequence(pos, emojisConcatenated.length).toString())
                        list
                    } else {
                        Collections.singletonList(emojisConcatenated.toString())
                    }
                    // The emojis are copied into a fixed-size list backed by a new array.
                    stickers.add(DongTuData(fileName, Arrays.asList(*emojis.toTypedArray())))
                } while (cursor.moveToNext())
            }
            cursor?.close()
            for (sticker in stickers) {
                // A null pack identifier or file name throws NullPointerException and stops the
                // whole load.
                val packIdentifier = pack.identifier ?: throw NullPointerException()
                val fileName = sticker.fileName ?: throw NullPointerException()
                val resolver = context.contentResolver
                val assetUri = buildStickerAssetUri(packIdentifier, fileName)
                // This opens .../stickers_asset/<identifier>/<fileName>; a null stream from the
                // resolver also throws NullPointerException.
                val stream =
                    resolver.openInputStream(assetUri)
                        ?: throw NullPointerException()
                // The whole asset is read into memory in 16384-byte chunks only to learn its
                // length; use closes both streams even when a read throws.
                val ans = stream.use { stream ->
                    ByteArrayOutputStream().use { buffer ->
                        val data = ByteArray(16384)
                        while (true) {
                            val nRead: Int = stream.read(data, 0, data.size)
                            if (nRead == -1) {
                                break
                            }
                            buffer.write(data, 0, nRead)
                        }
                        buffer.toByteArray()
                    }
                }
                // The size is the total byte count, e.g. a 40,000-byte file fills the buffer twice
                // and then reads 7,232 bytes, storing 40000.
                sticker.size = ans.size.toLong()
            }
            // Stickers are attached only after all their sizes are set, so a failure above leaves
            // this pack without a list.
            pack.stickers = stickers
        }
        packs = stickerPackList
        // The cast holds because packs was assigned the ArrayList built above.
        return packs as ArrayList<PageDongTuData>
    }

    /**
     * Expects one top-level JSON object; unknown keys at every level are skipped, a token of the
     * wrong type makes JsonReader throw IllegalStateException, and read errors surface as
     * IOException.
     */
    @Throws(IOException::class, IllegalStateException::class)
    @JvmStatic fun parseStickerPacks(reader: JsonReader): List<PageDongTuData> {
        val packs = ArrayList<PageDongTuData>()
        // The store links may come before or after sticker_packs, so they are held here and copied
        // onto every pack at the end.
        var androidPlayStoreLink: String? = null
        var iosAppStoreLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            if ("android_play_store_link" == key) {
                androidPlayStoreLink = reader.nextString()
            } else if ("ios_app_store_link" == key) {
                iosAppStoreLink = reader.nextString()
            } else if ("sticker_packs" == key) {
                reader.beginArray()
                while (reader.hasNext()) {
                    // These are reset for each pack: an absent string key stays null,
                    // imageDataVersion defaults to "" and avoidCache to false.
                    var stickers: ArrayList<DongTuData>? = null
                    var identifier: String? = null
                    var name: String? = null
                    var publisher: String? = null
                    var trayImageFile: String? = null
                    var imageDataVersion = ""
                    var avoidCache = false
                    var publisherEmail: String? = null
                    var publisherWebsite: String? = null
                    var privacyPolicyWebsite: String? = null
                    var licenseAgreementWebsite: String? = null
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val key2 = reader.nextName()
                        // Recognised keys read strings or a boolean; any other key is skipped, so
                        // its value is consumed whatever its shape.
                        when (key2) {
                            "identifier" -> identifier = reader.nextString()
                            "name" -> name = reader.nextString()
                            "publisher" -> publisher = reader.nextString()
                            "tray_image_file" -> trayImageFile = reader.nextString()
                            "publisher_email" -> publisherEmail = reader.nextString()
                            "publisher_website" -> publisherWebsite = reader.nextString()
                            "privacy_policy_website" -> privacyPolicyWebsite = reader.nextString()
                            "license_agreement_website" -> licenseAgreementWebsite = reader.nextString()
                            "avoid_cache" -> avoidCache = reader.nextBoolean()
                            "image_data_version" -> imageDataVersion = reader.nextString()
                            "stickers" -> {
                                reader.beginArray()
                                // Only a "stickers" key creates the list, so a pack whose stickers
                                // array is empty still gets an empty list.
                                stickers = ArrayList()
                                while (reader.hasNext()) {
                                    // A sticker without image_file keeps a null file name; emojis
                                    // keep their JSON order and may be empty.
                                    var fileName: String? = null
                                    val emojis: MutableList<String> = ArrayList(3)
                                    reader.beginObject()
                                    while (reader.hasNext()) {
                                        val key3 = reader.nextName()
                                        if ("image_file" == key3) {
                                            fileName = reader.nextString()
                                        } else if ("emojis" == key3) {
                                            reader.beginArray()
                                            while (reader.hasNext()) {
                                                emojis.add(reader.nextString())
                                            }
                                            reader.endArray()
                                        } else {
                                            reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                    stickers.add(DongTuData(fileName, emojis))
                                }
                                reader.endArray()
                            }
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    val pack = PageDongTuData(
                        identifier, name, publisher, trayImageFile, publisherEmail, publisherWebsite,
                        privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion,
                        avoidCache
                    )
                    // a pack without a "stickers" entry fails here
                    pack.stickers = stickers as List<DongTuData>
                    packs.add(pack)
                }
                reader.endArray()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        // Every pack gets the same two links, and a link key absent from the JSON leaves null on
        // each pack.
        for (stickerPack in packs) {
            stickerPack.androidPlayStoreLink = androidPlayStoreLink
            stickerPack.iosAppDownloadLink = iosAppStoreLink
        }
        return packs
    }

    /**
     * Segments are appended in order as stickers_asset/identifier/fileName under the provider
     * authority; appendPath encodes each segment, so a slash inside a name stays within its
     * segment.
     */
    fun buildStickerAssetUri(identifier: String?, fileName: String?): Uri {
        val uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider")
            .appendPath("stickers_asset")
            .appendPath(identifier)
            .appendPath(fileName)
            .build()
        return uri
    }
}

/*
 * Downloads text from the theme server URL, which the theme.server.url system property can
 * override, on its own thread. It stores the text under the love_Json preference key, then hands
 * it to the activity's handler as message 1001. Call start rather than run, so the network read
 * stays off the main thread.
 */
package app.dongtai.call

import android.os.Message
import app.device.SpUtils.companion as SpUtils
import com.zenroro.callerscreen.colorflash.taitity.DongTaiCallActivity
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

class JsonFetchThread(val activity: DongTaiCallActivity) : Thread(){
    override fun run() {
        super.run()
        var resultString = ""
        try {

            val url = URL(System.getProperty("theme.server.url", "https://s1.flashvideo.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=2"))
            val conn = url.openConnection() as HttpURLConnection
            conn.setRequestMethod("GET")
            conn.setRequestProperty("Content-Type", "application/json")
            // The 3000 ms limit covers connecting only; reading keeps the connection's default
            // timeout.
            conn.connectTimeout = 3000

            val bis = BufferedInputStream(conn.inputStream)
            val baos = ByteArrayOutputStream()
            val buf = ByteArray(1024)
            var len = -1
            // Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
            while (true) {
                len = bis.read(buf)
                if (len == -1) {
                    break
                }
                baos.write(buf, 0, len)
                baos.flush()
            }
            baos.close()
            bis.close()
            conn.disconnect()
            // Decoding happens only after the whole body is collected, so a UTF-8 character split
            // across two chunks is still read correctly.
            resultString = baos.toString("utf-8")

        } catch (e: Exception) {
            e.printStackTrace()
            // A failed fetch keeps the cached text and sends nothing.
            return
        }
        // Saving first means the preference already holds the new text by the time the handler
        // receives message 1001.
        SpUtils.putString(activity,"love_Json",resultString)
        val msg = Message()
        msg.what = 1001
        msg.obj = resultString
        activity.handler.sendMessage(msg)
    }
}

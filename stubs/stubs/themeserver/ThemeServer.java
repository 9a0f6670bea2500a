// Stand-in for the theme server that app.dongtai.call.JsonFetchThread asks: on 127.0.0.1 it answers
// the getGroupFlashVideo request (any query) with {"data":[{"conf":[{"material":{"id","big_image_url",
// "video_url"}}...]}]}, one category built at request time from the media folder's <id>.png covers and
// <id>.mp4 clips in id order, and serves those files at /media/<name>. Other paths give 404.
// ThemeServer.start(dir).pointApp() sets the system property theme.server.url that JsonFetchThread reads.
package stubs.themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

public final class ThemeServer {
    public static final String PATH = "/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo";
    public static final String QUERY = "?version_name=4.2&&statue=2";
    private final HttpServer server;
    private final File dir;

    private ThemeServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ThemeServer start(File mediaDir) throws IOException { return new ThemeServer(mediaDir, 0); }

    public static ThemeServer start(File mediaDir, int port) throws IOException { return new ThemeServer(mediaDir, port); }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** Points the app at this server: sets theme.server.url and returns it. */
    public String pointApp() {
        String url = baseUrl() + PATH + QUERY;
        System.setProperty("theme.server.url", url);
        return url;
    }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json";
        if (path.equals(PATH)) {
            body = json().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/media/")) {
            String name = path.substring(7);
            String[] names = dir.list();
            if (names != null && Arrays.asList(names).contains(name)) {
                body = Files.readAllBytes(new File(dir, name).toPath());
                type = name.endsWith(".mp4") ? "video/mp4" : "image/png";
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
        ex.close();
    }

    private String json() {
        File[] clips = dir.listFiles((d, n) -> n.matches("\\d+\\.mp4"));
        if (clips == null) clips = new File[0];
        Arrays.sort(clips, Comparator.comparingInt(f -> Integer.parseInt(f.getName().replace(".mp4", ""))));
        StringBuilder sb = new StringBuilder("{\"code\":200,\"data\":[{\"conf\":[");
        for (File clip : clips) {
            String id = clip.getName().replace(".mp4", "");
            if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
            sb.append("{\"material\":{\"id\":").append(id)
                    .append(",\"big_image_url\":\"").append(baseUrl()).append("/media/").append(id).append(".png\"")
                    .append(",\"video_url\":\"").append(baseUrl()).append("/media/").append(id).append(".mp4\"}}");
        }
        return sb.append("]}]}").toString();
    }

    /** For the start launcher: args [mediaDir (default stubs/themeserver-media)] [port (default free)]. */
    public static void main(String[] args) throws IOException {
        ThemeServer s = start(new File(args.length > 0 ? args[0] : "stubs/themeserver-media"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(s.pointApp());
    }
}

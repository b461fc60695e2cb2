/*
 * Stand-in for the song server, which can't be had here: a small JDK HTTP server that answers the
 * app's URLs from a tab-separated data file of categories, songs and promotion entries:
 *   /latest, /category?id=CID   all songs, or those of one category, as {"ONLINE_MP3":[...]}
 *   /categories                 the categories, as {"ONLINE_MP3":[...]}
 *   /promote?package=NAME       [{"ads_img","ads_url"}] of that package's entries
 *   /files/NAME                 a file beside the data file
 */
package songserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class SongServer {

    private final List<String[]> categories = new ArrayList<>(), songs = new ArrayList<>(), promotions = new ArrayList<>();
    private final Path dir;
    private final HttpServer server;

    public SongServer(Path data, int port) throws IOException {
        dir = data.toAbsolutePath().getParent();
        for (String line : Files.readAllLines(data)) {
            String[] fields = line.split("\t");
            switch (fields[0]) {
                case "category": categories.add(fields); break;
                case "song": songs.add(fields); break;
                case "promote": promotions.add(fields); break;
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery(), value = query == null ? "" : query.substring(query.indexOf('=') + 1);
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        StringJoiner list = new StringJoiner(",", "[", "]");
        switch (path) {
            case "/latest":
            case "/category":
                for (String[] s : songs) {
                    // song, id, cid, artist, mp3 file, image file, title, duration, description
                    if (path.equals("/latest") || s[2].equals(value)) {
                        list.add(object("id", s[1], "cat_id", s[2], "category_name", categoryName(s[2]), "mp3_artist", s[3],
                                "mp3_url", files + s[4], "mp3_thumbnail_b", files + s[5], "mp3_thumbnail_s", files + s[5],
                                "mp3_title", s[6], "mp3_duration", s[7], "mp3_description", s[8]));
                    }
                }
                break;
            case "/categories":
                for (String[] c : categories) list.add(object("cid", c[1], "category_name", c[2]));
                break;
            case "/promote":
                for (String[] p : promotions) {
                    if (p[1].equals(value)) list.add(object("ads_img", files + p[2], "ads_url", p[3]));
                }
                break;
            default:
                Path file = path.startsWith("/files/") ? dir.resolve(Paths.get(path.substring(7)).getFileName()) : null;
                if (file != null && Files.isRegularFile(file)) send(exchange, 200, Files.readAllBytes(file));
                else send(exchange, 404, new byte[0]);
                return;
        }
        String body = path.equals("/promote") ? list.toString() : "{\"ONLINE_MP3\":" + list + "}";
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private String categoryName(String cid) {
        for (String[] c : categories) if (c[1].equals(cid)) return c[2];
        return "";
    }

    private static String object(String... keysAndValues) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add(quote(keysAndValues[i]) + ":" + quote(keysAndValues[i + 1]));
        }
        return object.toString();
    }

    // Fields hold no tabs or line breaks: the data file is split on them.
    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/songs.tsv");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8099;
        new SongServer(data, port);
        System.out.println("Song server on http://localhost:" + port + "/");
    }
}

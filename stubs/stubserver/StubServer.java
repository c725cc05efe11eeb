package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A replacement for the app's own servers (themes.example and wallpapers.example), which can't be
 * had here. It listens on port 80 and answers the app's calls from its own data files in
 * stubs/server-data: themes.txt (one theme a line: package, title, icon file, description, split
 * by tabs), wallpapers.txt (one image file a line) and images/. The mail that app_hide would send
 * is appended to the outbox file instead. The data path is taken from the project folder.
 */
public class StubServer implements HttpHandler {

    public static final Path DATA = Paths.get("stubs/server-data");
    /** In the temp folder, so that a test finds the mail whichever build's server holds the port. */
    public static final Path OUTBOX = Paths.get(System.getProperty("java.io.tmpdir"), "stubserver-outbox.txt");
    static final int PAGE_SIZE = 10;

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Serving " + DATA.toAbsolutePath() + " on port 80; mail goes to " + OUTBOX.toAbsolutePath());
    }

    /** Starts the server once per JVM; a port already taken is left to whoever holds it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException e) {
            System.err.println("stubserver: port 80 is taken, using the server already there");
            return;
        }
        server.createContext("/", new StubServer());
        server.start();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        Map<String, String> form = form(ex);
        Path image = DATA.resolve("images").resolve(path.substring(path.lastIndexOf('/') + 1));
        if (path.equals("/applock_themes/index.php/api_theme/app_theme")) {
            StringBuilder json = new StringBuilder("{\"listdata\":[");
            for (String line : lines("themes.txt")) {
                String[] f = line.split("\t");
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"Id\":").append(q(f[0])).append(",\"Title\":").append(q(f[1]))
                        .append(",\"Icon\":").append(q(host + "/images/" + f[2]))
                        .append(",\"Description\":").append(q(f[3])).append("}");
            }
            reply(ex, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/Applocker/index.php/api_applocker/list_bg_img")) {
            List<String> all = lines("wallpapers.txt");
            int from = (Integer.parseInt(form.get("page_no")) - 1) * PAGE_SIZE;
            String json;
            if (from < 0 || from >= all.size()) {
                json = "{\"status_code\":0,\"msg\":\"No more wallpapers\",\"wallpaperList\":[]}";
            } else {
                StringBuilder list = new StringBuilder();
                for (String name : all.subList(from, Math.min(from + PAGE_SIZE, all.size()))) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"url\":").append(q(host + "/images/" + name)).append("}");
                }
                json = "{\"status_code\":1,\"msg\":\"Wallpaper list\",\"wallpaperList\":[" + list + "]}";
            }
            reply(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/Applocker/index.php/api_applocker/app_hide")) {
            String mail = "To: " + form.get("email") + "\nSubject: App icon hidden\n\n"
                    + "Your app icon is hidden. Dial " + form.get("code") + " to open the app.\n\n";
            Files.write(OUTBOX, mail.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            reply(ex, 200, "application/json", "{\"status_code\":1,\"msg\":\"Mail sent\"}".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/") && Files.isRegularFile(image)) {
            reply(ex, 200, "image/png", Files.readAllBytes(image));
        } else {
            reply(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static List<String> lines(String file) throws IOException {
        List<String> lines = Files.readAllLines(DATA.resolve(file), StandardCharsets.UTF_8);
        lines.removeIf(String::isEmpty);
        return lines;
    }

    /** The query string and, for a POST, the form body. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the app's image server at samplestudio.example, on this machine: the app reaches it
// through the JVM's http.proxyHost and http.proxyPort. It lists the URLs under the old host name,
// demostudio.example, as the app's rewrite expects, and serves the files at them.
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

public class ImageServer {
    static final String IMAGES = "/lwp/images/";

    /**
     * Starts on a free port of 127.0.0.1. POST /lwp/c_wall/get_all_images with cat_name lists the
     * files of root/cat_name as {"status_code":200,"info":[urls]}, or answers status_code 404 when
     * root has no such folder; GET /lwp/images/cat_name/file serves one file.
     */
    public static HttpServer start(File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/lwp/c_wall/get_all_images")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String category = URLDecoder.decode(form.replaceFirst("^(.*&)?cat_name=([^&]*).*$", "$2"), "UTF-8");
                String[] files = new File(root, category).list();
                String json = files == null ? "{\"status_code\":404,\"info\":[]}"
                        : Arrays.stream(files).sorted()
                                .map(name -> "\"http://demostudio.example" + IMAGES + category + "/" + name + "\"")
                                .collect(Collectors.joining(",", "{\"status_code\":200,\"info\":[", "]}"));
                reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(root, path.startsWith(IMAGES) ? path.substring(IMAGES.length()) : "");
                boolean found = file.isFile();
                reply(exchange, found ? 200 : 404, found ? Files.readAllBytes(file.toPath()) : new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

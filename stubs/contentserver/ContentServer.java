// Stand-in for the app's content service: a small local HTTP server for tests and the start command.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Serves on 127.0.0.1: GET /imgs ({"imgs":[{"id":..,"netUrl":..}]} built from the image files in
 * &lt;data&gt;/wallpapers), GET /mrecs (&lt;data&gt;/apps.json as it is) and the files under
 * /wallpapers/ and /icons/.
 */
public final class ContentServer {
    private final File dataDir;
    private final HttpServer server;

    private ContentServer(File dataDir, HttpServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free port) over the data folder. */
    public static ContentServer start(File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer contentServer = new ContentServer(dataDir, server);
        server.createContext("/imgs", exchange -> contentServer.sendImageList(exchange));
        server.createContext("/mrecs", exchange -> contentServer.sendFile(exchange, new File(dataDir, "apps.json"), "application/json"));
        server.createContext("/wallpapers/", exchange -> contentServer.sendFileUnder(exchange, "wallpapers"));
        server.createContext("/icons/", exchange -> contentServer.sendFileUnder(exchange, "icons"));
        server.start();
        return contentServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points every CipherClient value at this server; the ad units get plain names. */
    public void pointCipherClient() {
        System.setProperty("cipher.res", baseUrl() + "/mrecs");
        System.setProperty("cipher.imgs", baseUrl() + "/imgs");
        System.setProperty("cipher.recicons", baseUrl() + "/icons/");
        System.setProperty("cipher.ad1", "unit-ad1");
        System.setProperty("cipher.ad3", "unit-ad3");
    }

    /** Runs a server with the data folder and port from args until killed. */
    public static void main(String[] args) throws IOException {
        ContentServer contentServer = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println(contentServer.baseUrl());
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private void sendImageList(HttpExchange exchange) throws IOException {
        File[] files = new File(dataDir, "wallpapers").listFiles(File::isFile);
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("{\"imgs\":[");
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            int dot = name.lastIndexOf('.');
            String id = dot > 0 ? name.substring(0, dot) : name;
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"id\":\"").append(escape(id))
                    .append("\",\"netUrl\":\"").append(escape(baseUrl() + "/wallpapers/" + name)).append("\"}");
        }
        json.append("]}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    // The last path segment names a file in the folder.
    private void sendFileUnder(HttpExchange exchange, String folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        File file = new File(new File(dataDir, folder), name);
        sendFile(exchange, file, URLConnection.guessContentTypeFromName(name));
    }

    private void sendFile(HttpExchange exchange, File file, String contentType) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType != null ? contentType : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}

package com.eltelix.logomaker.gaminglogomaker.host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the asset server that the app's URLs name (logo.json, ad_config.json, readyMade/,
 * logo/, background/, template/). It serves the files of stubs/assets by URL path and ignores the
 * host. It listens on 127.0.0.1 at the JVM's http.proxyPort, so the JVM's HTTP proxy setting
 * (http.proxyHost/http.proxyPort) points every host of the app at it.
 */
public class AssetServer {
    private static HttpServer server;
    /** The paths asked for since the server started. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Path root = Paths.get(System.getProperty("asset.root", "stubs/assets")).toAbsolutePath().normalize();
        requests.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            Path file = root.resolve(path.substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".json") ? "application/json" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}

package com.eltelix.logomaker.gaminglogomaker.host;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the asset server that the app's URLs name (logo.json, ad_config.json, readyMade/,
 * logo/, background/, template/). It serves the files of stubs/assets by URL path and ignores the
 * host. It listens on 127.0.0.1 at the JVM's http.proxyPort, so the JVM's HTTP proxy setting
 * (http.proxyHost/http.proxyPort) points every host of the app at it. HTTPS requests come through
 * the https.proxyPort as CONNECT tunnels; the tunnel ends TLS with the certificate that the build
 * makes for the test trust store (javax.net.ssl.trustStore) and hands the request to the same files.
 */
public class AssetServer {
    private static HttpServer server;
    private static ServerSocket tlsProxy;
    /** The paths asked for since the server started, and the CONNECT line of each HTTPS tunnel. */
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
        tlsProxy = new ServerSocket(Integer.getInteger("https.proxyPort"), 50, server.getAddress().getAddress());
        SSLContext tls = tlsContext();
        ServerSocket listening = tlsProxy;
        InetSocketAddress files = server.getAddress();
        new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    new Thread(() -> tunnel(client, tls, files)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        }).start();
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers the CONNECT, ends TLS and pipes the request to the plain server and back. */
    private static void tunnel(Socket client, SSLContext tls, InetSocketAddress files) {
        try (Socket plain = new Socket(files.getAddress(), files.getPort())) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            requests.add(head.substring(0, head.indexOf("\r\n")));
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, "apps.example", 443, true);
            secure.setUseClientMode(false);
            new Thread(() -> pipe(plain, secure)).start();
            pipe(secure, plain);
        } catch (IOException ended) {
            // the app or the server closed the connection
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.close();
        } catch (IOException ended) {
            // the other side closed first
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            try {
                tlsProxy.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}

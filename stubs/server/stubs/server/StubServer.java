/*
 * Stands in for the app's backend server: a plain JVM HTTP server (com.sun.net.httpserver) on
 * 127.0.0.1 that serves every endpoint the app calls from one data file (stub-data.json), in the
 * envelope the app reads ({status, message, data}; pages as {start, limit, next, more, total,
 * results}). Endpoint logic lives in StubBackend, placeholder images in PlaceholderImages.
 *
 * SMS sign-in takes any non-empty code (the app sends it RSA-encrypted; nothing here can read it);
 * accounts are never VIP, orders are never paid, VIP codes are invalid and no placement has an ad.
 *
 * Started in-process by tests and by the start command:
 *   StubServer server = StubServer.start(0);   // 0 = any free port
 *   String base = server.baseUrl();            // http://127.0.0.1:<port>
 *   ...
 *   server.stop();
 * or on its own: java stubs.server.StubServer [port] [data file]
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class StubServer implements AutoCloseable {

    /** Name of the data file, beside this class in the source tree. */
    public static final String DATA_FILE_NAME = "stub-data.json";

    private final HttpServer http;
    private final ExecutorService executor;
    private final StubBackend backend;
    private final String baseUrl;

    private StubServer(HttpServer http, ExecutorService executor, StubBackend backend, String baseUrl) {
        this.http = http;
        this.executor = executor;
        this.backend = backend;
        this.baseUrl = baseUrl;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default data file. */
    public static StubServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    /** Starts on 127.0.0.1:port (0 = any free port) serving the given data file. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        String json = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer http = HttpServer.create(address, 0);
        String baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        StubBackend backend = new StubBackend(json, baseUrl);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, executor, backend, baseUrl);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    /** The base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops accepting requests, lets running exchanges finish and ends the worker threads. */
    public void stop() {
        http.stop(0);
        executor.shutdown();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        stop();
    }

    /**
     * The data file: the system property stub.server.data if set, else stubs/server/stubs/server/
     * stub-data.json found from the working directory or one of its parents.
     */
    public static Path defaultDataFile() throws IOException {
        String configured = System.getProperty("stub.server.data");
        if (configured != null && !configured.isEmpty()) {
            return Paths.get(configured);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/server/stubs/server").resolve(DATA_FILE_NAME);
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
            dir = dir.getParent();
        }
        throw new IOException("Cannot find stubs/server/stubs/server/" + DATA_FILE_NAME
                + " above " + Paths.get("").toAbsolutePath() + "; set -Dstub.server.data=<file>");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            StubBackend.Request request = readRequest(exchange);
            StubBackend.Reply reply = backend.handle(request);
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean head = "HEAD".equals(request.method);
            exchange.sendResponseHeaders(reply.httpStatus, head ? -1 : reply.body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (RuntimeException e) {
            byte[] body = ("{\"status\":5,\"message\":\"" + e.getClass().getSimpleName() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static StubBackend.Request readRequest(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            body = buffer.toByteArray();
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        String json = null;
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            form = parseForm(text);
        } else if (!text.isBlank()) {
            json = text;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return new StubBackend.Request(method, decode(path), query, form, json, auth);
    }

    /** Parses a=1&b=2 (already split off the URL or read from a form body). */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.putIfAbsent(key, value);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Runs the stand-in on its own until the process is stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataFile();
        StubServer server = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}

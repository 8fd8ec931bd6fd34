// Stand-in for the app's company server (not reachable here): a small HTTP server on 127.0.0.1
// that answers the app's calls from data in stubs/server/data.
package com.apps.rdpl_apps_arvind.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves /Service1.svc/{Method}/{args} (WCF-style calls), /api/... (the web API of
 * ImageUploadWebApiBaseUrl) and pages and files under / (HostAddress). A request for another
 * host (sent here by http.proxyHost/http.proxyPort) is answered by that host's stand-in, e.g.
 * the connectivity probe http://www.google.com/. HTTPS hosts are reached through the proxy port of
 * httpsProxyPort() (see OutsideHttps).
 */
public final class StubServer {
    public static final String DEFAULT_DATA = "stubs/server/data";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Routes routes;
    private final boolean verbose = System.getProperty("stubserver.verbose") != null;
    private OutsideHttps outsideHttps;
    private final AtomicInteger openCalls = new AtomicInteger();
    private volatile long lastCallEnded = System.nanoTime();

    private StubServer(HttpServer server, ExecutorService executor, Store store, Routes routes) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.routes = routes;
    }

    /** Starts on 127.0.0.1 and the port (0 = any free one) with the data of stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA));
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        Store store = new Store(dataDir);
        CoreCalls.checkLicences(store);
        Routes routes = new Routes();
        CoreCalls.register(routes);
        NotificationCalls.register(routes);
        ProfileCalls.register(routes);
        TnaCalls.register(routes);
        SampleCalls.register(routes);
        QualityCalls.register(routes);
        InspectionCalls.register(routes);
        FollowUpCalls.register(routes);
        StyleFormCalls.register(routes);
        BrandCalls.register(routes);
        WarehouseCalls.register(routes);

        // Bound to the loopback address only, so unlike the company server it can be reached only
        // from this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer stub = new StubServer(server, executor, store, routes);
        server.createContext("/", stub::handleCounted);
        server.setExecutor(executor);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:" + port: what the app stores as its server address. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** The port for https.proxyHost/https.proxyPort that reaches the outside HTTPS hosts (started on first use). */
    public synchronized int httpsProxyPort() throws IOException {
        if (outsideHttps == null) {
            outsideHttps = OutsideHttps.start(this::handleCounted, executor, routes);
        }
        return outsideHttps.port();
    }

    public void stop() {
        if (outsideHttps != null) {
            outsideHttps.stop();
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts on the port given as first argument (default 0; data folder as optional second) and prints the port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer stub = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println(stub.port());
    }

    /** True when no call is open and none has ended within the last millis. */
    public boolean quietFor(long millis) {
        return openCalls.get() == 0 && System.nanoTime() - lastCallEnded >= millis * 1_000_000L;
    }

    private void handleCounted(HttpExchange exchange) throws IOException {
        openCalls.incrementAndGet();
        try {
            handle(exchange);
        } finally {
            lastCallEnded = System.nanoTime();
            openCalls.decrementAndGet();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            String hostName = uri.getHost() != null ? uri.getHost() : hostName(hostHeader);
            List<String> segments = Call.segments(uri.getRawPath() == null ? "/" : uri.getRawPath());
            Map<String, String> query = Call.parseQuery(uri.getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String method = exchange.getRequestMethod();

            if (hostName != null && !hostName.equals("127.0.0.1") && !hostName.equalsIgnoreCase("localhost")) {
                Handler h = routes.outside(hostName);
                reply = h == null ? Reply.text(502, "No stand-in for host " + hostName)
                        : run(h, new Call(method, segments, query, body, contentType, hostName));
            } else {
                String host = hostHeader != null ? hostHeader : address();
                int[] matched = {0};
                Handler h = routes.find(segments, matched);
                String path = String.join("/", segments);
                if (h != null) {
                    reply = run(h, new Call(method, segments.subList(matched[0], segments.size()), query, body, contentType, host));
                } else if (!segments.isEmpty() && (segments.get(0).equalsIgnoreCase(Routes.SERVICE)
                        || segments.get(0).equalsIgnoreCase(Routes.API))) {
                    reply = Reply.text(404, "Unknown method: " + path);
                } else {
                    Reply file;
                    synchronized (store) {
                        file = store.file(path);
                    }
                    reply = file != null ? file : Reply.text(404, "Not found: " + path);
                }
            }
        } catch (Exception e) {
            reply = Reply.text(500, "Stand-in server error: " + e);
        }
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        boolean noBody = reply.body.length == 0 || exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply run(Handler handler, Call call) throws Exception {
        synchronized (store) {
            return handler.handle(call, store);
        }
    }

    private static String hostName(String hostHeader) {
        if (hostHeader == null || hostHeader.isEmpty()) {
            return null;
        }
        String h = hostHeader.trim().toLowerCase(Locale.ROOT);
        if (h.startsWith("[")) {
            return h.substring(0, h.indexOf(']') + 1);
        }
        int colon = h.indexOf(':');
        return colon < 0 ? h : h.substring(0, colon);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

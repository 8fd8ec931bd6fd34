// Stand-in for the outside HTTPS hosts the app calls (not reachable here, e.g. the video details
// host www.googleapis.com): a proxy port for the JVM's https.proxyHost/https.proxyPort that takes
// "CONNECT host:443" and tunnels it to an in-process HTTPS server holding the stand-in's own
// certificate (stubs/server/tls), which answers through the outside-host handlers of Routes.
package com.apps.rdpl_apps_arvind.stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Made once with the JDK's keytool (see stubs/server/tls/README.md): the key store holds the
 * certificate of the outside hosts (SAN www.googleapis.com), the trust store that certificate
 * alone, for javax.net.ssl.trustStore.
 */
public final class OutsideHttps {
    public static final String KEY_STORE = "stubs/server/tls/outside-hosts.p12";
    public static final String TRUST_STORE = "stubs/server/tls/outside-hosts-trust.p12";
    public static final String PASSWORD = "standin";

    private final HttpsServer https;
    private final ServerSocket proxy;
    private final ExecutorService executor;
    private final Routes routes;

    private OutsideHttps(HttpsServer https, ServerSocket proxy, ExecutorService executor, Routes routes) {
        this.https = https;
        this.proxy = proxy;
        this.executor = executor;
        this.routes = routes;
    }

    /** Starts the HTTPS server (answered by handler) and the proxy port, both on 127.0.0.1. */
    static OutsideHttps start(HttpHandler handler, ExecutorService executor, Routes routes) throws IOException {
        SSLContext tls;
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot load " + KEY_STORE, e);
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", handler);
        https.setExecutor(executor);
        https.start();
        OutsideHttps outside = new OutsideHttps(https, new ServerSocket(0, 50, local), executor, routes);
        executor.execute(outside::accept);
        return outside;
    }

    /** The proxy port (for https.proxyPort). */
    public int port() {
        return proxy.getLocalPort();
    }

    void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        https.stop(0);
    }

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                executor.execute(() -> tunnel(client));
            } catch (IOException | RuntimeException e) {
                return;
            }
        }
    }

    /** Answers one "CONNECT host:port": 200 and a tunnel to the HTTPS server for a host with a stand-in, else 502. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            String[] request = readHead(in).split("\r\n")[0].split(" ");
            String host = request.length > 1 ? request[1].replaceFirst(":\\d+$", "") : "";
            if (request.length < 2 || !request[0].equalsIgnoreCase("CONNECT") || routes.outside(host) == null) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket server = new Socket(InetAddress.getByName("127.0.0.1"), https.getAddress().getPort())) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                executor.execute(() -> copy(in, server));
                copy(server.getInputStream(), c);
            }
        } catch (IOException | RuntimeException ignored) {
            // the client or the server went away: the tunnel ends
        }
    }

    /** The request line and headers, up to the blank line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                break;
            }
        }
        return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** Copies until the end of the input, then closes the output side of the socket. */
    private static void copy(InputStream from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }
}

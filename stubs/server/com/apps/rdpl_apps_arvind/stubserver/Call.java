// Stand-in for the app's company server (not reachable here): one request as the handlers see it.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A request: HTTP method, decoded path args after the route, query, body and the host it reached. */
public final class Call {
    public final String httpMethod;
    /** The path segments after the matched route, each URL-decoded ("" for an empty segment). */
    public final List<String> args;
    public final Map<String, String> query;
    public final byte[] body;
    public final String contentType;
    /** The host:port the request reached (its Host header), e.g. "127.0.0.1:8080". */
    public final String host;
    private Map<String, Part> parts;

    public Call(String httpMethod, List<String> args, Map<String, String> query, byte[] body,
                String contentType, String host) {
        this.httpMethod = httpMethod;
        this.args = Collections.unmodifiableList(args);
        this.query = Collections.unmodifiableMap(query);
        this.body = body;
        this.contentType = contentType == null ? "" : contentType;
        this.host = host;
    }

    /** Path arg i, or "" when there is none. */
    public String arg(int i) {
        return i < args.size() ? args.get(i) : "";
    }

    /** Query value, or "" when absent. */
    public String query(String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The rows of a posted {key:[rows]} body, or null when it holds no such array. */
    public JsonArray posted(String key) {
        return Store.posted(bodyText(), key);
    }

    /** "http://" + the host:port the request reached. */
    public String baseUrl() {
        return "http://" + host;
    }

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public final String name, fileName, type;
        public final byte[] data;

        Part(String name, String fileName, String type, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by name (empty for other bodies). */
    public Map<String, Part> parts() {
        if (parts == null) {
            parts = parseMultipart(body, contentType);
        }
        return parts;
    }

    /** Text of a multipart part, or "" when absent. */
    public String part(String name) {
        Part p = parts().get(name);
        return p == null ? "" : p.text();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(decode(pair), "");
            } else {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> map = new LinkedHashMap<>();
        String lower = contentType.toLowerCase(Locale.ROOT);
        int b = lower.indexOf("boundary=");
        if (!lower.startsWith("multipart/") || b < 0) {
            return map;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headerEnd + 4, Math.max(0, dataEnd - headerEnd - 4));
            String name = null, fileName = null, type = "";
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                map.put(name, new Part(name, fileName, type, data.toByteArray()));
            }
            pos = next;
        }
        return map;
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static List<String> segments(String rawPath) {
        List<String> list = new ArrayList<>();
        String p = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        if (p.isEmpty()) {
            return list;
        }
        for (String s : p.split("/", -1)) {
            list.add(decode(s));
        }
        return list;
    }
}

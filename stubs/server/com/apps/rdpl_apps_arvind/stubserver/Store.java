// Stand-in for the app's company server (not reachable here): its data, loaded from JSON files
// and changed by the calls.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The data of the stand-in: every data/NAME.json file as table NAME, plus what calls have stored
 * since (rows, counters, files). Handlers run one at a time while holding the store's lock.
 */
public final class Store {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public final File dataDir;
    private final Map<String, JsonElement> tables = new TreeMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, Reply> files = new HashMap<>();

    public Store(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] list = dataDir.listFiles();
        if (list == null) {
            throw new IOException("No data folder: " + dataDir.getAbsolutePath());
        }
        for (File f : list) {
            if (f.isFile() && f.getName().endsWith(".json")) {
                tables.put(f.getName().substring(0, f.getName().length() - 5), readJson(f));
            }
        }
    }

    /** Parses one JSON file. */
    public static JsonElement readJson(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Table NAME as a live array (an empty one is created when missing). */
    public JsonArray table(String name) {
        JsonElement e = tables.get(name);
        if (e == null) {
            e = new JsonArray();
            tables.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** File NAME.json that holds one object (an empty one when missing). */
    public JsonObject object(String name) {
        JsonElement e = tables.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Rows of a table whose field, as text, equals value. */
    public List<JsonObject> find(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), field).equals(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The first row of a table whose field equals value, or null. */
    public JsonObject first(String table, String field, String value) {
        List<JsonObject> rows = find(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The account (data/accounts.json) of a user id, or null. */
    public JsonObject account(String userId) {
        return first("accounts", "userId", userId);
    }

    /** Appends a row to a table. */
    public void add(String table, JsonObject row) {
        table(table).add(row);
    }

    /** The next number of a counter, starting at first. */
    public int nextId(String counter, int first) {
        Integer n = counters.get(counter);
        int next = n == null ? first : n + 1;
        counters.put(counter, next);
        return next;
    }

    /** Makes bytes available at http://{HostAddress}/{path}. */
    public void putFile(String path, byte[] bytes, String type) {
        files.put(stripSlash(path), new Reply(200, type, bytes));
    }

    /** A file stored by a call, else one under data/files/, else null. */
    public Reply file(String path) throws IOException {
        Reply stored = files.get(stripSlash(path));
        if (stored != null) {
            return stored;
        }
        File root = new File(dataDir, "files").getCanonicalFile();
        File f = new File(root, stripSlash(path)).getCanonicalFile();
        if (!f.isFile() || !f.getPath().startsWith(root.getPath() + File.separator)) {
            return null;
        }
        String type = Files.probeContentType(f.toPath());
        return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static String stripSlash(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /** A field as text: "" when missing or null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A row from name/value pairs. */
    public static JsonObject row(String... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            o.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return o;
    }

    /** A one-row array. */
    public static JsonArray array(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    /** The rows of a posted {key:[rows]} body (also when it came as a JSON string), or null. */
    public static JsonArray posted(String body, String key) {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                e = JsonParser.parseString(e.getAsString());
            }
            if (e.isJsonObject() && e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).isJsonArray()) {
                return e.getAsJsonObject().getAsJsonArray(key);
            }
        } catch (RuntimeException ignored) {
            // not JSON: no rows
        }
        return null;
    }
}

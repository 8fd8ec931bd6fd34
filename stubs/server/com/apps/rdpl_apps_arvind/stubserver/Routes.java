// Stand-in for the app's company server (not reachable here): the table of its calls.
package com.apps.rdpl_apps_arvind.stubserver;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every call the stand-in answers, keyed by path prefix (matched case-insensitively, whole
 * segments, longest first); the segments after the prefix are the call's args.
 */
public final class Routes {
    public static final String SERVICE = "service1.svc";
    public static final String API = "api";

    private final Map<String, Handler> paths = new HashMap<>();
    private final Map<String, Handler> outside = new HashMap<>();

    /** A WCF method: /Service1.svc/{name}/{args...}. */
    public void service(String name, Handler handler) {
        put(SERVICE + "/" + name, handler);
    }

    /** A web API call under ImageUploadWebApiBaseUrl: /api/{path}/{args...}, e.g. "Brand/ViewNotifData". */
    public void api(String path, Handler handler) {
        put(API + "/" + path, handler);
    }

    /** A web page or file path on HostAddress: /{path}/{args...}. */
    public void web(String path, Handler handler) {
        put(path, handler);
    }

    /** An outside host (reached through the JVM's proxy settings); the handler gets the path segments as args. */
    public void outside(String hostName, Handler handler) {
        outside.put(hostName.toLowerCase(Locale.ROOT), handler);
    }

    private void put(String path, Handler handler) {
        String key = path.toLowerCase(Locale.ROOT);
        if (paths.put(key, handler) != null) {
            throw new IllegalStateException("Route registered twice: " + path);
        }
    }

    /** The handler of the longest registered prefix of the segments, or null; sets matched[0] to its length. */
    Handler find(List<String> segments, int[] matched) {
        for (int k = segments.size(); k > 0; k--) {
            Handler h = paths.get(String.join("/", segments.subList(0, k)).toLowerCase(Locale.ROOT));
            if (h != null) {
                matched[0] = k;
                return h;
            }
        }
        return null;
    }

    Handler outside(String hostName) {
        return outside.get(hostName.toLowerCase(Locale.ROOT));
    }
}

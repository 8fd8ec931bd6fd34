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
    private final Map<String, Handler> screens = new HashMap<>();

    /** A WCF method: /Service1.svc/{name}/{args...}. */
    public void service(String name, Handler handler) {
        put(SERVICE + "/" + name, handler);
    }

    /**
     * A WCF method that another area's class may have registered before (one call used by the
     * screens of two areas): this handler answers first; a null reply hands the call on to the
     * earlier one (404 when there is none).
     */
    public void serviceFirst(String name, Handler handler) {
        String key = (SERVICE + "/" + name).toLowerCase(Locale.ROOT);
        Handler earlier = paths.get(key);
        paths.put(key, (c, s) -> {
            Reply reply = handler.handle(c, s);
            return reply != null ? reply : earlier != null ? earlier.handle(c, s) : Reply.text(404, "Unknown method: " + name);
        });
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

    /** A screen of the web portal's page (?loginstring={userId}/{screen}/{args...}), e.g. "FGPostingM". */
    public void screen(String name, Handler handler) {
        if (screens.put(name.toLowerCase(Locale.ROOT), handler) != null) {
            throw new IllegalStateException("Screen registered twice: " + name);
        }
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

    Handler screen(String name) {
        return screens.get(name.toLowerCase(Locale.ROOT));
    }
}

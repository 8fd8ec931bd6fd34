// Stand-in for the app's company server (not reachable here): what a call answers.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/** Status, content type and body of one answer. */
public final class Reply {
    public final int status;
    public final String type;
    public final byte[] body;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** 200 with the JSON text of the element. */
    public static Reply json(JsonElement element) {
        return new Reply(200, "application/json; charset=utf-8",
                Store.GSON.toJson(element).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(int status, String html) {
        return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}

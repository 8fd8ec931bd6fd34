// Stand-in for the app's company server (not reachable here): the calls of OCR, de-branding, risk assessment, FPT/GPT pages and factory location.
package com.apps.rdpl_apps_arvind.stubserver;

final class StyleFormCalls {
    private StyleFormCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
    }
}

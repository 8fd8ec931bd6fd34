// Stand-in for the app's company server (not reachable here): the calls of the T&A tab, list and filter.
package com.apps.rdpl_apps_arvind.stubserver;

final class TnaCalls {
    private TnaCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
    }
}

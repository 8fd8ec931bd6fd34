// Stand-in for the app's company server (not reachable here): the calls of the Quality tab, Today, the schedule, search and inspection requests.
package com.apps.rdpl_apps_arvind.stubserver;

final class QualityCalls {
    private QualityCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
    }
}

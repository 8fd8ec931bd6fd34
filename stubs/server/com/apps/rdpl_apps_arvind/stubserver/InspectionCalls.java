// Stand-in for the app's company server (not reachable here): the calls of performing and submitting inspections.
package com.apps.rdpl_apps_arvind.stubserver;

final class InspectionCalls {
    private InspectionCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
    }
}

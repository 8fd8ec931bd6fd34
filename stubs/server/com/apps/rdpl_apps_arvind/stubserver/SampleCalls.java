// Stand-in for the app's company server (not reachable here): the calls of sample T&A, the chart filter, File Posting, FG Posting and the dashboard.
package com.apps.rdpl_apps_arvind.stubserver;

final class SampleCalls {
    private SampleCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
    }
}

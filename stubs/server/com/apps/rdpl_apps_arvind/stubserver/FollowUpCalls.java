// Stand-in for the app's company server (not reachable here): the calls of cancel, abort, reschedule, inspection detail, reports, failed inspections and sealer sample review.
package com.apps.rdpl_apps_arvind.stubserver;

final class FollowUpCalls {
    private FollowUpCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
    }
}

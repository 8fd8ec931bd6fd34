// Stand-in for the app's company server (not reachable here): one call of the stand-in.
package com.apps.rdpl_apps_arvind.stubserver;

/** Answers one call from its request and the data held in the store. */
public interface Handler {
    Reply handle(Call call, Store store) throws Exception;
}

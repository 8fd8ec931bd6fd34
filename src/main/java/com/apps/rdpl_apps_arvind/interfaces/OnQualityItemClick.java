/*
 * Single no-argument callback that passes no data, so an implementer must hold any context itself.
 */
package com.apps.rdpl_apps_arvind.interfaces;

public interface OnQualityItemClick {
    void navigate();
}

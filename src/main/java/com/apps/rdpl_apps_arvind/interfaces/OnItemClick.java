/*
 * Two callbacks: one carries a TodayInspection and a plant name, the other a menu position and
 * four strings.
 */
package com.apps.rdpl_apps_arvind.interfaces;

import com.apps.rdpl_apps_arvind.model.TodayInspection;

public interface OnItemClick {
    void onAcceptClick(TodayInspection inspection, String plantName);

    void onDashBoardMenuClick(String menuUrl, int position, String menuHeading, String linkUrl, String useUrl);
}

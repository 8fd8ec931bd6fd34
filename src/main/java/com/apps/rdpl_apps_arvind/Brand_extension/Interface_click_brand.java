/*
 * Callbacks from the brand calendar screens to their host; Adapter_calender_data calls
 * onclick_completed after the server accepts a completion.
 */
package com.apps.rdpl_apps_arvind.Brand_extension;

import android.app.Activity;

public interface Interface_click_brand {
    void onclick(String plm, Activity activity, String mnual);
    void onclick1(String plm, String tna_plan_id, Activity activity, String mnual);
    void onclick_completed();

}

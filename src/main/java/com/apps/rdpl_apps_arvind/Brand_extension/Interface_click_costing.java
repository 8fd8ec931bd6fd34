/*
 * Receives a costing row's design code and its chosen costing type, which is empty when the row
 * itself was tapped.
 */
package com.apps.rdpl_apps_arvind.Brand_extension;

import android.app.Activity;

public interface Interface_click_costing {
    public void onclicklis(Activity activity,String design,String selectvalue);
}

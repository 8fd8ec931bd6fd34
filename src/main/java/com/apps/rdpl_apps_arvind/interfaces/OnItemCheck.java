/*
 * Callback that reports a FilterItemData together with its list of checked strings.
 */
package com.apps.rdpl_apps_arvind.interfaces;

import com.apps.rdpl_apps_arvind.model.Filter.FilterItemData;

import java.util.List;

public interface OnItemCheck {
    void getCheckList(FilterItemData filterValue, List<String> CheckedList);
}

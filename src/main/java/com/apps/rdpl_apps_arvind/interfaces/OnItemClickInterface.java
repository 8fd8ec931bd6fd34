/*
 * Click callbacks for four model types, and an implementer must supply all four. Two onItemClick
 * overloads each take a model and a String, so a call such as onItemClick(null, "x") will not
 * compile without a cast to pick one.
 */
package com.apps.rdpl_apps_arvind.interfaces;

import com.apps.rdpl_apps_arvind.model.FilePostingFGModel;
import com.apps.rdpl_apps_arvind.model.Filter.StyleModel;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.model.VendorFactoryModel;

import java.util.ArrayList;

public interface OnItemClickInterface {
    void onItemClick(ReasonModel item, String type);

    void onItemClick(StyleModel model, String type);

    void onItemClick(VendorFactoryModel model);

    void onItemClickForTNAId(FilePostingFGModel model, ArrayList<String> list, int pos);
}

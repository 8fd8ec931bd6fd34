/*
 * Holds a filter group's name, open flag, count and optional search key.
 */
package com.apps.rdpl_apps_arvind.model.Filter

data class FilterGroupDataModel(val name: String, var open: Boolean, var count: Int){
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var searchKey : String? = null
}

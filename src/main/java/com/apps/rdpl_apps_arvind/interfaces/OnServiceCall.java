/*
 * Single callback that hands a status to the implementer as a plain string.
 */
package com.apps.rdpl_apps_arvind.interfaces;

public interface OnServiceCall {
    void getStatus(String statusType);
}

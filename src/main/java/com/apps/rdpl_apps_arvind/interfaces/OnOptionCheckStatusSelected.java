/*
 * Single callback that reports an adapter position and the id of the checked option.
 */
package com.apps.rdpl_apps_arvind.interfaces;

public interface OnOptionCheckStatusSelected {
    void OnoptionRadioSelected(int adapterPosition, int checkId);
}

/*
 * Declares an empty class with no fields and no methods.
 */
package com.apps.rdpl_apps_arvind.model;

public class FailedInspectionModel {
}

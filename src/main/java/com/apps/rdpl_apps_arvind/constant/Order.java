/*
 * Holds one order's id, number and status, each null until set, along with static string constants
 * naming nine column keys.
 */
package com.apps.rdpl_apps_arvind.constant;

public class Order {

    String id = null;
    String orderNo = null;
    String status = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The values are not uniform: the last two carry a "_Column" suffix. Code should use these
     * constants rather than rebuilding the strings.
     */
    public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";
    public static final String THIRD_COLUMN = "Third";
    public static final String Fourth_COLUMN = "Fourth";
    public static final String Fifth_COLUMN = "Fifth";
    public static final String Sixth_COLUMN = "Sixth";
    public static final String Seventh_Column = "Seventh";
    public static final String Eight_Column = "Eight_Column";
    public static final String Nine_Column = "Nine_Column";
}

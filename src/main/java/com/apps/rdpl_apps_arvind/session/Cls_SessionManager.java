/*
 * Public static fields hold session values shared across the whole process; strSession starts as
 * the text False, iCompanyValue starts at 0, and the rest start null.
 */
package com.apps.rdpl_apps_arvind.session;

public class Cls_SessionManager {

    public static String strUserId;
    public static String strSession="False";
    public static String strCompany_id;
    public static String strUserName;
    public static String strGroupManager;
    public static String strGroupCode;
    public static String strPort;
    public static int iCompanyValue=0;
}

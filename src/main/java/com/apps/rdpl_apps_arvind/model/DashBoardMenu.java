/*
 * Plain holder of five menu strings with no JSON annotations, so a default Gson would match keys
 * spelled exactly like the field names, such as Menu_Heading. All values start null.
 */
package com.apps.rdpl_apps_arvind.model;

public class DashBoardMenu {
    private String Menu_Heading;
    private String Menu_Color;
    private String Menu_URL;
    private String Link_URL;
    private String Use_URL;

    public String getMenu_Color() {
        return Menu_Color;
    }

    /**
     * The parameter menu_Color differs in case from the field Menu_Color, so the bare assignment
     * targets the field.
     */
    public void setMenu_Color(String menu_Color) {
        Menu_Color = menu_Color;
    }

    public String getMenu_Heading() {
        return Menu_Heading;
    }

    public void setMenu_Heading(String menu_Heading) {
        Menu_Heading = menu_Heading;
    }

    public String getMenu_URL() {
        return Menu_URL;

    }

    public void setMenu_URL(String menu_URL) {
        Menu_URL = menu_URL;
    }

    public String getLink_URL() {
        return Link_URL;
    }

    /**
     * Here the parameter has the same name as the field and shadows it, so this. is required, and
     * without it the field would never change.
     */
    public void setLink_URL(String Link_URL) {
        this.Link_URL = Link_URL;
    }

    public String getUse_URL() {
        return Use_URL;
    }

    public void setUse_URL(String Use_URL) {
        this.Use_URL = Use_URL;
    }
}

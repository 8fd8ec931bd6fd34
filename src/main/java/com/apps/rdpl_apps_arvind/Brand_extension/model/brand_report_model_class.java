/*
 * Groups two lists: PDTAStatusRecord of Report_statuss_pojo and PDTAOption of No_of_option_pojo.
 * Both start as empty lists, so a getter returns a non-null list until its setter is passed null.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

import java.util.ArrayList;

public class brand_report_model_class {
   ArrayList<Report_statuss_pojo> PDTAStatusRecord = new ArrayList<>();
   ArrayList<No_of_option_pojo> PDTAOption = new ArrayList<>();

    public ArrayList<Report_statuss_pojo> getPDTAStatusRecord() {
        return PDTAStatusRecord;
    }

    public void setPDTAStatusRecord(ArrayList<Report_statuss_pojo> PDTAStatusRecord) {
        this.PDTAStatusRecord = PDTAStatusRecord;
    }

    public ArrayList<No_of_option_pojo> getPDTAOption() {
        return PDTAOption;
    }

    public void setPDTAOption(ArrayList<No_of_option_pojo> PDTAOption) {
        this.PDTAOption = PDTAOption;
    }


}

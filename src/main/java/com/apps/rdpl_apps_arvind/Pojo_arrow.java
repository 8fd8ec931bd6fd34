/*
 * Holds an arrow entry's plan date, percentage and delay in days, all as strings, with getters and
 * setters that store them unchanged and do no parsing or checks.
 */
package com.apps.rdpl_apps_arvind;

public class Pojo_arrow {
    String ARROW_PLAN_DATE,ARROW_PER,ARROW_DELAY_DAYS;

    public String getARROW_PLAN_DATE() {
        return ARROW_PLAN_DATE;
    }

    public void setARROW_PLAN_DATE(String ARROW_PLAN_DATE) {
        this.ARROW_PLAN_DATE = ARROW_PLAN_DATE;
    }

    public String getARROW_PER() {
        return ARROW_PER;
    }

    public void setARROW_PER(String ARROW_PER) {
        this.ARROW_PER = ARROW_PER;
    }

    public String getARROW_DELAY_DAYS() {
        return ARROW_DELAY_DAYS;
    }

    public void setARROW_DELAY_DAYS(String ARROW_DELAY_DAYS) {
        this.ARROW_DELAY_DAYS = ARROW_DELAY_DAYS;
    }
}

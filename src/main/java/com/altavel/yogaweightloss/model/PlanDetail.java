package com.altavel.yogaweightloss.model;

import java.io.Serializable;

/**
 * Serializable holder of text fields for a plan. alias and label have getters only, and name has a
 * setter only.
 */
public class PlanDetail implements Serializable {
    private String name;
    private String alias;
    private String info;
    private String tip;
    private String extra;
    private String label;

    public String getLabel() {
        return label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}

/*
 * Wraps the ordered PlanItem steps parsed from one entry's plans array in yoga_plan.json.
 */
package com.altavel.yogaweightloss.model;

import java.util.ArrayList;

public class WorkoutPlan {
    private ArrayList<PlanItem> items;

    public ArrayList<PlanItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PlanItem> items) {
        this.items = items;
    }
}

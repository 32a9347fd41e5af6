/*
 * Holds one day of a diet plan as five lists of text lines, one per meal: breakfast, second
 * breakfast, lunch, afternoon snack and dinner. AppUtils.readDietPlan fills each list from the
 * matching JSON array, such as second_breakfast or afternoon_snack. Fields stay null until set,
 * and each getter hands back the stored list itself.
 */
package com.altavel.yogaweightloss.model;

import java.util.ArrayList;

public class DailyDiet {
    private ArrayList<String> breakfast;
    private ArrayList<String> secondBreakfast;
    private ArrayList<String> lunch;
    private ArrayList<String> afternoonSnack;
    private ArrayList<String> dinner;

    public ArrayList<String> getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(ArrayList<String> breakfast) {
        this.breakfast = breakfast;
    }

    public ArrayList<String> getSecondBreakfast() {
        return secondBreakfast;
    }

    public void setSecondBreakfast(ArrayList<String> secondBreakfast) {
        this.secondBreakfast = secondBreakfast;
    }

    public ArrayList<String> getLunch() {
        return lunch;
    }

    public void setLunch(ArrayList<String> lunch) {
        this.lunch = lunch;
    }

    public ArrayList<String> getAfternoonSnack() {
        return afternoonSnack;
    }

    public void setAfternoonSnack(ArrayList<String> afternoonSnack) {
        this.afternoonSnack = afternoonSnack;
    }

    public ArrayList<String> getDinner() {
        return dinner;
    }

    public void setDinner(ArrayList<String> dinner) {
        this.dinner = dinner;
    }
}

/*
 * Every field is a String left null until a setter runs, so day and level stay null for objects
 * built through this class alone. Implementing Serializable lets instances go through Java
 * serialization, which writes and restores all six fields, including those without accessors.
 */
package com.altavel.yogaweightloss.model;

import java.io.Serializable;

/**
 * Serializable summary of a finished workout. day and level have getters only, and date has a
 * setter only.
 */
public class PlanDetail implements Serializable {
    private String date;
    private String day;
    private String startTime;
    private String endTime;
    private String workoutName;
    private String level;

    public String getLevel() {
        return level;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public String getWorkoutName() {
        return workoutName;
    }
}

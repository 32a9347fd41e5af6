/*
 * One workout step: a pose id and a time, read as ints by AppUtils.readWorkoutPlans.
 */
package com.altavel.yogaweightloss.model;

public class PlanItem {
    private int poseId;
    private int time;

    public int getPoseId() {
        return poseId;
    }

    public void setPoseId(int poseId) {
        this.poseId = poseId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}

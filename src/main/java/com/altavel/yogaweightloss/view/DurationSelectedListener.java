/*
 * Single callback for LoopView; position indexes the list given to setDataList.
 */
package com.altavel.yogaweightloss.view;

/**
 * Told the index of the entry that the user settles on in a LoopView.
 */
public interface DurationSelectedListener {
    void onDurationSelected(int position);
}

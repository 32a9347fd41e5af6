/*
 * Wraps a NumberPicker so that it lists strings by index: setDataList maps the list onto the range
 * 0 to size minus one and shows the strings in place of numbers. The picker listens to its own
 * value and scroll events, and notifySelected reports the current value once the wheel is idle.
 */
package com.altavel.yogaweightloss.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of text entries built on the platform's NumberPicker. It starts at the initial position,
 * wraps from the last entry to the first only when it may loop, and tells its listener the index
 * that the wheel comes to rest on.
 */
public class LoopView extends NumberPicker implements NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener {
    private DurationSelectedListener loopListener;
    private int initPosition;
    /**
     * Read again by setDataList, so a value set before the data arrives is applied there too.
     */
    private boolean canLoop = true;
    /**
     * Last scroll state the platform reported; onValueChange reports only while this is idle.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the inner text field from taking focus, so entries are picked with the wheel or
        // keys rather than typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(this);
        setOnScrollListener(this);
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        setWrapSelectorWheel(canLoop);
    }

    public void setLoopListener(DurationSelectedListener loopListener) {
        this.loopListener = loopListener;
    }

    /**
     * Size in sp; the platform takes it from Android 10 on, older ones keep their own.
     */
    @Override
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // NumberPicker.setTextSize takes pixels and exists only from Android 10, so the sp
            // value is converted here and older releases skip the call.
            super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
        }
    }

    public void setDataList(List<String> items) {
        // The old labels are cleared before the range changes so that a shorter, stale array is
        // never shown against the new range. An empty list makes the maximum -1, which
        // NumberPicker rejects.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
        // initPosition must lie in 0 to size minus one and be set before this call, because it is
        // applied only here.
        setValue(initPosition);
        // Applied again once the range is set, since whether the wheel can wrap depends on how
        // many entries there are.
        setWrapSelectorWheel(canLoop);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A step by tap or key ends where it lands; a drag or fling is told once it stops.
        if (scrollState == SCROLL_STATE_IDLE) {
            notifySelected();
        }
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            notifySelected();
        }
    }

    private void notifySelected() {
        if (loopListener != null) {
            loopListener.onDurationSelected(getValue());
        }
    }
}

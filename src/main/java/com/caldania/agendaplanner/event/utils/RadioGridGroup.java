/*
 * Gives a GridLayout radio-group behaviour by hooking each RadioButton child as it is added. A
 * child with no id is given one, every child gets the shared childListener, and a child added
 * already checked becomes checkedId. When a child turns checked, the listener unchecks the button
 * held in checkedId, records the new id and reports it to the group's own listener.
 */
package com.caldania.agendaplanner.event.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup laid out in a grid: the RadioButton children may sit in rows and columns, and
 * checking one unchecks the one checked before.
 */
public class RadioGridGroup extends GridLayout {
    private int checkedId = View.NO_ID;
    /**
     * True while childListener unchecks the previous button, so the nested callback from
     * setChecked(false) returns at once.
     */
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Only a button turning checked drives the group; an uncheck is never reported.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            // Re-checking the button already held skips the lookup. An id that no longer finds a
            // RadioButton among the children is ignored.
            if (checkedId != View.NO_ID && checkedId != button.getId()) {
                View previous = findViewById(checkedId);
                if (previous instanceof RadioButton) {
                    ((RadioButton) previous).setChecked(false);
                }
            }
            protectFromCheckedChange = false;
            checkedId = button.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(RadioGridGroup.this, checkedId);
            }
        }
    };

    public RadioGridGroup(Context context) {
        super(context);
    }

    public RadioGridGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            // The group tracks the checked button only by id, so every RadioButton needs one.
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            // If several children are added checked, the last one added holds checkedId. No
            // listener is called at this point.
            if (((RadioButton) child).isChecked()) {
                checkedId = child.getId();
            }
            ((RadioButton) child).setOnCheckedChangeListener(childListener);
        }
        super.addView(child, index, params);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGridGroup group, int checkedId);
    }
}

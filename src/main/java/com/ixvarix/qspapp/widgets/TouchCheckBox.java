package com.ixvarix.qspapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A CheckBox whose own listener is told only about changes made by touch (a click), not about
 * setChecked calls, so binding a recycled row does not report a change.
 */
public class TouchCheckBox extends CheckBox {
    private OnCheckedChangeListener touchListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View buttonView, boolean isChecked);
    }

    public TouchCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This takes the class's own listener type. The inherited CompoundButton listener is separate
     * and still hears setChecked.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        touchListener = listener;
    }

    /**
     * CompoundButton calls toggle() on a click, while setChecked does not, so only clicks reach
     * touchListener.
     */
    @Override
    public void toggle() {
        super.toggle();
        if (touchListener != null) touchListener.onCheckedChanged(this, isChecked());
    }
}

// Stand-in for the com.velterio FlowLayout widget, which no registry serves: lays children out left to right and
// wraps to new lines; horizontalPadding/verticalPadding (gaps between children/lines) and gravity come from XML
// through the checked-in com.velterio.flowlayout.R.styleable.FlowLayout.
package com.velterio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velterio.flowlayout.R;

public class FlowLayout extends ViewGroup {
    private static final int STYLEABLE_GRAVITY = 0; // index of android:gravity in R.styleable.FlowLayout
    private final int horizontalPadding;
    private final int verticalPadding;
    private final int gravity;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalPadding = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalPadding, 0);
        verticalPadding = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalPadding, 0);
        gravity = a.getInt(STYLEABLE_GRAVITY, Gravity.LEFT | Gravity.TOP);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (!lineEmpty && lineWidth + horizontalPadding + w > maxWidth) {
                height += lineHeight + verticalPadding;
                lineWidth = 0;
                lineHeight = 0;
                lineEmpty = true;
            }
            lineWidth += (lineEmpty ? 0 : horizontalPadding) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
            lineEmpty = false;
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        usedWidth += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(usedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        while (start < getChildCount()) {
            int lineWidth = 0, lineHeight = 0, end = start;
            boolean lineEmpty = true;
            for (; end < getChildCount(); end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) continue;
                int w = child.getMeasuredWidth();
                if (!lineEmpty && lineWidth + horizontalPadding + w > maxWidth) break;
                lineWidth += (lineEmpty ? 0 : horizontalPadding) + w;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                lineEmpty = false;
            }
            int left = getPaddingLeft();
            int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.CENTER_HORIZONTAL) left += (maxWidth - lineWidth) / 2;
            else if (horizontal == Gravity.RIGHT) left += maxWidth - lineWidth;
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + horizontalPadding;
            }
            top += lineHeight + verticalPadding;
            start = end;
        }
    }
}

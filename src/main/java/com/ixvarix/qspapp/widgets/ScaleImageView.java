/*
 * Sizes an ImageView from a stored width:height ratio. Each setter stores one side and requests a
 * new layout, and onMeasure replaces the normal measurement only once both sides are positive.
 */
package com.ixvarix.qspapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that keeps the width:height ratio set with setImageWidth/setImageHeight, filling its width. */
public class ScaleImageView extends ImageView {
    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWidth(int w) {
        imageWidth = w;
        requestLayout();
    }

    public void setImageHeight(int h) {
        imageHeight = h;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the parent's spec, or is the stored width itself when the spec is
        // unconstrained. For example, a 300px spec with 4:3 stored gives 300 × 3 / 4, so 300×225.
        if (imageWidth > 0 && imageHeight > 0) {
            int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? imageWidth : MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(w, w * imageHeight / imageWidth);
        }
    }
}

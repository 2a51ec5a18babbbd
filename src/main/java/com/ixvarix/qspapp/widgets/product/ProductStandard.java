/*
 * Builds a title and one chip per value, tracking the picked value id in selected. setData
 * rebuilds the chips and preselects the first value whose id appears among the
 * underscore-separated parts of a SKU id. A click toggles the pick and calls the listener, while
 * DisableStandardForIds sets each chip's enabled state. Every change ends in refresh, which
 * recolours all chips.
 */
package com.ixvarix.qspapp.widgets.product;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvarix.qspapp.entities.ProductStandardValueVo;
import com.ixvarix.qspapp.widgets.AutoLinefeedLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One product standard (e.g. colour): a title and its values as wrapping chips, at most one
 * picked. Tapping a value picks it (tapping it again clears it); values without stock are disabled.
 */
public class ProductStandard extends LinearLayout {
    private static final int COLOR_PICKED = 0xFFE64A19, COLOR_NORMAL = 0xFF333333, COLOR_DISABLED = 0xFFCCCCCC;

    private final TextView titleView;
    private final AutoLinefeedLayout valuesView;
    private final List<TextView> chips = new ArrayList<TextView>();
    /**
     * One dp as whole pixels, used to scale paddings, strokes and corners.
     */
    private final int dp;
    private String selected = "";
    private OnStandardValueChangedEvent onChanged;

    public ProductStandard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        dp = Math.round(getResources().getDisplayMetrics().density);
        setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
        titleView = new TextView(context);
        addView(titleView);
        valuesView = new AutoLinefeedLayout(context);
        addView(valuesView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void SetOnStandardValueChangedEvent(OnStandardValueChangedEvent event) {
        onChanged = event;
    }

    /** selectedSkuIds: a SKU id such as "3_7"; the value of this standard found in it is picked. */
    public void setData(List<ProductStandardValueVo> values, String selectedSkuIds) {
        // For example, "3_7" becomes ["3", "7"]. A null id gives an empty list, so nothing is
        // preselected.
        List<String> ids = selectedSkuIds == null ? new ArrayList<String>() : Arrays.asList(selectedSkuIds.split("_"));
        valuesView.removeAllViews();
        chips.clear();
        // Cleared before the loop, so the first matching value wins and later matches are ignored.
        selected = "";
        for (ProductStandardValueVo v : values) {
            TextView chip = new TextView(getContext());
            chip.setText(v.Name);
            chip.setTag(v.Id);
            chip.setPadding(16 * dp, 9 * dp, 16 * dp, 9 * dp);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!view.isEnabled()) return;
                    String id = (String) view.getTag();
                    // Tapping the picked chip again clears the pick to "", which is also what the
                    // listener receives.
                    selected = id.equals(selected) ? "" : id;
                    refresh();
                    if (onChanged != null) onChanged.OnChanged(selected);
                }
            });
            if (selected.isEmpty() && ids.contains(v.Id)) selected = v.Id;
            valuesView.addView(chip);
            chips.add(chip);
        }
        refresh();
    }

    /** Id of the picked value, or "". */
    public String SelectedValue() {
        return selected;
    }

    /** Disables the values whose ids are listed and enables the others. */
    public void DisableStandardForIds(List<String> ids) {
        for (TextView chip : chips) {
            // Compared against the chip's tag, which setData set to the value's Id.
            chip.setEnabled(!ids.contains(chip.getTag()));
        }
        refresh();
    }

    /**
     * Gives each chip a new rounded, bordered background every time. The disabled colour wins over
     * picked, and picked over normal. The 4dp inset leaves gaps between chips.
     */
    private void refresh() {
        for (TextView chip : chips) {
            boolean picked = chip.getTag().equals(selected);
            int color = !chip.isEnabled() ? COLOR_DISABLED : picked ? COLOR_PICKED : COLOR_NORMAL;
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(dp, color);
            bg.setCornerRadius(4 * dp);
            chip.setBackground(new InsetDrawable(bg, 4 * dp));
            chip.setTextColor(color);
        }
    }
}

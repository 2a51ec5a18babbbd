package com.ixvarix.qspapp.widgets;

import android.util.SparseArray;
import android.view.View;

/** Caches a row's child views in the row view's tag, so each id is looked up once. */
public class ViewHolder {

    /**
     * The tag of convertView must be unset or the SparseArray stored here. An id not found stores
     * null, so it is looked up again on every call.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}

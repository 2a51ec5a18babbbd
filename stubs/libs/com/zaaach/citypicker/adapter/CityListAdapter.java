// Stand-in for CityPicker 1.x (com.zaaach.citypicker), which no registry serves: the city list's adapter, one row
// per city.
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> cities;

    public CityListAdapter(Context context, List<String> cities) {
        this.context = context;
        this.cities = cities;
    }

    /** No-op: the list has no locate row (the app never reaches this through an assigned adapter). */
    public void updateLocateState(int state, String city) {
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public String getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        tv.setText(getItem(position));
        return tv;
    }
}

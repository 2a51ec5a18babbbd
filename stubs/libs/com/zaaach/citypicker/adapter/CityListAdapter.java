// Stand-in for CityPicker 1.x (com.zaaach.citypicker), which no registry serves: the city list's adapter. Row 0
// shows the locate state once it has been reported through updateLocateState; the other rows are the cities.
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private static final int SUCCESS = 888;
    private static final int FAILED = 666;

    private final Context context;
    private final List<String> cities;
    private int locateState;
    private String locatedCity;

    public CityListAdapter(Context context, List<String> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    private boolean hasLocateRow() {
        return locateState == SUCCESS || locateState == FAILED;
    }

    @Override
    public int getCount() {
        return cities.size() + (hasLocateRow() ? 1 : 0);
    }

    /** The city name of a row, or null for a locate row with no city. */
    @Override
    public String getItem(int position) {
        if (hasLocateRow()) {
            if (position == 0) return locateState == SUCCESS ? locatedCity : null;
            position--;
        }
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
        if (hasLocateRow() && position == 0) {
            tv.setText(locateState == SUCCESS ? "当前定位城市：" + locatedCity : "定位失败");
        } else {
            tv.setText(getItem(position));
        }
        return tv;
    }
}

/*
 * Fills one delivery-screen tab with the van drawable, shown in an ImageView built directly in
 * code rather than inflated from a layout.
 */
package com.ixvarix.qspapp.ui.activities.deliver_goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvarix.qspapp.R;

/**
 * Van-type tab "轻货骑手" of the delivery screen: shows the van image.
 */
public class SmallVvanFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView builds a fresh ImageView each time. The container argument goes unused, and
        // the returned view is attached by the fragment manager.
        ImageView van_car_image = new ImageView(getActivity());
        van_car_image.setImageResource(R.drawable.van_car);
        return van_car_image;
    }

}

/*
 * Supplies the content of a van-type tab: a single ImageView showing the van_car drawable, built
 * in code and returned as the fragment's whole view.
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

public class MediumVanFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        View.inflate(container.getContext(), R.layout.activity_about, null);
        // The ImageView uses the host activity as its context and has no layout params set here,
        // so the container decides its size.
        ImageView van_car_image = new ImageView(getActivity());
        van_car_image.setImageResource(R.drawable.van_car);
        return van_car_image;
    }

}

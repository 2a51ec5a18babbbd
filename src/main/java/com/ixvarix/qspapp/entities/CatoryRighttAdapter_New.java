/*
 * Feeds a list of Sort2Bean entries to a list view, one row per entry. Each row shows the entry's
 * name as a header. Under the header is a grid, filled by a nested CatoryRighttAdapter, that shows
 * that entry's Sort3Bean children. The fragment passed in gives both the inflation context and the
 * object handed to each nested adapter.
 */
package com.ixvarix.qspapp.entities;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.adapter.CatoryRighttAdapter;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.ui.activities.TabCategoryFragMent_New;
import com.ixvarix.qspapp.widgets.SodukuGridView;

import java.util.List;

public class CatoryRighttAdapter_New extends BaseAdapter {
    TabCategoryFragMent_New activity;
    List<SpeciesDivShopBrand.DataBean.Sort2Bean> alldata;
    private final ImageLoader imgageLoader;
    private final HiApplication app;

    /**
     * Call this only while the fragment is attached, because the application is reached through
     * activity.getActivity(). The list is kept by reference, so later edits to it appear after the
     * view is refreshed.
     */
    public CatoryRighttAdapter_New(TabCategoryFragMent_New activity, List<SpeciesDivShopBrand.DataBean.Sort2Bean> alldata) {
        super();
        this.activity = activity;

        this.alldata = alldata;
        imgageLoader = ImageLoader.getInstance();

        app = (HiApplication) activity.getActivity().getApplication();
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows, so getView is never asked for a position.
        return alldata == null ? 0 : alldata.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null for every position, so callers cannot get a row's data through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates a new row on every call and ignores convertView. Each call therefore builds a
        // new header and grid rather than reusing an old row.
        convertView = LayoutInflater.from(activity.getContext()).inflate(
                R.layout.catoryrighttadapter_new_item, null, false);
        TextView item_2_level= (TextView) convertView.findViewById(R.id.item_2_level);
        SodukuGridView gv_item_3 = (SodukuGridView) convertView.findViewById(R.id.gv_item_3);
        // Appending "" turns a null name into the text "null" instead of throwing.
        item_2_level.setText(alldata.get(position).getName()+"");
       List<SpeciesDivShopBrand.DataBean.Sort2Bean.Sort3Bean>sort3 = alldata.get(position).getSort3();
        Log.e("", "什么样子"+sort3);

        // When sort3 is null the grid gets no adapter and shows nothing under the header.
        if (sort3!=null){
            CatoryRighttAdapter catoryRighttAdapter =new CatoryRighttAdapter(activity,sort3);
            gv_item_3.setAdapter(catoryRighttAdapter);
        }

        return convertView;
    }
}

/*
 * Builds one list row that holds three SodukuGridViews, each given its own grid adapter over the
 * same DataBean, plus a duihuan image that opens a product list. Because getCount is fixed at 1,
 * getView is asked only for position 0. Each call rebuilds all three grid adapters.
 */
package com.ixvarix.qspapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.DiverShopBean;
import com.ixvarix.qspapp.ui.activities.ParentProductListActivity;
import com.ixvarix.qspapp.widgets.SodukuGridView;

public class MyListViewAdapter1 extends BaseAdapter {

    private final ImageLoader imgageLoader = ImageLoader.getInstance();

    Activity activity ;


    private final DisplayImageOptions option;
    DiverShopBean.DataBean indexDataBean_data;

    public MyListViewAdapter1(DiverShopBean.DataBean indexDataBean_data, Activity activity) {
        this.activity = activity;

        this.option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheOnDisc(true)
                .build();

        this.indexDataBean_data = indexDataBean_data;
    }

    @Override
    public int getCount() {
        // The outer list always has a single row; the GridAdapterItem_1 and GridAdapterItem_3
        // grids inside it size themselves from the bean's xin and tui lists.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * These fields are overwritten on every getView call with the views of the row just inflated.
     */
    private ImageView duihuan ;
    private ImageView keyong ;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View inflate = View.inflate(activity, R.layout.hone_item_item, null);

        duihuan = (ImageView) inflate.findViewById(R.id.duihuan);
        keyong = (ImageView) inflate.findViewById(R.id.keyong);

        SodukuGridView item_gv_2 = (SodukuGridView) inflate.findViewById(R.id.gv_item_2);
        SodukuGridView item_gv_1 = (SodukuGridView) inflate.findViewById(R.id.gv_item_1);
        SodukuGridView item_gv_3 = (SodukuGridView) inflate.findViewById(R.id.gv_item_3);

        // gv_item_2, gv_item_1 and gv_item_3 receive GridAdapterItem, GridAdapterItem_1 (xin list)
        // and GridAdapterItem_3 (tui list) respectively, all sharing one bean reference.
        GridAdapterItem gridAdapterItem_2 = new GridAdapterItem(activity, indexDataBean_data);
        GridAdapterItem_1 gridAdapterItem_1 = new GridAdapterItem_1(activity, indexDataBean_data);
        GridAdapterItem_3 gridAdapterItem_3 = new GridAdapterItem_3(activity, indexDataBean_data);

        item_gv_2.setAdapter(gridAdapterItem_2);
        item_gv_1.setAdapter(gridAdapterItem_1);
        item_gv_3.setAdapter(gridAdapterItem_3);


        duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,ParentProductListActivity.class);
                // fenqu is sent as the String "1", not an int, so the receiving screen has to read
                // it as a string extra to get this value.
                intent.putExtra("fenqu","1");
                activity.startActivity(intent);
            }
        });


        return inflate;
    }

}

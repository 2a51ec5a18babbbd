/*
 * Lays out the products returned by getRex of a home-page data bean as grid cells showing name,
 * price and image. Each call inflates a new cell, and tapping a cell opens the product detail
 * screen with that product's id.
 */
package com.ixvarix.qspapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.DiverShopBean;
import com.ixvarix.qspapp.ui.activities.products.ProductDetailActivity;

/**
 * Index子item适配器
 */
public class GridAdapterItem extends BaseAdapter {
    Activity activity;
    DiverShopBean.DataBean indexDataBean_data;
    /**
     * Shows the default picture for empty, loading and failed images, and caches downloads to
     * disk.
     */
    private final DisplayImageOptions option;
    private final ImageLoader imgageLoader;

    public GridAdapterItem(Activity activity, DiverShopBean.DataBean data) {
        this.activity = activity;
        this.indexDataBean_data = data;
        option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheOnDisc(true)
                .build();
        imgageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // Throws if getRex returns null; an empty list gives an empty grid.
        return indexDataBean_data.getRex().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflated with the parent's context, while image loading and the click use the stored
        // activity.
        View inflate = View.inflate(viewGroup.getContext(), R.layout.hone_item_gv_item, null);
        ImageView img = (ImageView) inflate.findViewById(R.id.img);
        TextView title = (TextView) inflate.findViewById(R.id.title);
        TextView keyong = (TextView) inflate.findViewById(R.id.keyong);
        TextView shichang = (TextView) inflate.findViewById(R.id.shichang);
        // Appending "" turns a null name into the literal text "null".
        title.setText(indexDataBean_data.getRex().get(position).getName()+"");
        // Shows the price with a yuan sign prefixed; the retail line below shows the same price.
        keyong.setText("￥" + indexDataBean_data.getRex().get(position).getPrice());

        shichang.setText("市场零售价 " + indexDataBean_data.getRex().get(position).getPrice());

        // The image URL is the configured base prefix plus the product's logo path, with a new
        // AppConfig read for each cell.
        imgageLoader.displayImage(new AppConfig(activity).pic_index_url+indexDataBean_data.getRex().get(position).getLogo(),img,option);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, ProductDetailActivity.class);
                // The product id is passed as a String under
                // ProductDetailActivity.INTENT_PARAM_ID; NEW_TASK is added even though the start
                // comes from an Activity.
                intent.putExtra(ProductDetailActivity.INTENT_PARAM_ID,indexDataBean_data.getRex().get(position).getId()+"");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        return inflate;
    }
}

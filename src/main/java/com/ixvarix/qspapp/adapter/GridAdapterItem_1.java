/*
 * Each cell in this grid looks up its entry by position in the bean's xin list: getCount takes
 * that list's size, and getView and the cell's click handler read the same list again. The bean is
 * therefore shared live state, not a copy. All image loads go through the shared ImageLoader with
 * one options object built once in the constructor.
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
 * Grid adapter for the "xin" list of one DataBean; each cell shows name, price, the price again as
 * market retail price and a logo, and opens product detail on tap.
 */
public class GridAdapterItem_1 extends BaseAdapter {
    /**
     * Held by reference; only its xin list is read, on every getCount, getView and click.
     */
    DiverShopBean.DataBean indexDataBean_data;
    Activity activity;

    //UrlLoader加载器方式
    private final ImageLoader imgageLoader;//图片加载器
    private final DisplayImageOptions option;//加载参数设置

    public GridAdapterItem_1(Activity activity, DiverShopBean.DataBean indexDataBean_data) {
        this.activity = activity;
        this.indexDataBean_data = indexDataBean_data;

        // default_pic is shown while a logo loads, when the URI is empty and when loading fails,
        // and cacheOnDisc keeps downloaded logos on disk for later cells.
        this.option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheOnDisc(true)
                .build();
        this.imgageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if getXin() returns null; an empty list gives an empty grid.
        return indexDataBean_data.getXin().size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View inflate = View.inflate(parent.getContext(), R.layout.hone_item_gv_item, null);

        ImageView img = (ImageView) inflate.findViewById(R.id.img);
        TextView title = (TextView) inflate.findViewById(R.id.title);
        TextView keyong = (TextView) inflate.findViewById(R.id.keyong);
        TextView shichang = (TextView) inflate.findViewById(R.id.shichang);


        // The "" prefix converts the value to text, so a null name shows as "null" instead of
        // throwing.
        title.setText(""+indexDataBean_data.getXin().get(position).getName());
        // keyong and shichang both take getPrice(): a price of 25 renders as "￥25" here and "市场零售价
        // 25" below.
        keyong.setText("￥"+indexDataBean_data.getXin().get(position).getPrice());
        shichang.setText("市场零售价 "+indexDataBean_data.getXin().get(position).getPrice());
        // A new AppConfig is built for each cell to read pic_index_url, and the logo path is
        // appended with no separator added: prefix P and logo a.png give Pa.png.
        imgageLoader.displayImage(new AppConfig(activity).pic_index_url + indexDataBean_data.getXin().get(position).getLogo(), img, option);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                // position is final so the listener can capture it; the xin entry is fetched at
                // click time, and its id is sent as a String under INTENT_PARAM_ID.
                intent.putExtra(ProductDetailActivity.INTENT_PARAM_ID, ""+indexDataBean_data.getXin().get(position).getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        return inflate;
    }


}

/*
 * Fills a product list in ParentProductListActivity with one row per goods item from a
 * ListBean_New list. Each row shows the name and price and loads a logo image through Universal
 * Image Loader. Tapping the row opens ProductDetailActivity for that item's id. The adapter keeps
 * the host activity for navigation and the application object for the image base URL.
 */
package com.ixvarix.qspapp.ui.activities.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.entities.ListBean_New;
import com.ixvarix.qspapp.ui.activities.ParentProductListActivity;
import com.ixvarix.qspapp.ui.activities.products.ProductDetailActivity;

import java.util.List;

public class brandItemAdapter extends BaseAdapter {

    /**
     * The goods list backs getCount, getItem and the click handler, and is read by position each
     * time.
     */
    List<ListBean_New.DataBean.GoodsBean> data;
    private final ParentProductListActivity activity;
    /**
     * These view fields are overwritten on each getView call, so they only ever refer to the most
     * recently built row.
     */
    private TextView tvTitle;
    private TextView sell_price;
    private TextView member_price;
    private ImageView imgLeftAvatar;
    private final ImageLoader imgageLoader;
    private final HiApplication app;


    public brandItemAdapter(ParentProductListActivity activity, List<ListBean_New.DataBean.GoodsBean> data) {
        this.activity = activity;
        this.data = data;
        imgageLoader = ImageLoader.getInstance();
        // The application object is cast to HiApplication so getAppConfig can supply the image
        // base URL.
        app = ((HiApplication) activity.getApplication());
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId give the goods bean and its list position, so the id here is the
        // index, not the product id.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call, with no parent attached, and the passed
            // convertView is ignored.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_home_item_goods, null, false);
            tvTitle = (TextView) convertView.findViewById(R.id.tvLeftTitle);
            sell_price = (TextView) convertView.findViewById(R.id.sell_price);
            member_price = (TextView) convertView.findViewById(R.id.member_price);
            imgLeftAvatar=(ImageView)convertView.findViewById(R.id.imgLeftAvatar);
            ListBean_New.DataBean.GoodsBean goodsBean = data.get(position);
            tvTitle.setText(goodsBean.getName());
            // The shelf price gets a "￥" prefix, and the second line shows the same price value
            // under the retail-price label.
            sell_price.setText("￥" + goodsBean.getPrice());
            member_price.setText("市场零售价:" + goodsBean.getPrice());

        // The default_pic drawable is shown while loading, when the URL is empty and when loading
        // fails, and loaded images are cached on disk.
        final DisplayImageOptions option = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_pic).showImageOnLoading(R.drawable.default_pic).
                showImageOnFail(R.drawable.default_pic).cacheOnDisc(true).build();

        // The image URL is the configured index prefix joined with the item's logo path, for
        // example prefix ".../pic/" plus logo "a.png" gives ".../pic/a.png".
        imgageLoader.displayImage(app.getAppConfig().pic_index_url+goodsBean.getLogo(),imgLeftAvatar, option);
        LinearLayout click_ll = (LinearLayout) convertView.findViewById(R.id.click_ll);
        click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                // The product id is turned into a String by concatenation. It is read from the
                // list when the click happens, not when the row is built.
                intent.putExtra(ProductDetailActivity.INTENT_PARAM_ID,""+data.get(position).getId());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

}

/*
 * Builds a grid of top-level categories, each cell a freshly inflated view with the category name
 * and logo. The first six titles get fixed colours by position, and a tap opens the product list
 * for that category's id. Image loading shares one options object that shows the default picture
 * while a URL is empty, while loading, or after a failure, and caches to disk.
 */
package com.ixvarix.qspapp.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.CatoryBean;
import com.ixvarix.qspapp.ui.activities.ParentProductListActivity;

import java.util.List;

/**
 * 分类下面的适配器
 */
public class CatroyGvAdapter extends BaseAdapter {

    FragmentActivity activity;
    private final ImageLoader imgageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions option;
    /**
     * Held by reference and must be non-null, because getCount calls size on it.
     */
    List<CatoryBean.DataBean> data;

    public CatroyGvAdapter(FragmentActivity activity, List<CatoryBean.DataBean> catory_data) {
        this.activity = activity;
        option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheOnDisc(true)
                .build();
        this.data=catory_data;
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        // Because a new view is inflated for every position, cells past index 5 keep the layout's
        // default title colour rather than a colour left on a recycled view.
        View inflate = View.inflate(activity, R.layout.home_item, null);
        ImageView homeNavgateImageView4 = (ImageView) inflate.findViewById(R.id.homeNavgateImageView4);
        TextView titile = (TextView) inflate.findViewById(R.id.titile);


        titile.setText(data.get(position).getName());
        // The URL is the configured image base prefix plus the category's logo path; a second
        // AppConfig is built on the next line only to log the same string.
        imgageLoader.displayImage(new AppConfig(activity).pic_index_url+data.get(position).getLogo(),homeNavgateImageView4,option);
        String index_url = new AppConfig(activity).pic_index_url+data.get(position).getLogo();
        Log.e("logo地址", "logo地址" + index_url);


        // 前六项标题各用一种颜色
        switch (position) {
            case 0:
                titile.setTextColor(Color.parseColor("#9D46FF"));
                break;
            case 1:
                titile.setTextColor(Color.parseColor("#FF561B"));
                break;
            case 2:
                titile.setTextColor(Color.parseColor("#01AF84"));

                break;
            case 3:
                titile.setTextColor(Color.parseColor("#FFAB18"));

                break;
            case 4:
                titile.setTextColor(Color.parseColor("#00B7EE"));

                break;
            case 5:
                titile.setTextColor(Color.parseColor("#FF3BF3"));

                break;

        }

        // The whole cell is clickable, and the final position lets the listener read the entry at
        // its own index when tapped.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new  Intent (activity, ParentProductListActivity.class);
                // The category id travels as a String extra under "sort_id"; no NEW_TASK flag is
                // added because an Activity starts it.
                intent.putExtra("sort_id", data.get(position).getId()+""   );
                activity.startActivity(intent  );
            }
        });

        return inflate;
    }
}

/*
 * Each cell in this grid comes from the bean's tui list: getCount takes that list's size, and
 * getView and each cell's click handler look up entries by position in the same live list. Cells
 * are inflated from hone_item_gv_item and show the name, the price under both price labels and a
 * logo. Tapping a cell opens ProductDetailActivity for that item's id.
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

public class GridAdapterItem_3 extends BaseAdapter {
    /**
     * Held by reference; only its tui list is read.
     */
    DiverShopBean.DataBean indexDataBean_data;
    Activity activity;

    //UrlLoader加载器方式
    private final ImageLoader imgageLoader;//图片加载器
    private final DisplayImageOptions option;//加载参数设置

    public GridAdapterItem_3(Activity activity, DiverShopBean.DataBean indexDataBean_data) {
        this.activity = activity;
        this.indexDataBean_data = indexDataBean_data;

        // One options object serves every cell: default_pic stands in while loading, for an empty
        // URI and on failure, and loaded files go to the disc cache.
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
        // Throws NullPointerException if getTui() returns null; an empty list yields no cells.
        return indexDataBean_data.getTui().size();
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


        // Both price fields show getPrice(): a price of 99 renders as "￥99" and "市场零售价 99". The ""
        // prefix makes a null name appear as "null".
        title.setText(""+indexDataBean_data.getTui().get(position).getName());
        keyong.setText("￥"+indexDataBean_data.getTui().get(position).getPrice());
        shichang.setText("市场零售价 "+indexDataBean_data.getTui().get(position).getPrice());
        // The logo path is appended unchanged to pic_index_url, read from a fresh AppConfig for
        // each cell.
        imgageLoader.displayImage(new AppConfig(activity).pic_index_url + indexDataBean_data.getTui().get(position).getLogo(), img, option);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                // The tui entry is read when the cell is clicked, not when it is bound, and its id
                // is sent as a String under INTENT_PARAM_ID with FLAG_ACTIVITY_NEW_TASK added.
                intent.putExtra(ProductDetailActivity.INTENT_PARAM_ID, ""+indexDataBean_data.getTui().get(position).getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        return inflate;
    }


}

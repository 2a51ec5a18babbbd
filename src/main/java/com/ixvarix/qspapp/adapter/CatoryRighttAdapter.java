/*
 * Fills the right-hand pane of the category screen with third-level category items, each showing a
 * name and a logo fetched by the shared image loader. Rows are recycled through a ViewHolder
 * stored in the view's tag. Tapping a row's click area opens the product list for that item's id.
 * The list is held by reference, so later changes to it appear only after the adapter is notified.
 */
package com.ixvarix.qspapp.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.entities.SpeciesDivShopBrand;
import com.ixvarix.qspapp.ui.activities.ParentProductListActivity;
import com.ixvarix.qspapp.ui.activities.TabCategoryFragMent_New;

import java.util.List;

public class CatoryRighttAdapter extends BaseAdapter {
    TabCategoryFragMent_New activity;
    List<SpeciesDivShopBrand.DataBean.Sort2Bean.Sort3Bean> alldata;
    private final ImageLoader imgageLoader;
    private final HiApplication app;

    public CatoryRighttAdapter(TabCategoryFragMent_New activity, List<SpeciesDivShopBrand.DataBean.Sort2Bean.Sort3Bean> sort2Been) {
        this.activity = activity;
        this.alldata = sort2Been;
        Log.e("22222", "什么样子" + sort2Been);
        imgageLoader = ImageLoader.getInstance();
        // The fragment must be attached here, since Fragment.getActivity() returns null before
        // attachment and after detachment.
        app = (HiApplication) activity.getActivity().getApplication();

    }


    @Override
    public int getCount() {
        return alldata.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Child views are looked up only when no recycled view is passed in; otherwise the holder
        // stored in the tag is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(activity.getContext()).inflate(R.layout.tab_home_item_goods_catory, null, false);
            viewHolder.tvLeftTitle = (TextView) view.findViewById(R.id.tvLeftTitle);
            viewHolder.sell_price = (TextView) view.findViewById(R.id.sell_price);
            viewHolder.member_price = (TextView) view.findViewById(R.id.member_price);
            viewHolder.imgLeftAvatar = (ImageView) view.findViewById(R.id.imgLeftAvatar);

            viewHolder.click_ll = (LinearLayout) view.findViewById(R.id.click_ll);
            viewHolder.jr_index_tv = (TextView) view.findViewById(R.id.jr_index_tv);

            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        final SpeciesDivShopBrand.DataBean.Sort2Bean.Sort3Bean goodsBean = alldata.get(i);


        viewHolder.tvLeftTitle.setText(goodsBean.getName());
        // The image URL is the configured base prefix concatenated with the item's logo path, with
        // no separator added.
        String logo = app.getAppConfig().pic_index_url + goodsBean.getLogo();
        imgageLoader.displayImage(logo, viewHolder.imgLeftAvatar, HiApplication.option);


        // The listener is set on every bind, not only at inflation, so a recycled row opens the
        // item it currently shows.
        viewHolder.click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity.getActivity(), ParentProductListActivity.class);
                // The id is converted to a String extra under "sort_id".
                intent.putExtra("sort_id", goodsBean.getId() + "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView tvLeftTitle;
        ImageView imgLeftAvatar;

        LinearLayout click_ll;
        TextView sell_price;
        TextView jr_index_tv;
        TextView member_price;
    }
}

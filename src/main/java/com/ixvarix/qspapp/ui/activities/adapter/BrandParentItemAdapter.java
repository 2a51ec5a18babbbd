/*
 * Supplies a list with two rows for one ProListBean.DataBean. Each getView call inflates a new row
 * from the brand item layout. The constructor captures the activity, data, shared ImageLoader and
 * application for the adapter's use.
 */
package com.ixvarix.qspapp.ui.activities.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.entities.ProListBean;

public class BrandParentItemAdapter extends BaseAdapter {
    private Activity activity;

    private final ImageLoader imgageLoader;


    private final HiApplication app;
    /**
     * Holds only the row inflated most recently; each getView call overwrites it.
     */
    private View inflate;
    ProListBean.DataBean data;
    private static int HEAD=0;
    private static int ITEM=1;


    public BrandParentItemAdapter(Activity activity, ProListBean.DataBean data){
        this.activity = activity;
        this.data=data;
        imgageLoader = ImageLoader.getInstance();
        app = (HiApplication)activity.getApplication();
    }
    @Override
    public int getCount() {
        // The count is fixed at two, whatever the data holds.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type=getItemViewType(position);
                // Inflating with a null root means the parent does not apply the XML root's layout
                // params in this call.
                inflate=
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_home_item_brand, null, false);
                GridView productGV=(GridView)inflate.findViewById(R.id.product_gv);

        return inflate;
    }


}

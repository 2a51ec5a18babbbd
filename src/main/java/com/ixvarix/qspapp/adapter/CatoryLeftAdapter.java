/*
 * Drives the left-hand list of top-level categories held in sort1 of a shared data bean. One row
 * is marked selected by the postion index and painted grey. Each click moves that index, redraws
 * the list, and asks the owning fragment to load the right-hand pane for the clicked category's id
 * through getRightData. The constructor's id also serves as the initially selected row.
 */
package com.ixvarix.qspapp.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.SpeciesDivShopBrand;
import com.ixvarix.qspapp.ui.activities.TabCategoryFragMent_New;

import java.util.ArrayList;

public class CatoryLeftAdapter extends BaseAdapter {

    TabCategoryFragMent_New activity;
    SpeciesDivShopBrand.DataBean alldata;
    private TextView textView1;
    /**
     * Index of the highlighted row, starting at the constructor's id; an id of -1 matches no row,
     * so nothing is highlighted at first.
     */
    int postion = 0;
    ListView out_lv_catory;
    /**
     * When not -1, drawing the selected row also requests its right-hand data, so a constructor id
     * of 2 loads row 2's data on the first layout pass.
     */
    int type = -1;

    public CatoryLeftAdapter(TabCategoryFragMent_New tabCategoryFragMent_new, SpeciesDivShopBrand.DataBean alldata, ListView lv_catory, int id) {
        this.activity = tabCategoryFragMent_new;
        this.alldata = alldata;
        this.out_lv_catory = lv_catory;
        this.type = id;
        postion = id;
    }


    @Override
    public int getCount() {
        return alldata.getSort1().size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {


        // A fresh row is inflated on every call and the recycled view is ignored, so no background
        // or listener state carries over between rows.
        View itemView = LayoutInflater.from(activity.getContext()).inflate(R.layout.tab_home_right_catory, null, false);
        textView1 = (TextView) itemView.findViewById(R.id.left_tv);
        textView1.setText(alldata.getSort1().get(i).getName() + "");


        if (postion == i) {
            itemView.setBackgroundColor(Color.parseColor("#E8E8E8"));
            if (type != -1) {
                setRightAdapter(i);
            }

        } else {
            itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }


        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postion = i;
                //刷新自身
                notifyDataSetChanged();

                // Both branches request the same data; when type is not -1, the redraw from
                // notifyDataSetChanged also reaches the request in getView.
                if (type != -1) setRightAdapter(i);
                else {
                    //适配右边数据
                    setRightAdapter(i);
                }

            }
        });
        return itemView;
    }


    /*
   * 根据父id每个集合的子集合
   * */
    private ArrayList<SpeciesDivShopBrand.DataBean.Sort2Bean> calcLevel(int ft_id) {
        Log.e("骑士派", "计算获取下级集合" + ft_id);
        // Collects, in list order, every sort2 entry whose ft_id equals the given id, and returns
        // an empty list when none match.
        ArrayList<SpeciesDivShopBrand.DataBean.Sort2Bean> sort2Been_list = new ArrayList<>();
        SpeciesDivShopBrand.DataBean.Sort2Bean sort2Bean;
        for (int i = 0; i < alldata.getSort2().size(); i++) {
            if (ft_id == alldata.getSort2().get(i).getFt_id()) {
                sort2Bean = alldata.getSort2().get(i);
                sort2Been_list.add(sort2Bean);
            }
        }

        return sort2Been_list;
    }

    /**
     * 通过id获取到右边的数据
     */
    public void setRightAdapter(int i) {
        activity.getRightData(alldata.getSort1().get(i).getId());
    }

}

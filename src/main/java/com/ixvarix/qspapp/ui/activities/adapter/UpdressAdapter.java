/*
 * Shows a list of saved delivery addresses and lets the user pick one for ChangeAdressActivity.
 * Each row shows a name, a labelled phone number and a full address. Tapping a row hands that
 * address's bean back to the activity as its result and closes it, so the activity that started
 * ChangeAdressActivity gets the choice in its result callback.
 */
package com.ixvarix.qspapp.ui.activities.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.ui.activities.user.ChangeAdressActivity;

import java.util.List;

public class UpdressAdapter extends BaseAdapter {

    /**
     * The host activity, kept so a row click can set its result and finish it.
     */
    ChangeAdressActivity changeAdressActivity;
    /**
     * The backing list is used as given and not copied, so changes to it show only after the
     * adapter is refreshed.
     */
    List<AddressManagerBean.DataBean> address_list_data;
    private static final int DELETED_ADDRESS=222;

    public UpdressAdapter(List<AddressManagerBean.DataBean> address_list_data, final ChangeAdressActivity changeAdressActivity) {
        this.address_list_data = address_list_data;
        this.changeAdressActivity = changeAdressActivity;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so the list must not be null when the
        // ListView asks for it.
        return address_list_data.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused.
        View view = View.inflate(parent.getContext(), com.ixvarix.qspapp.R.layout.mymall_setting_upaddress_item1, null);
        //地址
        final AddressManagerBean.DataBean dataBean = address_list_data.get(position);
        TextView name_address=(TextView)view.findViewById(R.id.name_address);
        TextView phone_address=(TextView)view.findViewById(R.id.phone_address);
        TextView address_address=(TextView)view.findViewById(R.id.address_address);
        LinearLayout sele_address=(LinearLayout)view.findViewById(R.id.sele_address);

        name_address.setText(dataBean.getName());
        // The label "手机号：" goes in front of the raw phone value.
        phone_address.setText("手机号："+dataBean.getPhone());
        // Province, city, county and street detail are joined with two spaces each, for example "P
        // C  D  No.5".
        address_address.setText(dataBean.getProvince_name()+"  "+dataBean.getCity_name()+"  "+dataBean.getCountry_name()+"  "+dataBean.getAddress());

        // Tapping the row returns the full DataBean under the key "addressID" with result code
        // 200, then closes the activity.
        sele_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("addressID", dataBean);
                changeAdressActivity.setResult(200, intent);
                changeAdressActivity.finish();
            }
        });

        return view;
    }

}

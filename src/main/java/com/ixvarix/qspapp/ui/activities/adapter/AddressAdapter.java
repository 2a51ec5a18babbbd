/*
 * Renders each address as a list row with name, phone, a default switch, and the province, city,
 * country and street joined by double spaces. Every getView call inflates a new row and does not
 * reuse convertView. Tapping delete sends a GET through the hosting activity's httpUtil with
 * request code 222, so that activity handles the response. Tapping edit opens AddAddressActivity
 * with the address id. Drawing a row whose is_default is "1" also stores that address as the
 * default in Preferences.
 */
package com.ixvarix.qspapp.ui.activities.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.ui.activities.user.AddAddressActivity;
import com.ixvarix.qspapp.ui.activities.user.AdressManagerActivity;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    /**
     * Request code sent with the delete request, so the activity's response handling can tell this
     * call apart from its other requests.
     */
    private static final int DELETED_ADDRESS = 222;
    /**
     * Backing list, held by reference rather than copied; changes show only after the adapter is
     * notified.
     */
    List<AddressManagerBean.DataBean> address_list_data;
    AdressManagerActivity adressManagerActivity;

    public AddressAdapter(List<AddressManagerBean.DataBean> address_list_data, AdressManagerActivity adressManagerActivity) {
        this.address_list_data = address_list_data;
        this.adressManagerActivity = adressManagerActivity;
    }

    @Override
    public int getCount() {
        // The row count follows the list size.
        return address_list_data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = View.inflate(viewGroup.getContext(), R.layout.mymall_setting_address_item1, null);
        final AddressManagerBean.DataBean dataBean = address_list_data.get(i);

        TextView name_address = (TextView) inflate.findViewById(R.id.name_address);
        TextView phone_address = (TextView) inflate.findViewById(R.id.phone_address);
        TextView address_address = (TextView) inflate.findViewById(R.id.address_address);
        TextView delete_address = (TextView) inflate.findViewById(R.id.delete_address);
        TextView update_address = (TextView) inflate.findViewById(R.id.update_address);
        Switch is_default = (Switch) inflate.findViewById(R.id.is_default);

        name_address.setText(dataBean.getName());
        phone_address.setText(dataBean.getPhone()+"");
        address_address.setText(dataBean.getProvince_name() + "  " + dataBean.getCity_name()
                + "  " + dataBean.getCountry_name() + "  " + dataBean.getAddress());
        // Only the exact string "1" counts as default; null or any other value leaves the switch
        // off.
        is_default.setChecked("1".equals(dataBean.getIs_default())? true : false);
        if ("1".equals(dataBean.getIs_default())){
            // Rendering has a side effect here: the stored default is rewritten each time a
            // default row is drawn, so it follows the most recently drawn "1" row.
            Preferences.setDefaultAddress(dataBean);

        }
        delete_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the delete URL from the configured address base URL with the id as the
                // only query parameter, for example base + "delete_address?id=5".
                String dele_url = new AppConfig(adressManagerActivity).getAddressData() + "delete_address?id=" + dataBean.getId();

                adressManagerActivity.httpUtil.get(dele_url, DELETED_ADDRESS, 10);
            }
        });
        update_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(adressManagerActivity, AddAddressActivity.class);
                // The id travels under the key "address_id".
                intent.putExtra("address_id",dataBean.getId());
                adressManagerActivity.startActivity(intent);

            }
        });
        return inflate;
    }
}

/*
 * Drives the delivery home drawer: getView inflates one row per entry, sets its label and icon
 * from two arrays indexed together, and attaches a click handler. A click first reads the stored
 * login from Preferences; with no user, every entry opens the login screen instead. With a user,
 * entries 0 to 3 open WebViewActivity with a URL and title, three of them adding the uid as a
 * query parameter. Entry 4 opens an external chat URI, and entry 5 asks the hosting activity to
 * fetch a version update.
 */
package com.ixvarix.qspapp.ui.activities.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.entities.LoginBean2;
import com.ixvarix.qspapp.ui.activities.deliver_goods.DiverGoodsHomeActivity;
import com.ixvarix.qspapp.ui.activities.join_driver.ContactUrl;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;

/**
 * Driver drawer menu with six fixed entries; the constructor argument newVersion controls the
 * new-version badge on the last entry.
 */
public class MyDrawLayoutAdapter1 extends BaseAdapter {

    DiverGoodsHomeActivity diverHomeActivity;
    /**
     * With 0 the last row hides the badge and with 1 it shows it; any other value leaves the
     * layout's own visibility.
     */
    int newVersion;

    public MyDrawLayoutAdapter1(DiverGoodsHomeActivity diverHomeActivity, int newVersion) {
        this.diverHomeActivity = diverHomeActivity;
        this.newVersion = newVersion;
        Log.e("", "你是谁"+newVersion);
    }

    /**
     * Labels and icons pair by index, so both arrays must keep the same length and order; getCount
     * reads only arr.
     */
    String arr[] = { "我的钱包", "订单记录", "优惠券", "收费标准", "客服中心","更新版本" };
    int pic[] = { R.drawable.charge_icon, R.drawable.order_icon,
            R.drawable.discount_icon, R.drawable.charge_icon,
            R.drawable.customer_icon, R.drawable.viersion_icon };
    @Override
    public int getCount() {
        return arr.length;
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
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        // A new row is inflated each time; convertView is not reused.
        View view = View
                .inflate(diverHomeActivity, R.layout.drawlayout_diver_item, null);

        TextView mTextView = (TextView) view.findViewById(R.id.titleTextView);
        ImageView typeImageView = (ImageView) view
                .findViewById(R.id.typeImageView);

        ImageView new_version_icon = (ImageView) view
                .findViewById(R.id.new_version_icon);
        LinearLayout item_click = (LinearLayout) view
                .findViewById(R.id.item_click);
        item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("", "positionposition" + position);
                // The login is read at click time, not bind time, so logging in after the menu is
                // drawn takes effect without rebinding.
                LoginBean2.DataBean userInfo = Preferences.getUserInfo();
                if (userInfo != null) {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(
                                    diverHomeActivity.getApplicationContext(),
                                    WebViewActivity.class);
                            // The uid is the first query parameter, for example base URL +
                            // "?uid=42".
                            intent.putExtra("webUrl", ContactUrl.MyWallet+"?uid="+userInfo.getUid());
                            intent.putExtra("webTitle", "我的钱包");
                            diverHomeActivity.startActivity(intent);
                            break;
                        case 1:
                            Intent intent2 = new Intent(
                                    diverHomeActivity.getApplicationContext(),
                                    WebViewActivity.class);
                            intent2.putExtra("webUrl", "http://app.example/index.php/qishi/orderu/car_order?uid="+userInfo.getUid());
                            intent2.putExtra("webTitle", "订单记录");
                            diverHomeActivity.startActivity(intent2);
                            break;
                        case 2:
                            Intent intent3 = new Intent(
                                    diverHomeActivity.getApplicationContext(),
                                    WebViewActivity.class);
                            // Sends type=1 after the uid.
                            intent3.putExtra("webUrl", ContactUrl.Youhui+"?uid="+userInfo.getUid()+"&type=1");
                            intent3.putExtra("webTitle", "优惠券");
                            diverHomeActivity.startActivity(intent3);
                            break;
                        case 3:
                            Intent intent4 = new Intent(
                                    diverHomeActivity.getApplicationContext(),
                                    WebViewActivity.class);
                            intent4.putExtra("webUrl", "http://app.example/index.php/neirs/notice/index");
                            intent4.putExtra("webTitle", "收费标准");
                            diverHomeActivity.startActivity(intent4);
                            break;
                        case 4:
                            // Any failure to start the view intent, such as no app handling the
                            // scheme, is caught and ignored, so the tap then does nothing.
                            try {
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";// uin是发送过去的qq号码
                            diverHomeActivity.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception ex) {
                        }
                            break;
                        case 5:

                            // Checking for and applying the update is left to the hosting
                            // activity.
                            diverHomeActivity.fetchVersionToUpdate();
                            break;


                    }
                } else {
                    Intent intent = new Intent(diverHomeActivity, UserLoginActivity.class);
                    diverHomeActivity.startActivity(intent);
                }

            }
        });
        mTextView.setText(arr[position]);
        typeImageView.setImageResource(pic[position]);

        // Only the last entry can show the badge; all other rows hide it explicitly.
        if (position == arr.length - 1) {
            if (newVersion == 0) {
                new_version_icon.setVisibility(View.GONE);
            } else if (newVersion == 1) {
                new_version_icon.setVisibility(View.VISIBLE);
            }
        } else {
            new_version_icon.setVisibility(View.GONE);
        }

        return view;
    }

}

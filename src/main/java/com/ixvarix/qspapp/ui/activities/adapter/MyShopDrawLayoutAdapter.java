/*
 * RecyclerView adapter for the shop drawer menu. onCreateViewHolder inflates the shared drawer row
 * and caches its title, icon and badge views in a ViewHolder. onBindViewHolder then fills the
 * label and icon from two arrays indexed together and sets the badge. Rows get no click handling
 * here.
 */
package com.ixvarix.qspapp.ui.activities.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.activities.MainActivity;

public class MyShopDrawLayoutAdapter extends
		RecyclerView.Adapter<MyShopDrawLayoutAdapter.ViewHolder> {

	MainActivity mainActivity;
	/**
	 * Labels and icons pair by index; getItemCount reads only arr, so pic must be at least as
	 * long.
	 */
	String arr[] = { "订单记录", "优惠券", "收费标准", "客服中心" ,"更新版本"};
	int pic[] = {R.drawable.order_icon,
			R.drawable.discount_icon, R.drawable.charge_icon,
			R.drawable.customer_icon,R.drawable.viersion_icon };

	public MyShopDrawLayoutAdapter(MainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflated without a parent, so this call does not apply the row's XML layout params.
		View view = View
				.inflate(mainActivity, R.layout.drawlayout_diver_item, null);
		ViewHolder vh = new ViewHolder(view);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		holder.mTextView.setText(arr[position]);
		holder.typeImageView.setImageResource(pic[position]);

		// The update badge on the last row is always shown here, with no version flag. Other rows
		// hide it explicitly because recycled holders may have shown it before.
		if (position == (arr.length -1 )) {
			holder.new_version_icon.setVisibility(View.VISIBLE);
		} else {
			holder.new_version_icon.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {

		return arr.length;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView mTextView;
		public ImageView typeImageView;
		public ImageView new_version_icon;

		public ViewHolder(View view) {
			super(view);

			// Views are looked up once per holder, so binding does no findViewById.
			mTextView = (TextView) view.findViewById(R.id.titleTextView);
			typeImageView = (ImageView) view
					.findViewById(R.id.typeImageView);

			new_version_icon = (ImageView) view
					.findViewById(R.id.new_version_icon);

		}
	}

}

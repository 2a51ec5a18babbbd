/*
 * Links each @Bind field of EditOrderInfoActivity to its view in the layout. ButterKnife.bind
 * finds this class by the name "$$ViewBinder" and calls bind. Each field follows the same two
 * steps: find the view by resource id, then cast it to the field's type. The description string is
 * used in error messages. unbind clears the same sixteen fields so the activity no longer holds
 * references to those views.
 */
package com.ixvarix.qspapp.ui.activities.deliver_goods;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;

public class EditOrderInfoActivity$$ViewBinder<T extends EditOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is what views are found from, here the activity. The target is the activity whose
   * fields are assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView reports an error that names the field if the layout has no view with this
    // id. castView does the same if the view is not of the expected type.
    view = finder.findRequiredView(source, R.id.good_ll, "field 'goodLl'");
    target.goodLl = (LinearLayout) finder.castView(view, R.id.good_ll, "field 'goodLl'");
    view = finder.findRequiredView(source, R.id.check_ll, "field 'checkLl'");
    target.checkLl = (LinearLayout) finder.castView(view, R.id.check_ll, "field 'checkLl'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgBack = (ImageView) finder.castView(view, R.id.imgBack, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The id lyTopBar_ ends in an underscore, but it is stored in the field lyTopBar.
    view = finder.findRequiredView(source, R.id.lyTopBar_, "field 'lyTopBar'");
    target.lyTopBar = (RelativeLayout) finder.castView(view, R.id.lyTopBar_, "field 'lyTopBar'");
    view = finder.findRequiredView(source, R.id.title_poi, "field 'titlePoi'");
    target.titlePoi = (TextView) finder.castView(view, R.id.title_poi, "field 'titlePoi'");
    view = finder.findRequiredView(source, R.id.address_poi, "field 'addressPoi'");
    target.addressPoi = (TextView) finder.castView(view, R.id.address_poi, "field 'addressPoi'");
    view = finder.findRequiredView(source, R.id.no_door, "field 'noDoor'");
    target.noDoor = (EditText) finder.castView(view, R.id.no_door, "field 'noDoor'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = (EditText) finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.contcat_phone, "field 'contcatPhone'");
    target.contcatPhone = (EditText) finder.castView(view, R.id.contcat_phone, "field 'contcatPhone'");
    view = finder.findRequiredView(source, R.id.goods_suscerb, "field 'goodsSuscerb'");
    target.goodsSuscerb = (EditText) finder.castView(view, R.id.goods_suscerb, "field 'goodsSuscerb'");
    view = finder.findRequiredView(source, R.id.agree_carpooling, "field 'agreeCarpooling'");
    target.agreeCarpooling = (CheckBox) finder.castView(view, R.id.agree_carpooling, "field 'agreeCarpooling'");
    view = finder.findRequiredView(source, R.id.agree_return, "field 'agreeReturn'");
    target.agreeReturn = (CheckBox) finder.castView(view, R.id.agree_return, "field 'agreeReturn'");
    view = finder.findRequiredView(source, R.id.agree_carry, "field 'agreeCarry'");
    target.agreeCarry = (CheckBox) finder.castView(view, R.id.agree_carry, "field 'agreeCarry'");
    view = finder.findRequiredView(source, R.id.commit_address, "field 'commitAddress'");
    target.commitAddress = (TextView) finder.castView(view, R.id.commit_address, "field 'commitAddress'");
    view = finder.findRequiredView(source, R.id.activity_edit_order_info, "field 'activityEditOrderInfo'");
    target.activityEditOrderInfo = (RelativeLayout) finder.castView(view, R.id.activity_edit_order_info, "field 'activityEditOrderInfo'");
  }

  /**
   * Setting each field back to null releases the views. Any use of these fields after unbind will
   * hit null.
   */
  @Override public void unbind(T target) {
    target.goodLl = null;
    target.checkLl = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.lyTopBar = null;
    target.titlePoi = null;
    target.addressPoi = null;
    target.noDoor = null;
    target.contactName = null;
    target.contcatPhone = null;
    target.goodsSuscerb = null;
    target.agreeCarpooling = null;
    target.agreeReturn = null;
    target.agreeCarry = null;
    target.commitAddress = null;
    target.activityEditOrderInfo = null;
  }
}

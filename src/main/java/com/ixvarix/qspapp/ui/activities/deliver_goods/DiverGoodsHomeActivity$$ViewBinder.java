/*
 * Looks up each view of the delivery home screen by resource id and stores it in the matching
 * field of DiverGoodsHomeActivity, and unbind clears those same fields again. ButterKnife passes
 * in a Finder that searches the source, here the activity's view tree. findRequiredView throws,
 * naming the quoted field, when an id is missing from the layout, and castView converts the found
 * View to the field's declared type. bind can only succeed after the layout has been set. unbind
 * nulls exactly the 25 fields that bind fills, so the two lists have to be edited together.
 */
package com.ixvarix.qspapp.ui.activities.deliver_goods;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.widgets.roundedImageView.RoundedImageView;

/**
 * Assigns the target's fields directly from outside the class, so every bound field in
 * DiverGoodsHomeActivity must stay non-private and in this package.
 */
public class DiverGoodsHomeActivity$$ViewBinder<T extends DiverGoodsHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each value is used only by the castView call that
    // follows it.
    View view;
    // Each pair is one lookup and one cast. The description string goes into the error message, so
    // a layout without go_login fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.go_login, "field 'goLogin'");
    target.goLogin = finder.castView(view, R.id.go_login, "field 'goLogin'");
    view = finder.findRequiredView(source, R.id.activity_diver_home, "field 'activityDiverHome'");
    target.activityDiverHome = finder.castView(view, R.id.activity_diver_home, "field 'activityDiverHome'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.slip_menu, "field 'slipMenu'");
    target.slipMenu = finder.castView(view, R.id.slip_menu, "field 'slipMenu'");
    view = finder.findRequiredView(source, R.id.start_destination, "field 'startDestination'");
    target.startDestination = finder.castView(view, R.id.start_destination, "field 'startDestination'");
    view = finder.findRequiredView(source, R.id.end_destination, "field 'endDestination'");
    target.endDestination = finder.castView(view, R.id.end_destination, "field 'endDestination'");
    view = finder.findRequiredView(source, R.id.price_diver, "field 'priceDiver'");
    target.priceDiver = finder.castView(view, R.id.price_diver, "field 'priceDiver'");
    view = finder.findRequiredView(source, R.id.title_poi_start, "field 'titlePoiStart'");
    target.titlePoiStart = finder.castView(view, R.id.title_poi_start, "field 'titlePoiStart'");
    view = finder.findRequiredView(source, R.id.detailed_poi_start, "field 'detailedPoiStart'");
    target.detailedPoiStart = finder.castView(view, R.id.detailed_poi_start, "field 'detailedPoiStart'");
    view = finder.findRequiredView(source, R.id.title_poi_end, "field 'titlePoiEnd'");
    target.titlePoiEnd = finder.castView(view, R.id.title_poi_end, "field 'titlePoiEnd'");
    view = finder.findRequiredView(source, R.id.detailed_poi_end, "field 'detailedPoiEnd'");
    target.detailedPoiEnd = finder.castView(view, R.id.detailed_poi_end, "field 'detailedPoiEnd'");
    view = finder.findRequiredView(source, R.id.shop_in, "field 'shopIn'");
    target.shopIn = finder.castView(view, R.id.shop_in, "field 'shopIn'");
    view = finder.findRequiredView(source, R.id.add_info, "field 'addInfo'");
    target.addInfo = finder.castView(view, R.id.add_info, "field 'addInfo'");
    view = finder.findRequiredView(source, R.id.left_go, "field 'leftGo'");
    target.leftGo = finder.castView(view, R.id.left_go, "field 'leftGo'");
    view = finder.findRequiredView(source, R.id.right_go, "field 'rightGo'");
    target.rightGo = finder.castView(view, R.id.right_go, "field 'rightGo'");
    view = finder.findRequiredView(source, R.id.car_load, "field 'carLoad'");
    target.carLoad = finder.castView(view, R.id.car_load, "field 'carLoad'");
    view = finder.findRequiredView(source, R.id.car_specifications, "field 'carSpecifications'");
    target.carSpecifications = finder.castView(view, R.id.car_specifications, "field 'carSpecifications'");
    view = finder.findRequiredView(source, R.id.car_volume, "field 'carVolume'");
    target.carVolume = finder.castView(view, R.id.car_volume, "field 'carVolume'");
    view = finder.findRequiredView(source, R.id.car_appointment_bootom, "field 'carAppointmentBootom'");
    target.carAppointmentBootom = finder.castView(view, R.id.car_appointment_bootom, "field 'carAppointmentBootom'");
    view = finder.findRequiredView(source, R.id.car_nowuse_bootom, "field 'carNowuseBootom'");
    target.carNowuseBootom = finder.castView(view, R.id.car_nowuse_bootom, "field 'carNowuseBootom'");
    view = finder.findRequiredView(source, R.id.car_call_bootom, "field 'carCallBootom'");
    target.carCallBootom = finder.castView(view, R.id.car_call_bootom, "field 'carCallBootom'");
    view = finder.findRequiredView(source, R.id.photo_login, "field 'photoLogin'");
    target.photoLogin = finder.castView(view, R.id.photo_login, "field 'photoLogin'");
    view = finder.findRequiredView(source, R.id.add_weight, "field 'addWeight'");
    target.addWeight = finder.castView(view, R.id.add_weight, "field 'addWeight'");
    view = finder.findRequiredView(source, R.id.add_youhui, "field 'addYouhui'");
    target.addYouhui = finder.castView(view, R.id.add_youhui, "field 'addYouhui'");
    view = finder.findRequiredView(source, R.id.add_price, "field 'addPrice'");
    target.addPrice = finder.castView(view, R.id.add_price, "field 'addPrice'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference so the activity no longer holds its views once ButterKnife
    // unbinds it. Any field added to bind needs a matching line here.
    target.goLogin = null;
    target.activityDiverHome = null;
    target.imgBack = null;
    target.slipMenu = null;
    target.startDestination = null;
    target.endDestination = null;
    target.priceDiver = null;
    target.titlePoiStart = null;
    target.detailedPoiStart = null;
    target.titlePoiEnd = null;
    target.detailedPoiEnd = null;
    target.shopIn = null;
    target.addInfo = null;
    target.leftGo = null;
    target.rightGo = null;
    target.carLoad = null;
    target.carSpecifications = null;
    target.carVolume = null;
    target.carAppointmentBootom = null;
    target.carNowuseBootom = null;
    target.carCallBootom = null;
    target.photoLogin = null;
    target.addWeight = null;
    target.addYouhui = null;
    target.addPrice = null;
  }
}

/*
 * Binds the map screen's views to its fields. bind looks up each of nine view ids in the source,
 * casts the view to the field's type and stores it on the target. unbind sets the same nine fields
 * back to null. Each lookup is required, so a layout without one of these ids fails during bind
 * with an error naming the field.
 */
package com.ixvarix.qspapp.ui.activities.deliver_goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.ixvarix.qspapp.R;

public class DiverGoodsMapActivity$$ViewBinder<T extends DiverGoodsMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view and then casts it. The quoted description names the field in
   * any error raised by either call.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.serach_et, "field 'serachEt'");
    target.serachEt = finder.castView(view, R.id.serach_et, "field 'serachEt'");
    view = finder.findRequiredView(source, R.id.edit_consignee, "field 'editConsignee'");
    target.editConsignee = finder.castView(view, R.id.edit_consignee, "field 'editConsignee'");
    view = finder.findRequiredView(source, R.id.sercah_list, "field 'sercahList'");
    target.sercahList = finder.castView(view, R.id.sercah_list, "field 'sercahList'");
    view = finder.findRequiredView(source, R.id.loction_top_tv, "field 'loctionTopTv'");
    target.loctionTopTv = finder.castView(view, R.id.loction_top_tv, "field 'loctionTopTv'");
    view = finder.findRequiredView(source, R.id.sure_location, "field 'sureLocation'");
    target.sureLocation = finder.castView(view, R.id.sure_location, "field 'sureLocation'");
    view = finder.findRequiredView(source, R.id.lyTopBar_, "field 'lyTopBar'");
    target.lyTopBar = finder.castView(view, R.id.lyTopBar_, "field 'lyTopBar'");
    view = finder.findRequiredView(source, R.id.bootom_do, "field 'bootomDo'");
    target.bootomDo = finder.castView(view, R.id.bootom_do, "field 'bootomDo'");
  }

  /**
   * Clears every bound field so the target no longer holds the views; bind must run again before
   * the fields are used.
   */
  @Override public void unbind(T target) {
    target.mapview = null;
    target.imgBack = null;
    target.serachEt = null;
    target.editConsignee = null;
    target.sercahList = null;
    target.loctionTopTv = null;
    target.sureLocation = null;
    target.lyTopBar = null;
    target.bootomDo = null;
  }
}

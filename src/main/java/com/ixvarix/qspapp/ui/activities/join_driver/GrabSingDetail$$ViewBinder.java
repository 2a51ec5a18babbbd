/*
 * Connects the order-detail screen's annotated fields to views in its layout, and later
 * disconnects them. bind looks up each id in the source through the Finder, casts the found view
 * to the field's declared type and stores it on the target; unbind clears the same fields. Both
 * methods cover the same twenty-three fields, so adding or removing a bound view in the activity
 * means changing both lists together. The id passed to findRequiredView and castView must match
 * the one in the activity's @Bind annotation.
 */
package com.ixvarix.qspapp.ui.activities.join_driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;

/**
 * The type parameter lets one binder serve GrabSingDetail and any subclass, since every field
 * written here is declared on GrabSingDetail.
 */
public class GrabSingDetail$$ViewBinder<T extends GrabSingDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the layout, so binding fails at once instead
   * of leaving a null field. The quoted field name is used only in that error message and in the
   * message for a failed cast. source is whatever was passed to ButterKnife.bind, which here is
   * the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each value is consumed by the castView call that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTitle1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tvTitle1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tt_order_time_type, "field 'ttOrderTimeType'");
    target.ttOrderTimeType = finder.castView(view, R.id.tt_order_time_type, "field 'ttOrderTimeType'");
    view = finder.findRequiredView(source, R.id.tt_time_str, "field 'ttTimeStr'");
    target.ttTimeStr = finder.castView(view, R.id.tt_time_str, "field 'ttTimeStr'");
    view = finder.findRequiredView(source, R.id.tt_po_lation, "field 'ttPoLation'");
    target.ttPoLation = finder.castView(view, R.id.tt_po_lation, "field 'ttPoLation'");
    view = finder.findRequiredView(source, R.id.tt_title_poi_start, "field 'ttTitlePoiStart'");
    target.ttTitlePoiStart = finder.castView(view, R.id.tt_title_poi_start, "field 'ttTitlePoiStart'");
    view = finder.findRequiredView(source, R.id.tt_detailed_poi_start, "field 'ttDetailedPoiStart'");
    target.ttDetailedPoiStart = finder.castView(view, R.id.tt_detailed_poi_start, "field 'ttDetailedPoiStart'");
    view = finder.findRequiredView(source, R.id.tt_title_poi_end, "field 'ttTitlePoiEnd'");
    target.ttTitlePoiEnd = finder.castView(view, R.id.tt_title_poi_end, "field 'ttTitlePoiEnd'");
    view = finder.findRequiredView(source, R.id.tt_detailed_poi_end, "field 'ttDetailedPoiEnd'");
    target.ttDetailedPoiEnd = finder.castView(view, R.id.tt_detailed_poi_end, "field 'ttDetailedPoiEnd'");
    view = finder.findRequiredView(source, R.id.tt_the_car_type, "field 'ttTheCarType'");
    target.ttTheCarType = finder.castView(view, R.id.tt_the_car_type, "field 'ttTheCarType'");
    view = finder.findRequiredView(source, R.id.tt_phone_nuber, "field 'ttPhoneNuber'");
    target.ttPhoneNuber = finder.castView(view, R.id.tt_phone_nuber, "field 'ttPhoneNuber'");
    view = finder.findRequiredView(source, R.id.tt_needreturn, "field 'ttNeedreturn'");
    target.ttNeedreturn = finder.castView(view, R.id.tt_needreturn, "field 'ttNeedreturn'");
    view = finder.findRequiredView(source, R.id.tt_needban, "field 'ttNeedban'");
    target.ttNeedban = finder.castView(view, R.id.tt_needban, "field 'ttNeedban'");
    view = finder.findRequiredView(source, R.id.tt_money, "field 'ttMoney'");
    target.ttMoney = finder.castView(view, R.id.tt_money, "field 'ttMoney'");
    view = finder.findRequiredView(source, R.id.tt_qiang_btn, "field 'ttQiangBtn'");
    target.ttQiangBtn = finder.castView(view, R.id.tt_qiang_btn, "field 'ttQiangBtn'");
    view = finder.findRequiredView(source, R.id.tt_needpin, "field 'ttNeedpin'");
    target.ttNeedpin = finder.castView(view, R.id.tt_needpin, "field 'ttNeedpin'");
    view = finder.findRequiredView(source, R.id.tt_money_again, "field 'ttMoneyAgain'");
    target.ttMoneyAgain = finder.castView(view, R.id.tt_money_again, "field 'ttMoneyAgain'");
    view = finder.findRequiredView(source, R.id.refresh_web, "field 'refreshWeb'");
    target.refreshWeb = finder.castView(view, R.id.refresh_web, "field 'refreshWeb'");
    view = finder.findRequiredView(source, R.id.start_destination, "field 'startDestination'");
    target.startDestination = finder.castView(view, R.id.start_destination, "field 'startDestination'");
    // The layout must contain a view with the lll id, or binding stops here and the remaining
    // fields are never set.
    view = finder.findRequiredView(source, R.id.lll, "field 'lll'");
    target.lll = finder.castView(view, R.id.lll, "field 'lll'");
    view = finder.findRequiredView(source, R.id.end_destination, "field 'endDestination'");
    target.endDestination = finder.castView(view, R.id.end_destination, "field 'endDestination'");
    view = finder.findRequiredView(source, R.id.activity_grab_sing_detail, "field 'activityGrabSingDetail'");
    target.activityGrabSingDetail = finder.castView(view, R.id.activity_grab_sing_detail, "field 'activityGrabSingDetail'");
    view = finder.findRequiredView(source, R.id.beizhuxinxi, "field 'beizhuxinxi'");
    target.beizhuxinxi = finder.castView(view, R.id.beizhuxinxi, "field 'beizhuxinxi'");
  }

  /**
   * Setting each field to null drops the target's references to its views, so any access before
   * the next bind meets null instead of a stale view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.ttOrderTimeType = null;
    target.ttTimeStr = null;
    target.ttPoLation = null;
    target.ttTitlePoiStart = null;
    target.ttDetailedPoiStart = null;
    target.ttTitlePoiEnd = null;
    target.ttDetailedPoiEnd = null;
    target.ttTheCarType = null;
    target.ttPhoneNuber = null;
    target.ttNeedreturn = null;
    target.ttNeedban = null;
    target.ttMoney = null;
    target.ttQiangBtn = null;
    target.ttNeedpin = null;
    target.ttMoneyAgain = null;
    target.refreshWeb = null;
    target.startDestination = null;
    target.lll = null;
    target.endDestination = null;
    target.activityGrabSingDetail = null;
    target.beizhuxinxi = null;
  }
}

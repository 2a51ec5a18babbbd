/*
 * ButterKnife view binder for MainActivity: bind looks up the drawer, the side RecyclerView and
 * three tab text views by resource ID in the source, casts each to its field's type and stores it
 * on the target. unbind clears the same five fields.
 */
package com.ixvarix.qspapp.ui.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;

/**
 * Buutonknife辅助类
 * 注入view注解到View属性字段和侦听回调方法
 *
 * @param <T> 绑定目标对象。
 */
public class MainActivity$$ViewBinder<T extends com.ixvarix.qspapp.ui.activities.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is not found, and the quoted field description goes into
    // its error message.
    view = finder.findRequiredView(source, R.id.activity_diver_home, "field 'activityDiverHome'");
    target.activityDiverHome = finder.castView(view, R.id.activity_diver_home, "field 'activityDiverHome'");
    view = finder.findRequiredView(source, R.id.recycle_diver_slip, "field 'recycleDiverSlip'");
    target.recycleDiverSlip = finder.castView(view, R.id.recycle_diver_slip, "field 'recycleDiverSlip'");
    view = finder.findRequiredView(source, R.id.tv_01, "field 'tv01'");
    target.tv01 = finder.castView(view, R.id.tv_01, "field 'tv01'");
    view = finder.findRequiredView(source, R.id.tv_02, "field 'tv02'");
    target.tv02 = finder.castView(view, R.id.tv_02, "field 'tv02'");
    view = finder.findRequiredView(source, R.id.tv_03, "field 'tv03'");
    target.tv03 = finder.castView(view, R.id.tv_03, "field 'tv03'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields leaves the target with no view references once it is unbound.
    target.activityDiverHome = null;
    target.recycleDiverSlip = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
  }
}

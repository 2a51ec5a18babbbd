/*
 * Binds ProductOrdersActivity's two navigation image views to their layout views for ButterKnife,
 * and clears both fields again on unbind.
 */
package com.ixvarix.qspapp.ui.activities.products;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;

public class ProductOrdersActivity$$ViewBinder<T extends ProductOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both views must exist in the source layout. The quoted field name is what ButterKnife
    // reports if a lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.index_nav_btn_01, "field 'indexNavBtn01'");
    target.indexNavBtn01 = finder.castView(view, R.id.index_nav_btn_01, "field 'indexNavBtn01'");
    view = finder.findRequiredView(source, R.id.index_nav_btn_03, "field 'indexNavBtn03'");
    target.indexNavBtn03 = finder.castView(view, R.id.index_nav_btn_03, "field 'indexNavBtn03'");
  }

  @Override
  public void unbind(T target) {
    target.indexNavBtn01 = null;
    target.indexNavBtn03 = null;
  }
}

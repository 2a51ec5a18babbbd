/*
 * Binds the two navigation ImageViews of CertActivity1 by resource id. bind finds each required
 * view in the source and casts it into the matching field of the target. unbind sets both fields
 * back to null, so the activity stops holding them.
 */
package com.ixvarix.qspapp.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;

public class CertActivity1$$ViewBinder<T extends CertActivity1> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_nav_btn_01, "field 'indexNavBtn01'");
    target.indexNavBtn01 = finder.castView(view, R.id.index_nav_btn_01, "field 'indexNavBtn01'");
    view = finder.findRequiredView(source, R.id.index_nav_btn_02, "field 'indexNavBtn02'");
    target.indexNavBtn02 = finder.castView(view, R.id.index_nav_btn_02, "field 'indexNavBtn02'");
  }

  @Override public void unbind(T target) {
    target.indexNavBtn01 = null;
    target.indexNavBtn02 = null;
  }
}

/*
 * Binds the four entry TextViews of MenuHomeActivity to its fields by resource id, and clears
 * those fields again on unbind. ButterKnife.bind(this) in the activity drives bind, so the layout
 * must already be set.
 */
package com.ixvarix.qspapp.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;

public class MenuHomeActivity$$ViewBinder<T extends MenuHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the view up in source and casts it to the field's type. The quoted string
    // names the field in the error raised when that id is absent from the layout.
    view = finder.findRequiredView(source, R.id.in_shop, "field 'inShop'");
    target.inShop = finder.castView(view, R.id.in_shop, "field 'inShop'");
    view = finder.findRequiredView(source, R.id.in_send, "field 'inSend'");
    target.inSend = finder.castView(view, R.id.in_send, "field 'inSend'");
    view = finder.findRequiredView(source, R.id.in_diver, "field 'inDiver'");
    target.inDiver = finder.castView(view, R.id.in_diver, "field 'inDiver'");
    view = finder.findRequiredView(source, R.id.in_bybycle, "field 'inBybycle'");
    target.inBybycle = finder.castView(view, R.id.in_bybycle, "field 'inBybycle'");
  }

  /**
   * Nulling the four references lets the views be released once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.inShop = null;
    target.inSend = null;
    target.inDiver = null;
    target.inBybycle = null;
  }
}

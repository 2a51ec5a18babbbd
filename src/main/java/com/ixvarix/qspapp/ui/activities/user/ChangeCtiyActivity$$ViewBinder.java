/*
 * Binds the three views ChangeCtiyActivity needs into its package-visible fields: findRequiredView
 * fetches each one by id, castView converts it to the field's type, and the quoted field name is
 * used in the failure message. unbind sets all three fields back to null.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;

public class ChangeCtiyActivity$$ViewBinder<T extends ChangeCtiyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The city field is filled from the layout id yy_etRegPassWordAgain, so id and field names
        // differ.
        view = finder.findRequiredView(source, R.id.yy_etRegPassWordAgain, "field 'cityEditText'");
        target.cityEditText = finder.castView(view, R.id.yy_etRegPassWordAgain, "field 'cityEditText'");
        view = finder.findRequiredView(source, R.id.yys_btnSave, "field 'yyBtnSave'");
        target.yyBtnSave = finder.castView(view, R.id.yys_btnSave, "field 'yyBtnSave'");
        view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
        target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    }

    @Override public void unbind(T target) {
        target.cityEditText = null;
        target.yyBtnSave = null;
        target.imgBack = null;
    }
}

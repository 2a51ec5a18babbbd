/*
 * Binds the three views ChangePhoneActivity needs into its package-visible fields:
 * findRequiredView fetches each one by id, castView converts it to the field's type, and the
 * quoted field name is used in the failure message. unbind sets all three fields back to null.
 */
package com.ixvarix.qspapp.ui.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.yy_etRegPassWordAgain, "field 'phoneEditText'");
        target.phoneEditText = finder.castView(view, R.id.yy_etRegPassWordAgain, "field 'phoneEditText'");
        // The save button here comes from the id yy_btnSave, while the city and nickname binders
        // use yys_btnSave.
        view = finder.findRequiredView(source, R.id.yy_btnSave, "field 'yyBtnSave'");
        target.yyBtnSave = finder.castView(view, R.id.yy_btnSave, "field 'yyBtnSave'");
        view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
        target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    }

    @Override public void unbind(T target) {
        target.phoneEditText = null;
        target.yyBtnSave = null;
        target.imgBack = null;
    }
}

/*
 * Copies twelve views from the bound layout into the fragment's fields, looking each one up by
 * resource id, and clears the same twelve fields again in unbind. ButterKnife calls bind with a
 * finder and a source. findRequiredView fails with an error that includes the description string
 * when the id is absent. castView then casts the found view to the field's declared type.
 */
package com.ixvarix.qspapp.ui.activities.join_driver;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvarix.qspapp.R;

public class JoinDiverTabUserCenterFragMent$$ViewBinder<T extends JoinDiverTabUserCenterFragMent> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, so each find/cast pair must pass the same id, or a
    // field would receive the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.diver_name, "field 'diverName'");
    target.diverName = finder.castView(view, R.id.diver_name, "field 'diverName'");
    view = finder.findRequiredView(source, R.id.diver_age, "field 'diverAge'");
    target.diverAge = finder.castView(view, R.id.diver_age, "field 'diverAge'");
    view = finder.findRequiredView(source, R.id.license_type, "field 'licenseType'");
    target.licenseType = finder.castView(view, R.id.license_type, "field 'licenseType'");
    view = finder.findRequiredView(source, R.id.car_type, "field 'carType'");
    target.carType = finder.castView(view, R.id.car_type, "field 'carType'");
    view = finder.findRequiredView(source, R.id.plate_number, "field 'plateNumber'");
    target.plateNumber = finder.castView(view, R.id.plate_number, "field 'plateNumber'");
    view = finder.findRequiredView(source, R.id.my_wallet, "field 'myWallet'");
    target.myWallet = finder.castView(view, R.id.my_wallet, "field 'myWallet'");
    view = finder.findRequiredView(source, R.id.diver_rules, "field 'diverRules'");
    target.diverRules = finder.castView(view, R.id.diver_rules, "field 'diverRules'");
    view = finder.findRequiredView(source, R.id.charges_rules, "field 'chargesRules'");
    target.chargesRules = finder.castView(view, R.id.charges_rules, "field 'chargesRules'");
    view = finder.findRequiredView(source, R.id.customer_service_center, "field 'customerServiceCenter'");
    target.customerServiceCenter = finder.castView(view, R.id.customer_service_center, "field 'customerServiceCenter'");
    view = finder.findRequiredView(source, R.id.version_up, "field 'versionUp'");
    target.versionUp = finder.castView(view, R.id.version_up, "field 'versionUp'");
    // The ImageView cast follows the field's type, so changing that field's type also changes what
    // this cast expects.
    view = finder.findRequiredView(source, R.id.upupup, "field 'upupup'");
    target.upupup = finder.castView(view, R.id.upupup, "field 'upupup'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field after the view is gone drops the fragment's references to the
    // discarded hierarchy.
    target.userPhoto = null;
    target.diverName = null;
    target.diverAge = null;
    target.licenseType = null;
    target.carType = null;
    target.plateNumber = null;
    target.myWallet = null;
    target.diverRules = null;
    target.chargesRules = null;
    target.customerServiceCenter = null;
    target.versionUp = null;
    target.upupup = null;
  }
}

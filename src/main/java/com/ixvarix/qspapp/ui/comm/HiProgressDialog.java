/*
 * AlertDialog subclass whose only constructor is protected, so only subclasses or this package can
 * create it.
 */
package com.ixvarix.qspapp.ui.comm;

import android.app.AlertDialog;
import android.content.Context;

public class HiProgressDialog extends AlertDialog {
    protected HiProgressDialog(Context context) {
        super(context);
    }
}

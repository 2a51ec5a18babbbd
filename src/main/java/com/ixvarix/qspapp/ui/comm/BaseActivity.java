/*
 * Each activity registers with ExitApplication in onCreate and unregisters in onDestroy.
 * Subclasses must call super.onCreate before setContentView, because the overridden setContentView
 * immediately runs initViews and then initData, and those may use app, mContext and
 * progressDialog.
 */
package com.ixvarix.qspapp.ui.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.ExitApplication;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.utils.AppUtils;

/**
 * Activity base: sets mContext, app and screenWidth before the subclass lays out, then runs
 * initViews() and initData() as soon as the subclass calls setContentView. Mirrors BaseFragMent's
 * progress dialog and toast.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected Context mContext;
    protected HiApplication app;
    protected int screenWidth;
    protected ProgressDialog progressDialog;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        app = (HiApplication) getApplication();
        screenWidth = AppUtils.getScreenSize(this).x;

        // Built once per activity and not cancelable, so only closeProgressDlg dismisses it; each
        // showProgressDlg needs a matching close on every result path.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(getString(R.string.dialog_title_waitting));
        progressDialog.setMessage(getString(R.string.dialog_content_waitting));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        ExitApplication.getInstance().addActivity(this);
    }

    /**
     * initViews runs before initData so data code can rely on views already found and listeners
     * set; only this int overload triggers them.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        ExitApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected synchronized void showProgressDlg() {
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected synchronized void closeProgressDlg() {
        // The null check lets this be called safely even if onCreate did not reach the dialog's
        // creation.
        if (null != progressDialog && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void showToast(String str) {
        if (str == null)
            return;
        // One Toast is kept and its text replaced, so a new message updates the one on screen
        // instead of queueing behind it; the application context keeps it from holding this
        // activity.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }
}

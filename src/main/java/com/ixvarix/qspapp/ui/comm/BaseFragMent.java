/*
 * Base fragment that, in onCreate, takes the host activity as context and application, and builds
 * a spinner progress dialog the user cannot cancel. Subclasses show and hide that dialog through
 * two synchronized helpers that avoid double show or dismiss. Toasts go through one static Toast
 * shared by every fragment instance, which is reused with new text and holds back repeats of the
 * same text that come too close together.
 */
package com.ixvarix.qspapp.ui.comm;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;

public class BaseFragMent extends Fragment {
    protected HiApplication app;
    protected ProgressDialog progressDialog;
    protected Context mContext;
    private static String oldMsg;
    /**
     * Static, so all fragments share one toast and one dedup state, and a new message replaces the
     * current one instead of stacking.
     */
    protected static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Requires the host activity's application to be a HiApplication, or the cast throws.
        app = (HiApplication) getActivity().getApplication();

        // Loading dialog
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(getString(R.string.dialog_title_waitting));
        progressDialog.setMessage(getString(R.string.dialog_content_waitting));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
    }

    /**
     * No-op hook that subclasses may override.
     */
    public void onShow() {

    }

    /**
     * Must run after onCreate, since progressDialog is only created there.
     */
    protected synchronized void showProgressDlg() {
        if (false == progressDialog.isShowing())
            progressDialog.show();
    }

    protected synchronized void closeProgressDlg() {
        if (null != progressDialog && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * A null string is ignored and leaves the timing state unchanged.
     */
    public void showToast(String str) {
        if (str != null) {
            if (toast == null) {
                toast = Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_SHORT);
                toast.show();
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                // Same text repeats only if more than a short toast's 2000 ms passed.
                if (str.equals(oldMsg)) {
                    // The time is updated on every call, shown or not, so the gap is from the last
                    // call: same text at 1000 ms and 2500 ms is held back (1500), and again at
                    // 5000 ms is shown (2500).
                    if (twoTime - oneTime > 2000) {
                        toast.show();
                    }
                } else {
                    oldMsg = str;
                    toast.setText(str);
                    toast.show();
                }
            }
            oneTime = twoTime;
        }
    }

    public void showToast(int resId) {
        showToast(createStrFromRes(resId));
    }

    /**
     * Needs the fragment to be attached, as getResources() does.
     */
    public String createStrFromRes(int resId) {
        return getResources().getString(resId);
    }

}

/*
 * Shows an update prompt, then downloads the APK on a worker thread while a progress dialog fills,
 * and finally hands the file to the package installer. Callers set the URL, texts, force flag and
 * OnUpdateResult before checkUpdate, since the dialogs and the download read them later. The
 * volatile interceptFlag is the only state shared across threads: the cancel button sets it on the
 * main thread and the download loop polls it. Every dialog change and callback is posted through a
 * main-looper Handler.
 */
package com.ixvarix.qspapp.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks whether to update, downloads the new APK with a progress dialog and starts its install.
 * Every outcome is reported through OnUpdateResult.
 */
public class UpdateManager {

    /**
     * A started download ends in onDownSuccess or onNetworkError. After a cancel it ends in
     * onTeminate when the update is compulsory and onUpdateCancel otherwise.
     */
    public interface OnUpdateResult {
        /** The user stopped the download. */
        void onUpdateCancel();

        /** The user stopped a compulsory update's download. */
        void onTeminate();

        void onNetworkError();

        /** The user chose to update later. */
        void onLateUpdate();

        void onDownSuccess();
    }

    private final Context mContext;
    /**
     * Bound to the main looper so posts from the download thread reach the UI thread, where
     * dialogs may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnUpdateResult onUpdateResult;
    private String apkUrl;
    private String titleMsg;
    private String updateMsg;
    private boolean needFocusUpdate;
    private ProgressDialog downloadDialog;
    private volatile boolean interceptFlag;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void setOnUpdateResult(OnUpdateResult onUpdateResult) {
        this.onUpdateResult = onUpdateResult;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public void setNeedFocusUpdate(boolean needFocusUpdate) {
        this.needFocusUpdate = needFocusUpdate;
    }

    public void checkUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(titleMsg)
                .setMessage(updateMsg)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDownloadDialog();
                    }
                });
        // A compulsory update gets no later button, and with setCancelable(false) the prompt can
        // only be left by updating.
        if (!needFocusUpdate) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onUpdateResult.onLateUpdate();
                }
            });
        }
        builder.show();
    }

    private void showDownloadDialog() {
        // Cleared here so a download started after an earlier cancel is not stopped at once.
        interceptFlag = false;
        downloadDialog = new ProgressDialog(mContext);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setTitle("正在下载");
        downloadDialog.setMax(100);
        downloadDialog.setCancelable(false);
        downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                interceptFlag = true;
            }
        });
        downloadDialog.show();
        new Thread() {
            @Override
            public void run() {
                download();
            }
        }.start();
    }

    /** Runs on the worker thread; the results go back to the main thread. */
    private void download() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            int length = conn.getContentLength();
            // External cache is preferred; when that storage is unavailable getExternalCacheDir
            // returns null and the internal cache is used.
            File dir = mContext.getExternalCacheDir();
            if (dir == null) {
                dir = mContext.getCacheDir();
            }
            String name = Uri.parse(apkUrl).getLastPathSegment();
            // The last URL segment names the file when it ends in .apk; a URL ending in /download,
            // for example, saves as update.apk.
            final File apkFile = new File(dir, name == null || !name.endsWith(".apk") ? "update.apk" : name);
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(apkFile);
            byte[] buf = new byte[4096];
            int count = 0;
            int shown = -1;
            int n;
            try {
                // The flag is checked before each read, so a cancel takes effect once the current
                // read returns, at most 4096 bytes later.
                while (!interceptFlag && (n = is.read(buf)) != -1) {
                    fos.write(buf, 0, n);
                    count += n;
                    // The percentage uses long arithmetic so large files cannot overflow int:
                    // 500,000 of 2,000,000 bytes gives 25. An unknown length (-1 from
                    // getContentLength) keeps it at 0.
                    final int progress = length > 0 ? (int) (count * 100L / length) : 0;
                    // Posting only on change limits UI updates to about one per percent.
                    if (progress != shown) {
                        shown = progress;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadDialog.setProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                // Closed in finally so the file and connection are released even when a read or
                // write throws; the exception still reaches the catch below.
                fos.close();
                is.close();
                conn.disconnect();
            }
            if (interceptFlag) {
                // The partial file is removed so no incomplete APK stays in the cache.
                apkFile.delete();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.dismiss();
                        if (needFocusUpdate) {
                            onUpdateResult.onTeminate();
                        } else {
                            onUpdateResult.onUpdateCancel();
                        }
                    }
                });
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    downloadDialog.dismiss();
                    installApk(apkFile);
                    onUpdateResult.onDownSuccess();
                }
            });
        } catch (IOException e) {
            // Any IOException, from connecting, reading or writing the file, dismisses the dialog
            // and reports onNetworkError.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    downloadDialog.dismiss();
                    onUpdateResult.onNetworkError();
                }
            });
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK is needed when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

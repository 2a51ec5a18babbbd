/*
 * Sends GET requests through OkHttp and passes the outcome back to an OkListener on the Activity's
 * UI thread. The class is both the request sender and OkHttp's Callback. Each get call enqueues a
 * fresh instance that carries the code for that request, so several requests can be in flight and
 * each reports its own code. OkHttp runs onFailure and onResponse on a background thread. Both use
 * activity.runOnUiThread so the listener can touch views. A null listener turns both callbacks
 * into no-ops.
 */
package com.ixvarix.qspapp.utils.mynetutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;

public class OkhttpUtils implements Callback {
    private final OkHttpClient okHttpClient;
    /**
     * Code handed back to the listener. For a callback instance it is the code passed to get, not
     * the code given when the utility itself was built.
     */
    int RequestCode;
    OkListener mListner;
    /**
     * Needed only for runOnUiThread. A listener without an activity would fail with a
     * NullPointerException when a callback fires.
     */
    Activity activity;
    private final static long cacheSize = 1024 * 1024 * 20;
    private static String cacheDirectory = Environment.getExternalStorageDirectory() + "/okttpcaches";
    /**
     * Static, so it is created once when the class is loaded, with a 20 MiB limit (1024 * 1024 *
     * 20 bytes) under the external storage directory.
     */
    private static Cache cache = new Cache(new File(cacheDirectory), cacheSize);
    private AlertDialog dialog;
    AlertDialog.Builder builder;
    View view;

    public OkhttpUtils(Activity activity, int RequestCode, OkListener mListner) {
        this.okHttpClient = new OkHttpClient();
        this.RequestCode = RequestCode;
        this.mListner = mListner;
        this.activity = activity;
    }

    /**
     * The header asks caches along the way to revalidate rather than serve a stored copy.
     */
    public void get(final int RequestCode, String url) {
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .header("Cache-Control", "no-cache")
                .build();
        Call call = okHttpClient.newCall(request);
        // A new instance is the callback, so this request's code travels with it. Using this
        // instead would report the constructor's code for every request.
        call.enqueue(new OkhttpUtils(activity, RequestCode, mListner));
        Log.e("", "qqqqqqqqqqqqq" + request.headers());
    }

    public void post(final int RequestCode, String url) {
        final Request request = new Request.Builder()
                .url(url)
                .post(new RequestBody() {
                    @Nullable
                    @Override
                    public MediaType contentType() {
                        return null;
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                    }
                })
                .build();
        Call call = okHttpClient.newCall(request);
    }

    /**
     * Runs on an OkHttp worker thread when the request could not complete, for example through a
     * timeout or a DNS failure. The exception is final so the posted Runnable can capture it.
     */
    @Override
    public void onFailure(Request request, final IOException e) {
        if (mListner != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListner.onError(RequestCode, e);
                }
            });
        }
    }


    @Override
    public void onResponse(Response response) throws IOException {
        // The check comes first, so with no listener the body is never read.
        if (mListner != null) {
            final ResponseBody body = response.body();
            Log.e("缓存测试", "缓存" + response.cacheResponse());
            Log.e("缓存测试", "网络" + response.networkResponse());
            Log.e("============", "============缓存测试===============");
            // The body is read here, on the worker thread, because string() does blocking I/O and
            // may be consumed only once. The UI thread then gets a plain String. Any status code,
            // including 4xx or 5xx, arrives here as a success.
            final String string = body.string();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListner.onSuccess(RequestCode, string);
                    // dialog is dismissed only after the listener has run.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }


}

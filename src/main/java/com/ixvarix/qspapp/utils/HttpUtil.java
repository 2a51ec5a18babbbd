/*
 * Each instance pairs one listener with a static OkHttp client and a main-looper Handler shared by
 * all instances. get and post build a request and hand it to send, which enqueues it. OkHttp's
 * worker thread reads the body or the error, and the outcome is posted to the Handler, so one
 * listener method runs per request on the UI thread, tagged with the caller's requestCode.
 */
package com.ixvarix.qspapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Asynchronous GET/POST over OkHttp; every listener callback is delivered on the UI thread.
 */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private HttpEventListener listener;

    public interface HttpEventListener {
        void OnTimeOut(int RequestCode);

        void OnSuccess(int RequestCode, String content);

        void OnError(int RequestCode, int ErrorCode, String ErrorMsg);
    }

    public HttpUtil(Context context, HttpEventListener listener) {
        this.listener = listener;
    }

    /** timeoutSeconds is the connect/read timeout when > 0; otherwise OkHttp's default (10 s) applies. */
    public void get(String url, int requestCode, int timeoutSeconds) {
        OkHttpClient c = client;
        if (timeoutSeconds > 0) {
            // Cloning gives a per-call copy, so these timeouts do not change the shared client
            // used by other requests.
            c = client.clone();
            c.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            c.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
        }
        send(c, new Request.Builder().url(url).get().build(), requestCode);
    }

    /** Sends params (may be null) as a form-encoded body. */
    public void post(String url, int requestCode, Map<String, String> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field rather than skipped.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        send(client, new Request.Builder().url(url).post(form.build()).build(), requestCode);
    }

    private void send(OkHttpClient c, Request request, final int requestCode) {
        c.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(requestCode, e);
            }

            @Override
            public void onResponse(final Response response) {
                final String body;
                try {
                    // The body is read here on OkHttp's thread, not in the posted runnable,
                    // because network reads are not allowed on the main thread; a read failure is
                    // reported the same way as a network failure.
                    body = response.body().string();
                } catch (IOException e) {
                    fail(requestCode, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Non-2xx replies go to OnError with the HTTP status code and reason
                        // phrase, and the body read above is dropped.
                        if (response.isSuccessful()) {
                            listener.OnSuccess(requestCode, body);
                        } else {
                            listener.OnError(requestCode, response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    private void fail(final int requestCode, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Timeouts get their own callback; every other IOException is reported with
                // ErrorCode -1 and the exception message, or its toString when the message is
                // null.
                if (e instanceof SocketTimeoutException) {
                    listener.OnTimeOut(requestCode);
                } else {
                    listener.OnError(requestCode, -1, e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }
        });
    }
}

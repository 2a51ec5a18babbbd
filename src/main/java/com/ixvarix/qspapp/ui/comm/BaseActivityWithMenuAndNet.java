/*
 * Adds network callbacks on top of the menu activity. In onCreate it builds an HttpUtil bound to a
 * private listener, and that listener forwards each timeout, success and error callback, with its
 * request code, to the matching abstract method a subclass must implement. It also holds the
 * default EventBus instance for subclasses.
 */
package com.ixvarix.qspapp.ui.comm;

import android.os.Bundle;
import android.view.View;

import com.ixvarix.qspapp.utils.HttpUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityWithMenuAndNet extends BaseActivityWithMenu {
    /**
     * Null until onCreate runs, so requests must not be made before super.onCreate returns.
     */
    protected HttpUtil http;
    /**
     * Only the shared default bus is held here; registering and unregistering is left to
     * subclasses.
     */
    protected EventBus eventBus = EventBus.getDefault();

    /**
     * Passes the request code through unchanged so subclasses can tell concurrent requests apart.
     */
    private HttpUtil.HttpEventListener httpEventListener = new HttpUtil.HttpEventListener() {
        @Override
        public void OnTimeOut(int RequestCode) {
            BaseActivityWithMenuAndNet.this.onHttpTimeout(RequestCode);
        }

        @Override
        public void OnSuccess(int RequestCode, String content) {
            BaseActivityWithMenuAndNet.this.onHttpSuccess(RequestCode, content);
        }

        @Override
        public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
            BaseActivityWithMenuAndNet.this.onHttpFailed(RequestCode, ErrorCode, ErrorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so that mContext from BaseActivity is already set.
        http = new HttpUtil(mContext, httpEventListener);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    protected abstract void onHttpSuccess(int RequestCode, String content);

    protected abstract void onHttpFailed(int RequestCode, int ErrorCode, String ErrorMsg);

    protected abstract void onHttpTimeout(int RequestCode);

}

package com.ixvarix.qspapp.utils.okhttputil.request;

/** What OkHttpRequestBuilder.build() returns; the builders are abstract and nothing builds one. */
public class RequestCall {
}

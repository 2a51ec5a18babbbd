/*
 * Base for the fluent request builders in this package. Subclasses collect a URL, tag, headers and
 * parameters, and build returns a RequestCall taken from the okhttputil.request package.
 */
package com.ixvarix.qspapp.utils.utils.okhttputil.builder;

import com.ixvarix.qspapp.utils.okhttputil.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public abstract OkHttpRequestBuilder url(String url);

    public abstract OkHttpRequestBuilder tag(Object tag);

    public abstract OkHttpRequestBuilder headers(Map<String, String> headers);

    public abstract OkHttpRequestBuilder addHeader(String key, String val);

    /**
     * Called last, once the setters have filled the protected fields.
     */
    public abstract RequestCall build();

    public abstract OkHttpRequestBuilder params(Map<String, String> params);

    public abstract OkHttpRequestBuilder addParams(String key, String val);

}

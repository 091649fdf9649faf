/*
 * Holds one failed request as context, url, parameter object and requestId, for use as a key in
 * hashed collections. equals compares the context by identity and the other fields by value.
 * hashCode uses only context, url and requestId, so equal beans always hash alike.
 */
package com.infrastructure.bean;

import android.content.Context;

/**
 * 请求失败后保存的请求，用于重新加载
 * 同一页面对同一地址、同一参数、同一 requestId 的请求只保存一次
 */
public class ReqBean {

    private Context context;
    private String url;
    private Object object;
    private int requestId;

    public ReqBean(Context context, String url, Object object, int requestId) {
        this.context = context;
        this.url = url;
        this.object = object;
        this.requestId = requestId;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public Object getObject() {
        return object;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReqBean)) {
            return false;
        }
        ReqBean other = (ReqBean) o;
        // Context is compared with ==, to match the identityHashCode in hashCode.
        return requestId == other.requestId
                && context == other.context
                && (url == null ? other.url == null : url.equals(other.url))
                && (object == null ? other.object == null : object.equals(other.object));
    }

    /**
     * 不含参数对象：参数 Map 保存后仍可能被页面改动
     */
    @Override
    public int hashCode() {
        // Example: two beans with the same page, url and requestId but different parameter maps
        // get the same hash, and equals then tells them apart.
        int result = System.identityHashCode(context);
        result = 31 * result + (url == null ? 0 : url.hashCode());
        result = 31 * result + requestId;
        return result;
    }
}

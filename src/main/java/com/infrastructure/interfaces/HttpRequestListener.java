/*
 * Callback pair that receives either the response bean or an error text.
 */
package com.infrastructure.interfaces;

import com.infrastructure.bean.ResponseBean;

/**
 * 网络请求回调
 */
public interface HttpRequestListener {

    void onSuccess(ResponseBean response);

    void onFailure(String err);
}

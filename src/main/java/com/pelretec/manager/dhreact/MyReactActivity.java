package com.pelretec.manager.dhreact;

import com.facebook.react.ReactActivity;

/**
 * React Native 测试页面（设置 → 测试 React）
 */
public class MyReactActivity extends ReactActivity {

    /**
     * The name the JavaScript side registers its root component under.
     */
    @Override
    protected String getMainComponentName() {
        return "MyReactNativeApp";
    }
}

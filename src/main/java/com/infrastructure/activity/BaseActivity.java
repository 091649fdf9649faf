package com.infrastructure.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.infrastructure.application.MyApplication;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 当前页面，子类当作 Context 使用; the application until onCreate, so that pages' field
     * initialisers can read preferences through it
     */
    protected Context context = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }
}

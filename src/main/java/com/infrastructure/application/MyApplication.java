/*
 * Keeps the single Application object in a static field from onCreate onward, and keeps a stack of
 * the activities registered through addActivity. getInstance returns null until the platform has
 * called onCreate. killAllActivity finishes the registered activities and empties the stack.
 */
package com.infrastructure.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Stack;

/**
 * Application 基类，保存已打开页面的栈
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 添加页面到栈
     */
    public void addActivity(Activity activity) {
        // 已结束的页面不再保留
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing() || activityStack.get(i).isDestroyed()) {
                activityStack.remove(i);
            }
        }
        // contains uses Activity's equals, so adding the same page twice keeps one entry.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 结束所有页面
     */
    public void killAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after finishing, so activities registered again later start from an empty stack.
        activityStack.clear();
    }

    /**
     * 退出应用
     */
    public void AppExit(Context context) {
        killAllActivity();
    }
}

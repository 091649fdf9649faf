/*
 * Swaps one of four state views into the slot the data view occupies in its parent, at the same
 * child index. All views and the refresh listener are optional Builder settings. currentView
 * starts as the data view, which must already be in a parent for any switch to happen. The refresh
 * listener is attached to both buttons in the error view that have the expected ids.
 */
package com.infrastructure.view.ViewState;

import android.view.View;
import android.view.ViewGroup;

import com.pelretec.manager.R;

/**
 * 在数据页、加载页、空数据页、错误页之间切换：
 * 用要显示的页面替换当前页面在父布局中的位置
 */
public class VaryViewHelper {

    private final View dataView;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private View currentView;

    private VaryViewHelper(Builder builder) {
        dataView = builder.dataView;
        loadingView = builder.loadingView;
        emptyView = builder.emptyView;
        errorView = builder.errorView;
        currentView = dataView;
        // The listener is wired only when both an error view and a listener were given, and only
        // to the buttons that exist in it.
        if (errorView != null && builder.refreshListener != null) {
            View refresh = errorView.findViewById(R.id.vv_error_refresh);
            if (refresh != null) {
                refresh.setOnClickListener(builder.refreshListener);
            }
            View settingNet = errorView.findViewById(R.id.setting_net);
            if (settingNet != null) {
                settingNet.setOnClickListener(builder.refreshListener);
            }
        }
    }

    public void showDataView() {
        showView(dataView);
    }

    public void showLoadingView() {
        showView(loadingView);
    }

    public void showEmptyView() {
        showView(emptyView);
    }

    public void showErrorView() {
        showView(errorView);
    }

    private void showView(View view) {
        // Does nothing when the target is missing or already shown; with no data view, currentView
        // is null and every call returns here.
        if (view == null || currentView == null || view == currentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent == null) {
            return;
        }
        // For example, with the data view at index 2 of a LinearLayout, showLoadingView removes
        // index 2 and inserts the loading view at 2.
        int index = parent.indexOfChild(currentView);
        if (index < 0) {
            return;
        }
        parent.removeViewAt(index);
        // A view can have only one parent, so the target is first detached from wherever it is.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The data view's layout params are used for every state, so each one fills the same space
        // the data view had.
        ViewGroup.LayoutParams params = dataView.getLayoutParams();
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
        currentView = view;
    }

    /**
     * Collects the optional views and listener; build may be called with any of them unset.
     */
    public static class Builder {
        private View dataView;
        private View loadingView;
        private View emptyView;
        private View errorView;
        private View.OnClickListener refreshListener;

        public Builder setDataView(View dataView) {
            this.dataView = dataView;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setRefreshListener(View.OnClickListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }

        public VaryViewHelper build() {
            return new VaryViewHelper(this);
        }
    }
}

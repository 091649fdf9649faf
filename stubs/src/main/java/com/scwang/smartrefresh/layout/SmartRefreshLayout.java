// Stand-in for SmartRefreshLayout 1.1 (package com.scwang.smartrefresh.layout), which is not served.
// It hands on to the served 2.x kernel (com.scwang.smart.refresh.layout.SmartRefreshLayout): the
// old-style listeners are wrapped into the kernel's, and a plain text header and footer are set,
// since the kernel refreshes and loads only through one.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Takes 1.1-style refresh and load-more listeners and hands them to the 2.x kernel. Unlike 1.1,
 * whose default header and footer are animated ones, this stub always sets a one-line text header
 * and footer in its constructor.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new StateText(context, true));
        setRefreshFooter(new StateText(context, false));
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // The listener gets this layout, not the kernel's argument, so it can be used as
                // the old RefreshLayout.
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    /** Header and footer: one line of text telling the state. */
    static class StateText extends SimpleComponent implements RefreshHeader, RefreshFooter {
        private final boolean header;
        private final TextView text;
        private boolean noMoreData;

        StateText(Context context, boolean header) {
            super(context, null, 0);
            this.header = header;
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 24, 0, 24);
            addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            show(RefreshState.None);
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            show(newState);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            show(RefreshState.None);
            return true;
        }

        private void show(RefreshState state) {
            if (header) {
                text.setText(state == RefreshState.Refreshing || state == RefreshState.RefreshFinish ? "正在刷新..."
                        : state == RefreshState.ReleaseToRefresh ? "释放立即刷新" : "下拉刷新");
            } else if (noMoreData) {
                text.setText("没有更多数据了");
            } else {
                text.setText(state == RefreshState.Loading || state == RefreshState.LoadFinish ? "正在加载..."
                        : state == RefreshState.ReleaseToLoad ? "释放立即加载" : "上拉加载更多");
            }
        }
    }
}

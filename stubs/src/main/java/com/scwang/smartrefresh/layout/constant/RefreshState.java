// Stand-in for SmartRefreshLayout 1.1's RefreshState (old package), which is not served.
// Callers compare SmartRefreshLayout.getState() with these names; getState() comes from the served
// 2.x kernel, so the names hold the kernel's states.
package com.scwang.smartrefresh.layout.constant;

public final class RefreshState {
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Refreshing =
            com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing;
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Loading =
            com.scwang.smart.refresh.layout.constant.RefreshState.Loading;

    private RefreshState() {
    }
}

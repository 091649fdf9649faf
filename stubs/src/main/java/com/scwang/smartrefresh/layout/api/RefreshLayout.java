// Stand-in for SmartRefreshLayout 1.1's RefreshLayout interface (old package), which is not served.
// It is the served 2.x kernel's interface under the old name, so a 1.1-style layout offers every
// kernel call.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}

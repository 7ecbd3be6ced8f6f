// Stand-in for SmartRefreshLayout's RefreshKernel interface (not served by any registry); only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** Handle that the refresh layout gives its header in onInitialized; the app calls nothing on it. */
public interface RefreshKernel {
}

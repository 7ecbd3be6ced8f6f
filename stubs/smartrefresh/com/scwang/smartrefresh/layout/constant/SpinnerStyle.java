// Stand-in for SmartRefreshLayout's SpinnerStyle (not served by any registry); only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header follows the pull; Translate moves it together with the content. */
public enum SpinnerStyle {
    Translate
}

/*
 * A single callback, onLoadMore, which takes no arguments and returns nothing.
 */
package com.pridara.daasasamsara;

public interface OnLoadMoreListener {
    void onLoadMore();
}

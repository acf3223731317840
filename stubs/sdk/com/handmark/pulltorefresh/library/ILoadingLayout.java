// Stand-in for the pull-to-refresh library's ILoadingLayout (com.handmark.pulltorefresh.library): the labels of the loading header.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}

/*
 * Pull-to-refresh list built on PullToRefreshBase. The inner ListView gets the base class's header
 * and footer layouts as its header and footer views. Edge checks use the list's visible children.
 * setAdapter and setOnItemClickListener forward to the inner list.
 */
package com.quatavio.hyehome.driver.common.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView：头部布局是ListView唯一的header（点击位置要减1），底部布局是footer
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The framework list id lets lookups by android.R.id.list find this inner view.
        listView.setId(android.R.id.list);
        FrameLayout header = new FrameLayout(context);
        header.addView(headerLayout);
        // The false flag makes the header unselectable, so it takes no item clicks.
        listView.addHeaderView(header, null, false);
        FrameLayout footer = new FrameLayout(context);
        footer.addView(footerLayout);
        listView.addFooterView(footer, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        View first = listView.getChildAt(0);
        // The list is at its top when position 0 is the first visible row and that row is not
        // scrolled above the edge. A list with no children counts as ready.
        return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // && binds tighter than ||. A list with no children is ready; otherwise the last position
        // must be visible with its bottom inside the list.
        return last == null || listView.getLastVisiblePosition() >= listView.getCount() - 1
                && last.getBottom() <= listView.getHeight();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}

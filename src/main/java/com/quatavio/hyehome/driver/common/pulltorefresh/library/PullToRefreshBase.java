/*
 * Frame layout that wraps a scrollable child and turns vertical drags at its top or bottom edge
 * into refresh requests. Subclasses create the child and report when it sits at either edge. The
 * header and footer LoadingLayouts show pull progress and the refreshing state. Touch handling
 * claims a gesture once it passes the touch slop and feeds the damped drag distance to the active
 * layout. On release it either starts a refresh through OnRefreshListener2 or resets the layout.
 * Callers must call onRefreshComplete when loading ends, because no new pull can start while
 * refreshing is set.
 */
package com.quatavio.hyehome.driver.common.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.quatavio.hyehome.driver.R;

import app.pullrefresh.LoadingLayout;
import app.pullrefresh.RotateLoadingLayout;

/**
 * 下拉刷新/上拉加载控件：在顶部下拉或在底部上拉并松手后回调 OnRefreshListener2
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * Divides the finger distance, so the layouts see half the drag: a 240 px drag counts as 120
     * px.
     */
    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected LoadingLayout headerLayout;
    protected LoadingLayout footerLayout;
    private T refreshableView;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    /**
     * Set when a refresh starts and cleared only by onRefreshComplete. While it is true, startPull
     * refuses new pulls.
     */
    private boolean refreshing;
    /**
     * The header or footer that the current gesture drives, or null when no pull has been claimed.
     * It is cleared on each ACTION_DOWN and on release.
     */
    private LoadingLayout pullingLayout;
    private float initialY;
    private final int touchSlop;
    /**
     * Damped pull distance that triggers a refresh: 60 dp, for example 120 px at density 2, so the
     * finger must travel 240 px.
     */
    private final float refreshDistance;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 60 * getResources().getDisplayMetrics().density;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // Both layouts must exist before createRefreshableView runs, since a subclass places them
        // inside its child view.
        headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, a, R.layout.pull_to_refresh_header_vertical);
        footerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, a, R.layout.pull_to_refresh_footer_vertical);
        a.recycle();
        // Puts both layouts in their idle state and clears refreshing before any touch arrives.
        onRefreshComplete();

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    /**
     * 显示刷新中的头部，并回调已设置的下拉刷新监听
     */
    public final void setRefreshing() {
        refreshing = true;
        // The footer is reset so only the header shows activity. The pull-down callback fires even
        // though no touch took place.
        footerLayout.reset();
        headerLayout.refreshing();
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.reset();
        footerLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Records the start point without claiming the gesture, so the child still gets taps and
        // normal scrolling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            pullingLayout = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Once startPull claims the gesture, returning true takes the later events from the
            // child and routes them to onTouchEvent.
            return startPull(event.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pullingLayout = null;
                // Accepting DOWN keeps MOVE and UP coming here when no child consumed the touch.
                return mode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (pullingLayout != null) {
                    // Progress is the damped distance divided by refreshDistance, and 1.0 or more
                    // means releasing now would refresh. At density 2 a 300 px drag gives 300 / 2
                    // / 120 = 1.25.
                    pullingLayout.pullToRefresh(Math.abs(event.getY() - initialY) / FRICTION / refreshDistance);
                    return true;
                }
                return startPull(event.getY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullingLayout == null) {
                    return false;
                }
                LoadingLayout layout = pullingLayout;
                pullingLayout = null;
                // Only ACTION_UP past the threshold refreshes. CANCEL always resets, whatever the
                // distance.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - initialY) / FRICTION >= refreshDistance) {
                    refreshing = true;
                    layout.refreshing();
                    if (refreshListener != null) {
                        // The header means a pull from the top; the footer is the only other
                        // layout that can be active here.
                        if (layout == headerLayout) {
                            refreshListener.onPullDownToRefresh(this);
                        } else {
                            refreshListener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    layout.reset();
                }
                return true;
        }
        return false;
    }

    private boolean startPull(float y) {
        // No pull starts during a refresh, and a pull that is already claimed just reports true.
        if (refreshing || pullingLayout != null) {
            return pullingLayout != null;
        }
        float dy = y - initialY;
        // The drag direction picks the layout. A downward drag beyond the slop needs a
        // start-enabled mode and a child at its top; an upward drag is the mirror case for the
        // end.
        if (dy > touchSlop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart()) {
            pullingLayout = headerLayout;
        } else if (dy < -touchSlop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd()) {
            pullingLayout = footerLayout;
        } else {
            return false;
        }
        pullingLayout.pullToRefresh(Math.abs(dy) / FRICTION / refreshDistance);
        return true;
    }
}

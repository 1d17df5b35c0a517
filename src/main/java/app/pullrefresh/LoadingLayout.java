/*
 * Draws the header or footer of a pull-to-refresh list as an image plus a text label. The
 * constructor inflates the given layout into this frame, chooses bottom or top labels from the
 * mode, and sets the image the subclass names. pullToRefresh, refreshing and reset switch the
 * label and visibility and then call the matching abstract hook. Subclasses supply the image and
 * animate it through those hooks.
 */
package app.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新的头部/底部布局
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * One linear interpolator shared by every instance and subclass for their animations.
     */
    static final Interpolator interpolator = new LinearInterpolator();

    protected ImageView imageView;
    private TextView textView;

    private final String pullLabel;
    private final String refreshingLabel;
    private final String releaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs, int viewId) {
        super(context);
        // The layout is inflated into this frame, so the image and text ids below must exist in
        // the layout passed as viewId.
        LayoutInflater.from(context).inflate(viewId, this);
        imageView = (ImageView) findViewById(R.id.pull_to_refresh_image);
        textView = (TextView) findViewById(R.id.pull_to_refresh_text);

        // Only PULL_FROM_END uses the bottom labels; every other mode uses the top labels.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            pullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
            refreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
            releaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
        } else {
            pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
            refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
            releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        }

        // getDefaultDrawableResId and onLoadingDrawableSet run inside this constructor, before the
        // subclass's own fields are initialised. Their implementations therefore must not rely on
        // subclass fields.
        Drawable imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
        imageView.setImageDrawable(imageDrawable);
        onLoadingDrawableSet(imageDrawable);
    }

    /**
     * A scale below 1 shows the pull label; 1 or more shows the release label and calls
     * onReleaseToRefresh. A scale of 0.6 pulls, and 1.2 releases. onReleaseToRefresh runs on every
     * call at or past 1, not just once, and onPull runs on every call after the label is set.
     */
    public final void pullToRefresh(float scaleOfLayout) {
        setVisibility(VISIBLE);
        textView.setText(scaleOfLayout < 1f ? pullLabel : releaseLabel);
        if (scaleOfLayout >= 1f) {
            onReleaseToRefresh();
        }
        onPull(scaleOfLayout);
    }

    public final void refreshing() {
        setVisibility(VISIBLE);
        textView.setText(refreshingLabel);
        onRefreshing();
    }

    /**
     * The view is hidden and the pull label restored first. Then onStop runs before onReset, so a
     * subclass ends its running animation before restoring its initial look.
     */
    public final void reset() {
        setVisibility(GONE);
        textView.setText(pullLabel);
        onStop();
        onReset();
    }

    protected abstract void onReset();

    protected abstract void onPull(float scaleOfLayout);

    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onRefreshing();

    protected abstract void onReleaseToRefresh();

    protected abstract void onStop();

    /**
     * Called from the constructor to pick the image shown in imageView.
     */
    protected abstract int getDefaultDrawableResId();
}

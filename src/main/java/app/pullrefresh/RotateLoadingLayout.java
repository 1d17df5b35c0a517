/*
 * Loading indicator for pull-to-refresh that turns its image as the user pulls and spins it
 * endlessly while refreshing. Pulling sets a rotation on the image matrix around the drawable's
 * centre. Refreshing starts a repeating animation, and stopping clears that animation and resets
 * the matrix. imageView and interpolator are inherited from LoadingLayout.
 */
package app.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新的旋转loading
 */
public class RotateLoadingLayout extends LoadingLayout {

    static final int ROTATION_ANIMATION_DURATION = 1200;

    private final Animation rotateAnimation;
    private final Matrix matrix;

    private float pivotX;
    private float pivotY;

    private final boolean rotateOnPull;

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs, int viewId) {
        super(context, mode, attrs, viewId);

        // This defaults to true, which rotates the image throughout the pull. When false, the
        // image stays still until half the pull and then turns at most 180°.
        rotateOnPull = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

        // The MATRIX scale type is needed for setImageMatrix to take effect; with any other scale
        // type the rotation set in onPull would be ignored.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix = new Matrix();
        imageView.setImageMatrix(matrix);

        // The animation makes two full turns every 1200 ms around the view's centre and repeats
        // until clearAnimation runs in onStop.
        rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private void resetMatrix() {
        if (null != matrix) {
            matrix.reset();
            imageView.setImageMatrix(matrix);
        }
    }

    @Override
    protected void onReset() {

    }

    @Override
    protected void onPull(float scaleOfLayout) {
        float angle;
        if (rotateOnPull) {
            // Scale 0.5 gives 45° and 2.0 gives 180°; this branch has no upper limit.
            angle = scaleOfLayout * 90f;
        } else {
            // The angle is clamped to 0–180: scale 0.5 gives 0°, 0.75 gives 90°, and 1.0 or more
            // gives 180°.
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        matrix.setRotate(angle, pivotX, pivotY);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {

        if (null != imageDrawable) {
            // The pivot is half the intrinsic size, rounded, so a 49 px wide drawable gives 25. A
            // null drawable keeps the previous pivot, which starts at 0.
            pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void onRefreshing() {
        imageView.startAnimation(rotateAnimation);
    }

    @Override
    protected void onReleaseToRefresh() {
    }

    @Override
    protected void onStop() {
        imageView.clearAnimation();
        // The matrix is reset after clearing so the next pull starts from 0° instead of the last
        // pulled angle.
        resetMatrix();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }
}

/*
 * Scroller whose five-argument startScroll stretches or shortens every scroll's duration by a
 * settable factor that starts at 1.0.
 */
package com.quatavio.hyehome.driver.common.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaleScroller extends Scroller {

	private double scale;

	public ScaleScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
		scale = 1.0D;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

    @Override
	public void startScroll(int startX, int startY, int distanceX, int distanceY, int duration)
	{
		// The product is truncated to int: 250 ms with scale 1.5 gives 375, and with 0.3 it gives
		// 75.
		super.startScroll(startX, startY, distanceX, distanceY, (int)(duration * scale));
	}
}

/*
 * Shows one car source passed in the "carSourceData" extra: start and end places, dates, vehicle
 * length and type, driver name and score. A title bar sits above it, and its back button closes
 * the screen.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DateUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.CarSourceEntity;

/**
 * 车源详细
 */
public class DriverCarSourceDetailActivity extends BaseActivity {

	private void initTitleBar() {
		ImageButton closeButton = (ImageButton) findViewById(R.id.ib_title_back);
		TextView titleView = (TextView) findViewById(R.id.tv_title_content);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setText("车源详细");
	}

	/**
	 * Routes every value through nullToEmpty, so a missing field shows as blank text.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(StringUtils.nullToEmpty(text));
	}

	private void loadCarSource() {
		CarSourceEntity carSource = (CarSourceEntity) getIntent().getSerializableExtra("carSourceData");
		// With no extra, every view keeps the text from the layout.
		if (carSource != null) {
			// Each place is province, city and area joined with no separator, and a missing part
			// becomes an empty string.
			setText(R.id.tv_carsource_detail_start, StringUtils.nullToEmpty(carSource.getStarProvince())
					+ StringUtils.nullToEmpty(carSource.getStarCity()) + StringUtils.nullToEmpty(carSource.getStarArea()));
			setText(R.id.tv_carsource_detail_end, StringUtils.nullToEmpty(carSource.getEndProvince())
					+ StringUtils.nullToEmpty(carSource.getEndCity()) + StringUtils.nullToEmpty(carSource.getEndArea()));
			// Dates are formatted only when present; a null time leaves that view as laid out.
			if (carSource.getStartTime() != null) {
				setText(R.id.tv_carsource_detail_start_date, DateUtils.formatDate(carSource.getStartTime(), "yyyy-MM-dd"));
			}
			if (carSource.getEndTime() != null) {
				setText(R.id.tv_carsource_detail_end_date, DateUtils.formatDate(carSource.getEndTime(), "yyyy-MM-dd"));
			}
			setText(R.id.tv_carsource_detail_length, carSource.getCarLong());
			setText(R.id.tv_carsource_detail_type, carSource.getCarType());
			setText(R.id.tv_carsource_detail_name, carSource.getDriverName());
			RatingBar scoreBar = (RatingBar) findViewById(R.id.rbar_carsource_detail_fen);
			// A missing score shows as zero stars.
			scoreBar.setRating(carSource.getFen() == null ? 0.0f : carSource.getFen());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_carsource_detail);

		// Both steps look up views, so they must run after setContentView.
		initTitleBar();
		loadCarSource();
	}
}

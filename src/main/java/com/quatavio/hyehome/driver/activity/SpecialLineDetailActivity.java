/*
 * Shows one special line that is read only from the launching Intent, with no network call:
 * onCreate sets the layout, wires the back button to finish, finds the views and fills them in
 * loadLine.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.MyLineEntity;

public class SpecialLineDetailActivity extends BaseActivity {
	private TextView startView, endView, nameView, addressView;
	private RatingBar scoreBar;

	private MyLineEntity lineEntity;

	private void initTitleBar() {
		ImageButton closeButton = (ImageButton) findViewById(R.id.ib_title_back);
		TextView titleView = (TextView) findViewById(R.id.tv_title_content);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setText("专线详细");
	}

	private void initViews() {
		startView = (TextView) findViewById(R.id.tv_special_detail_start);
		endView = (TextView) findViewById(R.id.tv_special_detail_end);
		nameView = (TextView) findViewById(R.id.tv_special_detail_name);
		addressView = (TextView) findViewById(R.id.tv_special_detail_address);
		scoreBar = (RatingBar) findViewById(R.id.rbar_special_detail_fen);
	}

	/**
	 * Reads the serialized line under "specialLineData"; if the Intent or the extra is missing,
	 * every view keeps its layout text.
	 */
	private void loadLine() {
		Intent starter = getIntent();
		if (starter != null) {
			lineEntity = (MyLineEntity) starter
					.getSerializableExtra("specialLineData");
		}
		if (lineEntity != null) {
			// Start and end are province followed by city, with no separator.
			startView.setText(lineEntity.getStarProvince()
					+ lineEntity.getStarCity());
			endView.setText(lineEntity.getEndProvince()
					+ lineEntity.getEndCity());
			nameView.setText(StringUtils.nullToEmpty(lineEntity
					.getDriverName()));
			addressView.setText(StringUtils.nullToEmpty(lineEntity
					.getDriverLicenseImg()));
			// A null score shows as zero stars instead of being unboxed.
			if (lineEntity.getFen() == null) {
				scoreBar.setRating(0.0f);
			} else {
				scoreBar.setRating(lineEntity.getFen());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_line_detail);

		initTitleBar();
		initViews();
		loadLine();
	}
}

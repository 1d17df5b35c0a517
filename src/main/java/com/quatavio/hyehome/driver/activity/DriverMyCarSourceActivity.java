/*
 * Shows the driver's own car sources as a paged pull-to-refresh list, from which entries can be
 * opened, deleted or published. onCreate creates carSources and carSourceApi, wires the title bar
 * and list, and then requestCarSources fetches page pageIndex. CarSourceListCallback appends each
 * parsed page to carSources and advances pageIndex. A RESULT_OK result for request code 2 resets
 * to page 1 and reloads. The listener objects built in initListView receive this activity and
 * reach its package-private fields and methods.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.CarSourceEntity;
import com.quatavio.hyehome.driver.model.bean.CarSourceList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import api.OrderApi;
import app.adapter.CarSourceAdapter;
import network.ApiCallback;
import network.ApiResponse;

/**
 * 司机端我的车源界面
 */
public class DriverMyCarSourceActivity extends BaseActivity {

	PullToRefreshListView listView;

	CarSourceAdapter adapter;

	/**
	 * Most recent page parsed by CarSourceListCallback; when parsing throws, it keeps its previous
	 * value because the assignment never happens.
	 */
	CarSourceList carSourcePage;

	/**
	 * Created in onCreate before initListView hands it to the adapter, so it must exist by then;
	 * after that it is only cleared, trimmed and appended, never reassigned.
	 */
	List<CarSourceEntity> carSources;

	/**
	 * Next page to request, starting at 1; it is raised only after a page parses with a non-null
	 * data list, and reset to 1 before a full reload.
	 */
	int pageIndex = 1;

	/**
	 * Page size is sent as a string, the form getCarSources takes.
	 */
	private final String pageSize = "10";

	private OrderApi carSourceApi;

	//用户所在位置
	String localProvince;

	/**
	 * The three area fields come from the launching intent's extras and are null when the caller
	 * did not put them.
	 */
	String localCity;

	String localCounty;

	private void initTitleBar() {
		ImageButton backButton = (ImageButton) findViewById(R.id.ib_title_back);
		TextView titleView = (TextView) findViewById(R.id.tv_title_content);
		backButton.setOnClickListener(new DriverMyCarSourceBackListener(this));
		titleView.setText(R.string.d_my_car_source);

		Intent intent = getIntent();
		localProvince = intent.getStringExtra("localProvince");
		localCity = intent.getStringExtra("localCity");
		localCounty = intent.getStringExtra("localCounty");
	}

	private void initListView() {
		Button publishButton = (Button) findViewById(R.id.bnt_publish_car_source);
		publishButton.setOnClickListener(new PublishCarSourceClickListener(this));

		listView = (PullToRefreshListView) findViewById(R.id.listview_car_source);
		// BOTH enables pull-down and pull-up; onNoData later switches to DISABLED, and nothing in
		// this class switches it back.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new CarSourceItemClickListener(this));
		adapter = new CarSourceAdapter(context, carSources, new CarSourceHandler(this));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CarSourceRefreshListener(this));
	}

	/*
	 * 加载车源列表
	 */
	final void requestCarSources() {
		// The token is read again on every request; an empty string is sent when none is stored.
		String login_token = (String) PreferenceUtils.get(context, "login_token", "");
		carSourceApi.getCarSources(login_token, pageIndex, pageSize, new CarSourceListCallback());
	}

	/*
	 * 删除车源
	 */
	final void removeCarSource(String id) {
		// Every entry with a matching id is dropped through the iterator's own remove, which
		// avoids a concurrent-modification error during the loop; the server delete is sent
		// afterwards.
		Iterator<CarSourceEntity> it = carSources.iterator();
		while (it.hasNext()) {
			if (it.next().getId().equals(id)) {
				it.remove();
			}
		}
		String login_token = (String) PreferenceUtils.get(context, "login_token", "");
		carSourceApi.deleteCarSource(login_token, id, new DeleteCarSourceCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK triggers a reload; any other result leaves the list
		// as it is.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// Resetting the page and clearing the list first makes the reload replace the rows
			// instead of appending page 1 after them.
			pageIndex = 1;
			carSources.clear();
			requestCarSources();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_my_car_source);
		carSources = new LinkedList<CarSourceEntity>();
		carSourceApi = new OrderApi();

		// Order matters: initTitleBar reads the intent, initListView binds the adapter to
		// carSources, and only then does the first load start.
		initTitleBar();
		initListView();
		requestCarSources();
	}

	class CarSourceListCallback extends ApiCallback {

		@Override
		public void onFinish() {
			super.onFinish();
			// Ending the refresh animation in onFinish rather than onSuccess also covers failures
			// and the initial load.
			listView.onRefreshComplete();
		}

		@Override
		public void onSuccess(ApiResponse response) {
			// Only code 10000 is handled; any other code on this path produces no message.
			if (10000 == response.getCode()) {
				try {
					carSourcePage = new Gson().fromJson(response.getData(), CarSourceList.class);
				} catch (JsonSyntaxException e) {
					Log.d("onSuccess ---> resultData", "json解析出错");
					// A parse error leaves pageIndex unchanged, so the next pull-up asks for the
					// same page again.
					return;
				}
				if (carSourcePage == null || carSourcePage.getDataList() == null) {
					showToast("没有相关车源数据");
				} else {
					// Example: after the first page loads, pageIndex goes from 1 to 2 and that
					// page's rows are appended, so a pull-up then requests page 2.
					pageIndex++;
					carSources.addAll(carSourcePage.getDataList());
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(String code, String message) {
			showToast(message);
		}

		@Override
		public void onNoData() {
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}
}

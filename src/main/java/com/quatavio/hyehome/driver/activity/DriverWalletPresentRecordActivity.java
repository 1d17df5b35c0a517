/*
 * Shows the driver's withdrawal records as a paged pull-to-refresh list. onCreate builds the
 * shared record list, the API client and one callback object, then wires the list and requests the
 * first page. Each response with code 10000 is parsed and its entries are appended to the same
 * list the adapter wraps, and the page counter is advanced. When the server reports no data, the
 * callback turns pulling off, so no further pages are asked for by gesture.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.PresentRecordEntity;
import com.quatavio.hyehome.driver.model.bean.PresentRecordList;

import java.util.LinkedList;
import java.util.List;

import app.adapter.PresentRecordAdapter;
import api.ApiClient;
import network.ApiCallback;
import network.ApiResponse;

public class DriverWalletPresentRecordActivity extends BaseActivity {
	PullToRefreshListView listView;

	/**
	 * Owned by the activity and handed to the adapter; the callback appends to this same list, so
	 * notifyDataSetChanged is enough to show new rows.
	 */
	List<PresentRecordEntity> records;
	PresentRecordList presentRecordList;
	private PresentRecordAdapter adapter;
	/**
	 * 1-based page sent with each request; it only moves forward after a page parses with a
	 * non-null list, e.g. 1 becomes 2 after the first load.
	 */
	int page=1;
	private final String pageSize="10";

	private ApiClient api;
	private PresentRecordCallback callback;
	private Context context;


	private void initTitleBar(){
		ImageButton backButton=(ImageButton)findViewById(R.id.ib_title_back);
		TextView titleView=(TextView)findViewById(R.id.tv_title_content);

		backButton.setOnClickListener(new WalletPresentRecordCloseListener(this));
		titleView.setText("提现记录");

	}

	private void initListView(){
		listView=(PullToRefreshListView)findViewById(R.id.listview_present_record);
		// BOTH allows pulling at the top and at the bottom; onNoData later switches this to
		// DISABLED.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private void initAdapter(){
		adapter=new PresentRecordAdapter(context, records);
		listView.setAdapter(adapter);
		// The refresh indicator is shown before the first request, and the callback's onStart
		// closes it.
		listView.setRefreshing();
		listView.setOnRefreshListener(new WalletPresentRecordRefreshListener(this));
		loadRecords();
	}

	final void loadRecords(){
		// Uses the stored login token, or an empty string when none is saved, and requests the
		// current page.
		String token=(String)PreferenceUtils.get(context,"login_token","");
		api.getDepositRecords(token,page,pageSize,callback);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_wallet_present_record);
		context=this;
		// These three must exist before initAdapter, because the adapter wraps records and
		// loadRecords needs api and callback.
		records=new LinkedList<PresentRecordEntity>();
		api=new ApiClient();
		callback=new PresentRecordCallback();
		initTitleBar();
		initListView();
		initAdapter();
	}

	class PresentRecordCallback extends ApiCallback{
		@Override
		public void onSuccess(ApiResponse response) {
			// Only code 10000 is handled here; any other code returns without a toast or list
			// change.
			if(10000== response.getCode()){
				Gson gson = new Gson();
				try {
					presentRecordList =gson.fromJson(response.getData(), PresentRecordList.class);

				} catch (JsonSyntaxException e) {
					Log.d("onSuccess ---> resultData", "json解析出错");
					showToast("数据解析错误");
					return;
				}

				// A null body or null list shows a toast and leaves page unchanged, so the same
				// page is requested next time.
				if(presentRecordList == null || presentRecordList.getDataList()==null){
					showToast("没有相关提现记录");
					return;
				}

				page++;
				records.addAll(presentRecordList.getDataList());
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFailure(String code, String msg) {
			showToast(msg);
		}

		@Override
		public void onStart() {
			super.onStart();
			listView.onRefreshComplete();
		}

		@Override
		public void onNoData() {
			// With pulling disabled, no gesture can ask for more pages.
			listView.setMode(PullToRefreshBase.Mode.DISABLED);

		}
	}

}

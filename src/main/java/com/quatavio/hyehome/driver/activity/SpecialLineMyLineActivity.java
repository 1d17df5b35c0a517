/*
 * Lists the driver's own lines page by page in a pull-to-refresh list and opens a line's details
 * on tap. onCreate creates the shared lines list, the OrderApi and the LineListCallback, and reads
 * the location extras. initAdapter then binds MyLineAdapter to lines and requests the first page.
 * LineListCallback appends each parsed page to lines and advances pageIndex. deleteLine sends
 * removals through MyLineDeleteCallback, and a successful result for request code 2 puts the list
 * back into its refreshing state.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.MyLineEntity;
import com.quatavio.hyehome.driver.model.bean.MyLineList;
import api.OrderApi;
import network.ApiCallback;
import network.ApiResponse;
import app.adapter.MyLineAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 专线线路信息界面
 */
public class SpecialLineMyLineActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	// 上下文
	Context context;
	// 标题栏返回
	private ImageButton backButton;
	// 标题内容
	private TextView titleView;
	// 添加线路
	private Button addLineButton;
	// 线路列表
	PullToRefreshListView listView;
	
	MyLineAdapter adapter;
	
	MyLineList lineList;

	private OrderApi lineApi;

	private LineListCallback callback;
	
	List<MyLineEntity> lines;
	
	/**
	 * Next page to ask for, starting at 1 and raised by one after each parsed page.
	 */
	int pageIndex = 1;
	
	private final String pageSize = "10";
	
	//用户所在位置
	String province = "";
	
	String city = "";
	
	String county = "";
	
	/*
	 * 初始化标题
	 */
	private void initTitleBar() {
		backButton = (ImageButton)this.findViewById(R.id.ib_title_back);
		titleView = (TextView) this.findViewById(R.id.tv_title_content);
		
		backButton.setOnClickListener(new MyLineBackClickListener(this));
		titleView.setText("我的线路");
		
		// Location extras are read here, so they are set once onCreate calls initTitleBar.
		readIntentExtras();
	}
	
	/*
	 * 接收从主界面跳转来的信息
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		if (intent != null) {
			// getStringExtra returns null for a missing extra, so an intent that omits one leaves
			// null instead of the empty default.
			province = intent.getStringExtra("localProvince");
			city = intent.getStringExtra("localCity");
			county = intent.getStringExtra("localCounty");
		}
	}
	
	/*
	 * 删除线路
	 */
	final void deleteLine(String lineId) {
		String login_token = (String) PreferenceUtils.get(context, "login_token", "");
		
		// Uses the stored login token, or an empty string when none exists; MyLineDeleteCallback
		// receives this activity.
		lineApi.deleteLine(login_token, lineId, new MyLineDeleteCallback(this));
	}
	
	/*
	 * 初始化线路列表
	 */
	private void initListView() {
		listView = (PullToRefreshListView) this.findViewById(R.id.listview_my_line);
		//设置listview上拉和下拉刷新
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Item 点击事件
		listView.setOnItemClickListener(this);
		
		// 添加线路
		addLineButton = (Button) this.findViewById(R.id.bnt_add_line);
		addLineButton.setOnClickListener(new MyLineAddClickListener(this));
		
	}
	
	/*
	 * 设置数据源
	 */
	private void initAdapter() {
		
		// The adapter shares the lines list and receives mHandler, which is already built because
		// field initializers run before onCreate.
		adapter = new MyLineAdapter(context, lines, mHandler);
		listView.setAdapter(adapter);
		listView.setRefreshing();
		// 上拉刷新和加载回调
		listView.setOnRefreshListener(new MyLineRefreshListener(this));
		
		loadLines();
		listView.onRefreshComplete();

	}
	
	/*
	 * 加载线路列表 
	 */
	final void loadLines() {
		String login_token = (String) PreferenceUtils.get(context, "login_token", "");
		// Every page goes through the same LineListCallback, so each response is appended to the
		// same list.
		lineApi.getLineList(login_token, pageIndex, pageSize, callback);
		
	}
	
	private Handler mHandler = new MyLineHandler(this);
	
	
	@Override
	public void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 2 acts; other codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				listView.setRefreshing();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_my_line);
		context =  this;
		
		lines = new LinkedList<MyLineEntity>();
		
		lineApi = new OrderApi();
		callback = new LineListCallback();
		
		initTitleBar();
		initListView();
		initAdapter();
	}
	
	class LineListCallback extends ApiCallback {

		@Override
		public void onFinish() {
			super.onFinish();
			listView.onRefreshComplete();
		}

		@Override
		public void onSuccess(ApiResponse response) {
			 if (10000 == response.getCode()) {
				 
				 try {
					 Gson gson = new Gson();
					 lineList = gson.fromJson(response.getData(), MyLineList.class);
					} catch (JsonSyntaxException e) {
						Log.d("onSuccess ---> resultData", "json解析出错");
						return;
					}
				// A null result or a null data list shows a toast and leaves pageIndex unchanged.
				if (lineList == null || lineList.getDataList() == null) {
					showToast("没有相关线路数据");
				} else {
					// After page 1 arrives, pageIndex becomes 2, so the next loadLines asks for
					// the following page.
					pageIndex++;
					lines.addAll(lineList.getDataList());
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
			// Disables pulling in both directions, so no further refresh or paging can start by
			// gesture.
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 查看线路详情
		Intent intent = new Intent(context, SpecialLineDetailActivity.class);
		// Positions are one ahead of lines, so position 1 opens lines.get(0); the entity itself
		// travels under specialLineData.
		intent.putExtra("specialLineData", lines.get(position - 1));
		this.startActivity(intent);
	}

}

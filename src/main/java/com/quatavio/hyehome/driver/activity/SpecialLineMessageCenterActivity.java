/*
 * Shows the driver's messages page by page and lets the user open them, mark them read or remove
 * them. onCreate builds the API clients, the shared messages list and the loading dialog.
 * initAdapter then binds the adapter to messages and calls loadMessages for page pageIndex.
 * MessageListCallback parses each page, turns each message's actionAndroid JSON into push data,
 * appends the page to messages and advances pageIndex, so the adapter and this activity share one
 * list. Tapping a message marks it read locally and on the server, then routes by its push-data
 * flag.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;
import com.quatavio.hyehome.driver.model.bean.PushDataEntity;
import com.quatavio.hyehome.driver.model.bean.SpecialLineMessageCenterEntity;
import com.quatavio.hyehome.driver.model.bean.SpecialLineMessageCenterList;
import api.ApiClient;
import api.OrderApi;
import network.ApiCallback;
import network.ApiResponse;
import app.adapter.SpecialLineMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线消息中心界面
 */
public class SpecialLineMessageCenterActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	PullToRefreshListView listView;

	private SpecialLineMessageAdapter adapter;

	private TextView emptyView;

	private MessageListCallback callback;

	ApiClient messageApi;
	private OrderApi lineApi;

	Dialog loadingDialog;
	
	Context context;
	
	SpecialLineMessageCenterList messageList;
	
	MyOrderDetailsEntity orderDetails;
	
	/**
	 * Replaced in onCreate by the ArrayList the adapter wraps; after any change,
	 * adapter.notifyDataSetChanged must be called for the rows to update.
	 */
	List<SpecialLineMessageCenterEntity> messages = null;
	
	Gson gson = new Gson();
	
	/**
	 * Next page to request, starting at 1; it rises by one only after a page is parsed and
	 * appended, so a failed or rejected response repeats the same page on the next load.
	 */
	int pageIndex = 1;
	
	/**
	 * Sent to the API as a string, asking for ten messages per page.
	 */
	private final String pageSize = "10";
	
	private int readCount = 0;
	
	private void initTitleBar() {
		ImageButton imageButton = (ImageButton) this
				.findViewById(R.id.ib_title_back);
		TextView contentTextView = (TextView) this
				.findViewById(R.id.tv_title_content);

		ImageView readImageView = (ImageView) this.findViewById(R.id.iv_all_read);
		
		imageButton.setOnClickListener(new MessageCenterBackListener(this));

		contentTextView.setText("消息中心");
		
		readImageView.setOnClickListener(new MessageCenterMarkAllReadClickListener(this));
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		emptyView = (TextView) this.findViewById(R.id.tv_no_message_bg);
		listView = (PullToRefreshListView) this
				.findViewById(R.id.listview_message_center);
		// 设置listview上拉下拉模式
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 点击item的监听
		listView.setOnItemClickListener(this);
		
		// Needs context, so onCreate must assign it before calling initListView; the dialog cannot
		// be closed by touching outside it.
		loadingDialog = DialogUtil.createLoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);

		ListView mListView = listView.getRefreshableView();
		
		mListView
				.setOnItemLongClickListener(new MessageCenterItemLongClickListener(this));
		
	}

	/**
	 * 初始化Adapter
	 */
	private void initAdapter() {
		listView.setRefreshing();
		// The adapter holds the same list created in onCreate, so the addAll in
		// MessageListCallback and the remove in removeItem appear once notifyDataSetChanged runs.
		adapter = new SpecialLineMessageAdapter(context, messages);
		listView.setAdapter(adapter);

		// 上拉加载，下拉刷新监听
		listView.setOnRefreshListener(new MessageCenterRefreshListener(this));

		// Fetches the first page, pageIndex 1, through the shared MessageListCallback.
		loadMessages();

	}

	/**
	 * 标记全部已读
	 */
	final void markAllRead() {
		// The token comes from preferences and falls back to an empty string when none is stored;
		// it is passed on unchecked.
		String loginToken = (String) PreferenceUtils.get(
				context, "login_token", "");
		loadingDialog.show();
		messageApi.markAllRead(loginToken,
				new MessageCenterReadAllCallback(this));
	}

	/**
	 * 加载消息列表
	 */
	final void loadMessages() {
		String loginToken = (String) PreferenceUtils.get(
				context, "login_token", "");

		messageApi.getMessageList(loginToken, pageIndex,
				pageSize, callback);
	}

	/**
	 * 根据下标删除记录
	 * 
	 * @param position
	 */
	protected void removeItem(int position) {
		// position indexes messages directly, unlike the shifted adapter positions in onItemClick;
		// a value outside 0..size-1 throws IndexOutOfBoundsException.
		messages.remove(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 根据订单id获取订单详情
	 * 
	 * @param orderId
	 */
	protected void openOrderDetail(String orderId) {
		String loginToken = (String) PreferenceUtils.get(context,
				"login_token", "");
		// Blocks the screen with the loading dialog while the order-detail request runs;
		// MessageCenterOrderCallback receives this activity.
		loadingDialog.show();
		lineApi.getOrderDetail(loginToken, orderId,
				new MessageCenterOrderCallback(this));

	}

	@Override
	public void onBackPressed() {
		// Opens SpecialLineMainActivity before the default back handling finishes this screen.
		startActivity(new Intent(context, SpecialLineMainActivity.class));
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_message_center);
		
		initTitleBar();
		
		// context must be set before initListView builds the dialog from it, and messages must
		// exist before initAdapter hands it to the adapter.
		context = this;
		messageApi = new ApiClient();
		lineApi = new OrderApi();
		callback = new MessageListCallback();
		messages = new ArrayList<SpecialLineMessageCenterEntity>();
		initListView();
		initAdapter();
	}

	@Override
	protected void onDestroy() {
		// Broadcast on every destroy, whether or not any message was read.
		Intent intent = new Intent("updateMsgCount");
		sendBroadcast(intent);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Adapter positions run one ahead of messages, so position 1 reads messages.get(0).
		SpecialLineMessageCenterEntity msg = messages.get(position - 1);
		
		// Only an unread message, hasRead 0, takes this path: the flag becomes 1, the row icon is
		// swapped through the view holder in the row's tag, and the id is sent to
		// getMessageDetail.
		if (msg.getHasRead() == 0) {
			msg.setHasRead(1);
			SpecialLineMessageAdapter.SpecialLineViewHolder holder = (SpecialLineMessageAdapter.SpecialLineViewHolder) view.getTag();
			holder.icon.setBackgroundResource(R.drawable.msg_reader_icon);
			String loginToken = (String) PreferenceUtils.get(
					context, "login_token", "");
			String messageId = msg.getId();
			messageApi.getMessageDetail(loginToken, messageId,
					new EmptyCallback(this));
			readCount++;
		}
		// A message without actionAndroid JSON has no push data and opens nothing; an order flag
		// opens the order detail using the id inside the push data.
		if (msg.getPushData() != null) {
			String type = msg.getPushData().getFlag();
			if ("order".equals(type)) {
				//打开已接订单
				openOrderDetail(msg.getPushData().getData().getId());
			} else if ("logisticsline".equals(type)) {
				//专线线路详情
				Intent intent = new Intent(context, SpecialLineLingDanGoodsSourceActivity.class);
				startActivity(intent);
				
			} else if ("pay".equals(type)) {
				//我的订单
			}

		}
	}
	
	class MessageListCallback extends ApiCallback{

		@Override
		public void onFinish() {
			super.onFinish();
			// Ends the pull-to-refresh indicator started by setRefreshing or a pull gesture.
			listView.onRefreshComplete();
		}

		@Override
		public void onSuccess(ApiResponse response) {
			 // Only a response whose code equals 10000 is handled; any other code changes nothing
			 // here.
			 if (10000 == response.getCode()) {
				 
				 try {
					 // On a parse error the method returns before touching pageIndex or the list.
					 messageList = gson.fromJson(response.getData(), SpecialLineMessageCenterList.class);
					} catch (JsonSyntaxException e) {
						Log.d("onSuccess ---> resultData", "json解析出错");
						return;
					}
				 
				 // A null result or a null data list shows the empty-state view instead of
				 // appending.
				 if (messageList != null && messageList.getDataList() != null) {
					for (SpecialLineMessageCenterEntity msg : messageList.getDataList()) {
						String body = msg.getActionAndroid();
						if (!TextUtils.isEmpty(body)) {
							// Each actionAndroid string is parsed into PushDataEntity before the
							// page is added; onItemClick later reads it as push data.
							msg.setPushData(gson.fromJson(body, PushDataEntity.class));
						}
					}
					// After page 1 arrives, pageIndex becomes 2, so the next loadMessages asks for
					// the following page.
					pageIndex++;
					messages.addAll(messageList.getDataList());
					adapter.notifyDataSetChanged();
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onFailure(String code, String message) {
			showToast(message);
		}
		
	}

}

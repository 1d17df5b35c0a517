/*
 * Lists the driver's messages page by page in a pull-to-refresh list, ten per request. Each
 * successful page is appended, and each message's Android action JSON is parsed into push data.
 * Tapping a message marks it read locally and on the server, and for order pushes it fetches the
 * order detail; the title icon marks all messages as read. Back returns to the main screen, and
 * destroying this screen broadcasts "updateMsgCount" so the main screen's receiver can react.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;
import com.quatavio.hyehome.driver.model.bean.PushDataEntity;
import com.quatavio.hyehome.driver.model.bean.SpecialLineMessageCenterEntity;
import com.quatavio.hyehome.driver.model.bean.SpecialLineMessageCenterList;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import api.OrderApi;
import app.adapter.SpecialLineMessageAdapter;
import network.ApiCallback;
import network.ApiResponse;

/**
 * 司机消息中心界面
 */
public class DriverMessageCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    PullToRefreshListView listView;
    private SpecialLineMessageAdapter adapter;
    private TextView emptyView;

    ApiClient api;
    private OrderApi orderApi;
    Dialog loadingDialog;

    SpecialLineMessageCenterList pageInfo;
    MyOrderDetailsEntity orderDetails;
    List<SpecialLineMessageCenterEntity> messages = new ArrayList<SpecialLineMessageCenterEntity>();
    Gson gson = new Gson();
    /**
     * Next page to request. It starts at 1 and advances only after a page that has data.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_message_center);
        api = new ApiClient();
        orderApi = new OrderApi();

        findViewById(R.id.ib_title_back).setOnClickListener(new BackToMainClickListener(this));
        ((TextView) findViewById(R.id.tv_title_content)).setText("消息中心");
        findViewById(R.id.iv_all_read).setOnClickListener(new MarkAllReadClickListener(this));

        emptyView = (TextView) findViewById(R.id.tv_no_message_bg);
        listView = (PullToRefreshListView) findViewById(R.id.listview_message_center);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(new MessageLongClickListener(this));
        loadingDialog = DialogUtil.createLoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);

        // Shows the refresh indicator while the first page loads.
        listView.setRefreshing();
        adapter = new SpecialLineMessageAdapter(context, messages);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new MessagePullListener(this));
        loadMessages();
    }

    private String token() {
        return (String) PreferenceUtils.get(context, "login_token", "");
    }

    /**
     * 加载消息列表
     */
    void loadMessages() {
        api.getMessageList(token(), page, "10", new MessageListCallback());
    }

    /**
     * 标记全部已读
     */
    void markAllRead() {
        loadingDialog.show();
        api.markAllRead(token(), new MarkAllReadCallback(this));
    }

    /**
     * position indexes messages directly, with no offset applied.
     */
    void removeMessage(int position) {
        messages.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Starts the main screen before finishing, so back lands there.
        startActivity(new Intent(context, DriverMainActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        sendBroadcast(new Intent("updateMsgCount"));
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of messages, so position 1 is the first message.
        SpecialLineMessageCenterEntity msg = messages.get(position - 1);
        // Marks the message read in memory and swaps the row icon through its view holder instead
        // of reloading the list. The detail request then reports the read to the server.
        if (msg.getHasRead() == 0) {
            msg.setHasRead(1);
            ((SpecialLineMessageAdapter.SpecialLineViewHolder) view.getTag()).icon.setBackgroundResource(R.drawable.msg_reader_icon);
            api.getMessageDetail(token(), msg.getId(), new EmptyCallback(this));
        }
        // Only pushes flagged "order" lead anywhere, and the order ID comes from the parsed push
        // data.
        if (msg.getPushData() != null && "order".equals(msg.getPushData().getFlag())) {
            // 打开订单详情
            loadingDialog.show();
            orderApi.getOrderDetail(token(), msg.getPushData().getData().getId(), new OrderDetailCallback(this));
        }
    }

    class MessageListCallback extends ApiCallback {

        @Override
        public void onFinish() {
            super.onFinish();
            // Ends the refresh indicator once the request completes.
            listView.onRefreshComplete();
        }

        @Override
        public void onSuccess(ApiResponse response) {
            if (10000 == response.getCode()) {
                pageInfo = gson.fromJson(response.getData(), SpecialLineMessageCenterList.class);
                // A missing data list shows the empty view; existing messages are kept and page
                // does not advance.
                if (pageInfo != null && pageInfo.getDataList() != null) {
                    for (SpecialLineMessageCenterEntity msg : pageInfo.getDataList()) {
                        // Messages without Android action text keep null push data, which
                        // onItemClick checks for.
                        if (!TextUtils.isEmpty(msg.getActionAndroid())) {
                            msg.setPushData(gson.fromJson(msg.getActionAndroid(), PushDataEntity.class));
                        }
                    }
                    page++;
                    messages.addAll(pageInfo.getDataList());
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

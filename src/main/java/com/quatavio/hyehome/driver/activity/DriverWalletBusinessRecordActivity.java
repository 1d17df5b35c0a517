/*
 * Shows the driver's transaction records in a pull-to-refresh list that pages through results ten
 * at a time. initListView attaches the adapter to the shared records list, puts the list into its
 * refreshing state and requests the first page. Later loads come through
 * BusinessRecordRefreshListener. RecordListCallback appends each page to records, advances
 * pageIndex, and ends the refreshing state when the request finishes.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import adapter.BusinessRecordAdapter;
import api.ApiClient;
import network.ApiCallback;
import network.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.BusinessRecordEntity;
import com.quatavio.hyehome.driver.model.bean.BusinessRecordList;

import java.util.LinkedList;
import java.util.List;

/**
 * 交易记录 Activity
 */
public class DriverWalletBusinessRecordActivity extends BaseActivity {

    private Context context;
    private ImageButton backButton;
    private TextView titleView;
    /**
     * Shared with the adapter and only appended to here. records, recordListView, recordList and
     * pageIndex are not private, so other classes in this package can read or change them.
     */
    List<BusinessRecordEntity> records;
    private BusinessRecordAdapter recordAdapter;
    PullToRefreshListView recordListView;
    private RecordListCallback recordCallback;
    private ApiClient apiClient;
    BusinessRecordList recordList;
    /**
     * Next page to request; it starts at 1 and grows by one after each page that parses with data.
     */
    int pageIndex = 1;
    private final String pageSize = "10";
    /**
     * 设置自定义标题
     */
    private void initTitle() {
        backButton = (ImageButton) findViewById(R.id.ib_title_back);
        titleView = (TextView) findViewById(R.id.tv_title_content);
        backButton.setOnClickListener(new BusinessRecordBackClickListener(this));
        titleView.setText("交易记录");
    }
    /**
     * 初始化
     */
    private void initViews() {
        recordListView = (PullToRefreshListView) findViewById(R.id.listview_business_record);
        // BOTH allows pulling from both the top and the bottom; onNoData turns pulling off.
        recordListView.setMode(PullToRefreshBase.Mode.BOTH);
    }
    /**
     * 设置 listview 信息
     */
    private void initListView() {
        recordAdapter = new BusinessRecordAdapter(context, records);
        recordListView.setAdapter(recordAdapter);
        // Shows the refreshing indicator during the first load; the callback's onFinish clears it
        // with onRefreshComplete.
        recordListView.setRefreshing();
        recordListView.setOnRefreshListener(new BusinessRecordRefreshListener(this));
        loadRecords();
    }
    /**
     * 获取 list 交易记录
     */
    final void loadRecords() {
        String loginToken = (String) PreferenceUtils.get(context, "login_token", "");
        apiClient.getPayRecords(loginToken, pageIndex, pageSize, recordCallback);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_wallet_business_record);
        context = this;
        records = new LinkedList<BusinessRecordEntity>();
        apiClient = new ApiClient();
        // Must exist before initListView, which sends the first request with it. records must also
        // exist before the adapter is built.
        recordCallback = new RecordListCallback();
        initTitle();
        initViews();
        initListView();
    }
    /**
     * 列表回调函数
     */
    class RecordListCallback extends ApiCallback {
        @Override
        public void onSuccess(ApiResponse response) {
            if (10000 == response.getCode()) {
                Gson gson = new Gson();
                String resultData = response.getData();
                try {
                    recordList = gson.fromJson(resultData, BusinessRecordList.class);
                } catch (JsonSyntaxException e) {
                    Log.d("onSuccess ---> resultData", "json解析出错");
                    showToast("数据解析错误");
                    // Returning here leaves pageIndex unchanged, so the next load asks for the
                    // same page again.
                    return;
                }
                if (recordList == null || recordList.getDataList() == null) {
                    showToast("没有相关交易记录");
                } else {
                    // Example: the first good response moves pageIndex from 1 to 2 and appends up
                    // to ten records. The next loadRecords then asks for page 2 and adds its
                    // records below them.
                    pageIndex++;
                    records.addAll(recordList.getDataList());
                    recordAdapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void onFailure(String errorCode, String msg) {
            showToast(msg);
        }
        @Override
        public void onFinish() {
            super.onFinish();
            recordListView.onRefreshComplete();
        }
        @Override
        public void onNoData() {
            // Turning off pulling stops list gestures from requesting more pages once the server
            // reports no data.
            recordListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}

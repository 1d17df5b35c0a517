/*
 * Shows the driver's transaction records as a paged pull-to-refresh list. onCreate builds the
 * record list, the API client and one reused callback. setupList then attaches the adapter and
 * refresh listener and loads the first page of 10. Each successful load appends its page to
 * records and advances pageIndex, so the next loadRecords call asks for the following page. The
 * callback's onFinish ends the refresh indicator, and onNoData turns pulling off.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import adapter.BusinessRecordAdapter;
import api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase.Mode;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.BusinessRecordEntity;
import com.quatavio.hyehome.driver.model.bean.BusinessRecordList;
import network.ApiCallback;
import network.ApiResponse;

import java.util.LinkedList;
import java.util.List;

public class SpecialLineWalletBusinessRecordActivity extends BaseActivity {

    private Context context;
    PullToRefreshListView recordListView; // 分页加载的交易纪录列表

    // 导航栏相关
    private ImageButton backButton;
    private TextView titleView;

    // 用于分页加载交易纪录的常量
    int pageIndex = 1; // 开始页码
    private final String pageSize = "10"; // 每页数据量

    /**
     * Shared with recordAdapter, which shows the pages in the order they were loaded.
     */
    List<BusinessRecordEntity> records; // 分页获取的历史交易纪录
    private BusinessRecordAdapter recordAdapter;
    /**
     * Holds the last parsed page and is overwritten on each successful load.
     */
    BusinessRecordList recordList; // 解析得到的交易记录列表

    private BusinessRecordCallback recordCallback; // 用于获取交易记录的回调

    private ApiClient walletApi; // 网络请求后台

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_d_wallet_business_record);

        context = this;

        // records and the callback must exist before setupList, which hands records to the adapter
        // and triggers the first load.
        records = new LinkedList<BusinessRecordEntity>();
        walletApi = new ApiClient();
        recordCallback = new BusinessRecordCallback();

        // 导航栏初始化
        initTitleBar();

        // 控件初始化
        initViews();

        // 列表初始化
        setupList();
    }

    /**
     * Description ：设置列表并加载交易纪录
     */
    private void setupList() {
        recordAdapter = new BusinessRecordAdapter(context, records);
        recordListView.setAdapter(recordAdapter);
        // The refresh indicator is shown before the first load. onRefreshComplete below runs right
        // after the request is sent, and the callback's onFinish calls it again once the reply is
        // handled.
        recordListView.setRefreshing();

        // 设置监听器
        recordListView.setOnRefreshListener(new SpecialLineBusinessRecordRefreshListener(
                SpecialLineWalletBusinessRecordActivity.this));

        // 加载交易纪录
        loadRecords();
        recordListView.onRefreshComplete();
    }

    private void initViews() {
        recordListView = (PullToRefreshListView) findViewById(R.id.listview_business_record);
        // BOTH lets the user pull from the top or the bottom; onNoData later switches the list to
        // DISABLED.
        recordListView.setMode(Mode.BOTH);
    }

    /**
     * Description ：初始化导航栏
     */
    private void initTitleBar() {
        // 控件赋值
        backButton = (ImageButton) findViewById(R.id.ib_title_back);
        titleView = (TextView) findViewById(R.id.tv_title_content);

        // 控件设置
        backButton.setOnClickListener(new WalletBusinessRecordCloseListener(
                SpecialLineWalletBusinessRecordActivity.this));
        titleView.setText("交易记录");
    }

    final void loadRecords() {
        String token = (String) PreferenceUtils.get(context, "login_token", "");
        // pageIndex is read at call time, so after page 1 loads successfully the next call asks
        // for page 2.
        walletApi.getPayRecords(token, pageIndex, pageSize, recordCallback);
    }

    @Override
    public void showToast(String msg) {
        // Overridden to build the toast with the stored context; the callback's toasts come
        // through here.
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Description ：加载历史交易纪录回调
     */
    class BusinessRecordCallback extends ApiCallback {

        @Override
        public void onSuccess(ApiResponse response) {
            if (10000 == response.getCode()) {
                Gson gson = new Gson();

                try {
                    recordList = gson.fromJson(response.getData(), BusinessRecordList.class);
                } catch (JsonSyntaxException e) {
                    Log.d("onSuccess ---> resultData", "json解析出错");

                    return;
                }

                // A null list shows the empty toast and leaves pageIndex unchanged. An empty but
                // non-null list still advances pageIndex and adds nothing.
                if (recordList == null || recordList.getDataList() == null) {

                    showToast("没有相关交易记录");

                } else {
                    // pageIndex advances only on a parsed page, so a failed or unparsed page is
                    // requested again on the next load.
                    pageIndex++;
                    records.addAll(recordList.getDataList());
                    recordAdapter.notifyDataSetChanged();
                }

            }
        }

        @Override
        public void onFailure(String code, String msg) {
            showToast(msg);
        }

        @Override
        public void onFinish() {
            super.onFinish();

            // Ends the pull indicator once the request finishes, so a further pull can start.
            recordListView.onRefreshComplete();
        }

        @Override
        public void onNoData() {
            // Once the server reports no data, both pull directions stay disabled, since nothing
            // here turns them back on.
            recordListView.setMode(Mode.DISABLED);
        }
    }
}

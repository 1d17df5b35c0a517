/*
 * Shows the driver's withdrawal records in a pull-to-refresh list that loads pages of records from
 * the wallet API. onCreate builds the shared record list, the API client and a single
 * RecordListCallback before setupList sends the first request. Each successful page with data is
 * appended to presentRecords and advances pageIndex, while an empty reply switches pulling off.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.PresentRecordEntity;
import com.quatavio.hyehome.driver.model.bean.PresentRecordList;
import app.adapter.PresentRecordAdapter;
import api.ApiClient;
import network.ApiCallback;
import network.ApiResponse;

import java.util.LinkedList;
import java.util.List;

public class SpecialLineWalletPresentRecordActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView titleView;

    //ListView适配器
    private PresentRecordAdapter adapter;

    /**
     * Holds the most recently parsed page and is replaced on every successful reply.
     */
    PresentRecordList recordList;
    PullToRefreshListView listView;
    List<PresentRecordEntity> presentRecords;

    /**
     * Next page to request, starting at 1. It is incremented only after a page with data is
     * appended, so it becomes 2 after the first page loads.
     */
    int pageIndex = 1;
    /**
     * The page size is sent as the string "10".
     */
    private final String pageSize = "10";

    private Context context;
    private ApiClient walletApi;
    /**
     * A single callback instance serves every request, so replies for all pages share the same
     * parsing and appending logic.
     */
    private RecordListCallback callback;

    private void initTitleBar() {
        backButton = (ImageButton) findViewById(R.id.ib_title_back);
        titleView = (TextView) findViewById(R.id.tv_title_content);

        backButton.setOnClickListener(new PresentRecordCloseListener(this));
        titleView.setText("提现记录");
    }

    private void initListView(){
        listView = (PullToRefreshListView) findViewById(R.id.listview_present_record);
        // BOTH allows pulling down and pulling up until onNoData switches the mode to DISABLED.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void setupList(){
        // This needs presentRecords, walletApi and callback to be set already, which onCreate does
        // before calling setupList.
        adapter = new PresentRecordAdapter(context, presentRecords);
        listView.setAdapter(adapter);

        // The indicator is shown before the first request and ended right after the request is
        // sent, and the callback's onFinish ends it again.
        listView.setRefreshing();
        listView.setOnRefreshListener(new PresentRecordRefreshListener(this));
        requestRecords();

        listView.onRefreshComplete();

    }

    final void requestRecords() {
        String loginToken = (String) PreferenceUtils.get(context, "login_token", "");
        walletApi.getDepositRecords(loginToken, pageIndex, pageSize, callback);
    }


    class RecordListCallback extends ApiCallback {
        @Override
        public void onSuccess(ApiResponse apiResponse) {
            int code = apiResponse.getCode();
            // Only code 10000 is handled; other codes produce no toast and leave the list
            // unchanged.
            if (10000 == code) {
                Gson gson = new Gson();
                try {
                    recordList = gson.fromJson(apiResponse.getData(), PresentRecordList.class);
                } catch (JsonSyntaxException e) {
                    Log.d("onSuccess ---> resultData", "json解析出错");
                    showToast("数据解析错误");
                    return;
                }
                //请求数据为空的判断条件
                if (recordList == null || recordList.getDataList() == null) {
                    // A null page or a null data list only shows a "no records" toast and does not
                    // advance pageIndex, so the next request asks for the same page again.
                    showToast("没有相关提现记录");
                } else {
                    //请求更多数据
                    pageIndex++;
                    // New records are appended rather than replacing the list, so the adapter,
                    // which was built over this same list, shows every loaded page after
                    // notifyDataSetChanged.
                    presentRecords.addAll(recordList.getDataList());
                    adapter.notifyDataSetChanged();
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
            //刷新结束
            listView.onRefreshComplete();
        }

        //请求数据为空回调方法
        @Override
        public void onNoData() {
            //无更多数据时禁用上拉
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void showToast(String text) {
        // Uses the context stored in onCreate, so it depends on onCreate having run first.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_wallet_present_record);

        // These fields are set before the init calls because setupList immediately builds the
        // adapter over presentRecords and sends the first request through walletApi and callback.
        context = this;
        presentRecords = new LinkedList<PresentRecordEntity>();
        walletApi = new ApiClient();
        callback = new RecordListCallback();
        initTitleBar();     //初始化titlebar
        initListView();     //初始化listview
        setupList();        //为listview添加数据，初始化adapter

    }
}

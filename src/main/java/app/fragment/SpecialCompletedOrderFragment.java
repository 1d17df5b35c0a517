/*
 * Shows the driver's completed orders in a pull-to-refresh list, ten per page. onActivityCreated
 * links a fresh list to the adapter and requests page 1. CompletedOrderCallback parses each
 * successful reply, appends its orders, advances page and stops the refresh indicator.
 * SpecialCompletedRefreshListener shares the page, orders, orderPage and adapter fields. Pulling
 * down resets them and reloads, and pulling up loads the next page until page exceeds the total
 * page count. Tapping a row opens the completed-order detail screen with that order's id.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.activity.SpecialLineCompletedDetailActivity;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.MyOrderEntity;
import com.quatavio.hyehome.driver.model.bean.MyOrderList;

import network.ApiCallback;
import network.ApiResponse;
import api.OrderApi;
import app.adapter.SpecialLineMyOrderAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 已经完成的订单
 */
public class SpecialCompletedOrderFragment extends Fragment implements AdapterView.OnItemClickListener {
    private Context activity;
    PullToRefreshListView listView;
    SpecialLineMyOrderAdapter adapter;
    private OrderApi orderApi;
    /**
     * This is the next page to request. It starts at 1 and is raised only after a page is appended
     * successfully.
     */
    int page = 1;
    final private String pageSize = "10";
    /**
     * Sent as searchState, so the server filters to completed orders.
     */
    final private String orderStatus = "complete";
    /**
     * The same list object the adapter reads. The callback appends to it and the refresh listener
     * clears it.
     */
    List<MyOrderEntity> orders;
    /**
     * The last page the server returned, or null before the first one. The refresh listener reads
     * its total page count to decide whether to load more.
     */
    MyOrderList orderPage;

    private CompletedOrderCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        orders = new LinkedList<MyOrderEntity>();
        orderApi = new OrderApi();
        callback = new CompletedOrderCallback();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        initListView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is created again here, and the adapter is built on this instance. The callback
        // and the refresh listener use the field, so they all share this one list.
        orders = new LinkedList<MyOrderEntity>();
        adapter =new SpecialLineMyOrderAdapter(activity, orders);
        listView.setAdapter(adapter);
        // The refresh indicator is shown before the first load; CompletedOrderCallback.onFinish
        // hides it.
        listView.setRefreshing();
        listView.setOnRefreshListener(new SpecialCompletedRefreshListener(this));
        loadOrders();
    }
    class CompletedOrderCallback extends ApiCallback{
        @Override
        public void onSuccess(ApiResponse response) {
            // Only code 10000 is handled here. Any other code leaves the list and page untouched.
            if(10000 == response.getCode()){
                Gson gson = new Gson();
                try {
                    // If parsing fails, the assignment does not happen, so orderPage keeps the
                    // previous page.
                    orderPage = gson.fromJson(response.getData(), MyOrderList.class);
                }catch (JsonSyntaxException e){
                    Log.d("onSuccess ---> resultData","json解析出错");
                    return;
                }
                // A missing page or list is not appended, and page is not raised, so the next
                // pull-up asks for the same page again.
                if(orderPage == null || orderPage.getDataList()==null){
                    showToast("没有相关订单");
                    return;
                }
                // page is raised before appending. After loading pages 1 and 2, page is 3, which
                // is the page the next pull-up requests.
                page++;
                orders.addAll(orderPage.getDataList());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            showToast(message);
        }
        @Override
        public void onFinish() {
            super.onFinish();
            // This runs after both success and failure, so the refresh indicator stops either way.
            listView.onRefreshComplete();
        }

        @Override
        public void onNoData() {
            // After a reply with no data, only pull-down stays enabled, so pull-up no longer asks
            // for pages.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    final void loadOrders(){
        // The token comes from the stored login preference; with none stored, an empty token is
        // sent.
        String token = (String)PreferenceUtils.get(activity, "login_token", "");
        orderApi.getOrders(token, page, pageSize, orderStatus, callback);
    }

    private void initListView(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview_order_list);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(activity,SpecialLineCompletedDetailActivity.class);
        // Item positions are one higher than list indexes because the list has a header row.
        // Tapping the first order gives position 1, which maps to index 0.
        intent.putExtra("orderDataID",orders.get(position-1).getId());
        startActivity(intent);
    }

    public void showToast(String str){
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }

}

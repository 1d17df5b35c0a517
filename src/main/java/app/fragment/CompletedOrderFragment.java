/*
 * Shows completed orders in a pull-to-refresh list, fetched one page at a time. onCreate builds
 * the API client and callback, and onCreateView inflates and wires up the list. onActivityCreated
 * then creates orders and the adapter and requests the first page; this order matters because the
 * callback and the refresh listener write to orders, adapter and orderListView. Each successful
 * response appends its page and advances pageIndex, while CompletedRefreshListener resets to page
 * 1 on pull-down and compares pageIndex with orderPage's total on pull-up.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import app.adapter.MyOrderAdapter;
import api.OrderApi;
import network.ApiCallback;
import network.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.activity.DriverCompletedDetailActivity;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase.Mode;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.MyOrderEntity;
import com.quatavio.hyehome.driver.model.bean.MyOrderList;

import java.util.LinkedList;
import java.util.List;

public class CompletedOrderFragment extends Fragment implements OnItemClickListener
{
	/**
	 * Last page response that parsed; it stays null until the first page parses, and pull-up reads
	 * its total page count.
	 */
	MyOrderList orderPage;
	PullToRefreshListView orderListView;
	private Context activity;
	private CompletedOrderCallback callback;
	private OrderApi orderApi;
	List<MyOrderEntity> orders;
	MyOrderAdapter adapter;
	/**
	 * 1-based index of the next page to request, advanced only after a page has been appended.
	 */
	int pageIndex = 1;
	private final String pageSize = "10";
	/**
	 * Order state sent with every request; the waiting-orders fragment sends a different value.
	 */
	private final String orderState = "complete";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = getActivity();
		orderApi = new OrderApi();
		callback = new CompletedOrderCallback();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_order_list, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		orders = new LinkedList<MyOrderEntity>();
		adapter = new MyOrderAdapter(activity, orders);
		orderListView.setAdapter(adapter);
		// Shows the refresh indicator before the first request; the callback's onFinish hides it
		// again.
		orderListView.setRefreshing();
		
		orderListView.setOnRefreshListener(new CompletedRefreshListener(this));
		loadOrders();
	}
	
	private void initViews(View view)
	{
		orderListView = (PullToRefreshListView) view.findViewById(R.id.listview_order_list);
		orderListView.setMode(Mode.BOTH);
		orderListView.setOnItemClickListener(this);
	}
	
	final void loadOrders()
	{
		// The saved login token defaults to an empty string. Results arrive in callback, not as a
		// return value.
		String token = (String) PreferenceUtils.get(activity, "login_token", "");
		orderApi.getOrders(token, pageIndex, pageSize, orderState , callback);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(activity, DriverCompletedDetailActivity.class);
		// One is subtracted from the clicked position before indexing orders, so a click reported
		// at position 1 opens the first order.
		intent.putExtra("orderDataID", orders.get(position - 1).getId());
		startActivity(intent);
	}
	
	class CompletedOrderCallback extends ApiCallback
	{
		@Override
		public void onSuccess(ApiResponse apiResponse)
		{
			int code = apiResponse.getCode();
			// Only code 10000 is parsed; any other code reaching onSuccess is dropped without a
			// message.
			if(10000 == code)
			{
				Gson gson = new Gson();
				try
				{
					// If the JSON is malformed, the exception skips this assignment, so orderPage
					// keeps its previous value and nothing is appended.
					orderPage = gson.fromJson(apiResponse.getData(), MyOrderList.class);
				}
				catch(JsonSyntaxException e)
				{
					Log.d("onSuccess ---> resultData", "json解析出错");
					return;
				}
				// A missing page or list shows a toast and leaves pageIndex unchanged, so the next
				// pull-up asks for the same page again.
				if(orderPage == null || orderPage.getDataList() == null)
				{
					showToast("没有相关订单");
				}
				else
				{
					// After page 1 arrives, pageIndex becomes 2, so pageIndex always names the
					// next page not yet fetched.
					pageIndex += 1;
					orders.addAll(orderPage.getDataList());
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFailure(String errorNumber, String msg)
		{
			showToast(msg);
		}
		
		@Override
		public void onFinish()
		{
			super.onFinish();
			// Hides the refresh indicator once the request finishes.
			orderListView.onRefreshComplete();
		}
		
		@Override
		public void onNoData()
		{
			// Leaves only pull-down enabled, so pull-up can no longer request further pages.
			orderListView.setMode(Mode.PULL_FROM_START);
		}
	}
	
	public void showToast(String message)
	{
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}

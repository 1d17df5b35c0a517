/*
 * Shows goods sources in a paged pull-to-refresh list, with the activity acting as its own refresh
 * listener. The page field holds the next page to request. GoodsSourceCallback appends each parsed
 * page to goodsSources and advances page, while pull-down clears the list and restarts from 1.
 * When pull-up sends no request, refreshDone ends the animation after one second.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.LingDanGoodsSourceEntity;
import com.quatavio.hyehome.driver.model.bean.LingDanGoodsSourceList;

import java.util.LinkedList;
import java.util.List;

import api.OrderApi;
import app.adapter.LingDanGoodsSourceAdapter;
import network.ApiCallback;
import network.ApiResponse;

/**
 * 专线零担货源列表
 */
public class SpecialLineLingDanGoodsSourceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView listView;

	private LingDanGoodsSourceAdapter adapter;

	/**
	 * Last successfully parsed page; it stays null until the first success, and pull-up treats
	 * null as having no page info.
	 */
	private LingDanGoodsSourceList goodsSourceList;

	/**
	 * Created at field initialization, so it already exists when onCreate passes it to the
	 * adapter.
	 */
	private List<LingDanGoodsSourceEntity> goodsSources = new LinkedList<LingDanGoodsSourceEntity>();

	private int page = 1;

	private final OrderApi api = new OrderApi();

	/**
	 * Shared runnable that ends the refresh animation; it is needed on the pull-up paths that send
	 * no request, since no callback would end it there.
	 */
	private final Runnable refreshDone = new Runnable() {
		@Override
		public void run() {
			listView.onRefreshComplete();
		}
	};

	private void loadGoodsSources() {
		// An empty token is sent when none is stored; the page size is fixed at 10.
		String token = (String) PreferenceUtils.get(context, "login_token", "");
		api.getLingDanGoodsSources(token, page, "10", new GoodsSourceCallback());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_goods_source);

		ImageButton backButton = (ImageButton) findViewById(R.id.ib_title_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_title_content)).setText(R.string.lingdan_goods_source);

		listView = (PullToRefreshListView) findViewById(R.id.listview_goods_source);
		// BOTH allows pull-down and pull-up; onNoData switches to DISABLED, and nothing here turns
		// it back on.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new LingDanGoodsSourceAdapter(context, goodsSources);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		loadGoodsSources();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		goodsSources.clear();
		loadGoodsSources();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (goodsSourceList == null) {
			new Handler().postDelayed(refreshDone, 1000);
		} else if (page > goodsSourceList.getTotalPage()) {
			showToast("已经没有更多货源");
			new Handler().postDelayed(refreshDone, 1000);
		} else {
			loadGoodsSources();
		}
	}

	class GoodsSourceCallback extends ApiCallback {

		@Override
		public void onSuccess(ApiResponse response) {
			if (10000 == response.getCode()) {
				try {
					goodsSourceList = new Gson().fromJson(response.getData(), LingDanGoodsSourceList.class);
				} catch (JsonSyntaxException e) {
					// A parse error returns without advancing page, so the same page is requested
					// next time.
					Log.d("onSuccess ---> resultData", "json解析出错");
					return;
				}
				if (goodsSourceList == null || goodsSourceList.getDataList() == null) {
					showToast("没有相关货源");
				} else {
					page++;
					goodsSources.addAll(goodsSourceList.getDataList());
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
			// Ending the refresh here covers every response, whether it answers a pull gesture or
			// the initial load from onCreate.
			listView.onRefreshComplete();
		}

		@Override
		public void onNoData() {
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}
}

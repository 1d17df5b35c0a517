/*
 * Lists whole-truck goods sources page by page and filters them by start city, end city, truck
 * type and truck length. Every filter change resets the page to 1, clears the list, turns pulling
 * back on and reloads, so results always start fresh under the new filter. Tapping a row either
 * shows an authentication popup, when the user's auth status is 0, or opens a quote dialog for
 * that row's goods id and shipper phone. A quote is only sent after the driver has started a call
 * from the dialog and that call activity has returned; the amount is then range- and
 * format-checked and sent through updateOrderState with state 2.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.RegexUtils;
import com.quatavio.hyehome.driver.common.view.AreaPickerPopup;
import com.quatavio.hyehome.driver.common.view.SelectItemDialog;
import com.quatavio.hyehome.driver.model.bean.User;
import com.quatavio.hyehome.driver.model.bean.WholeGoodsSourceList;
import com.quatavio.hyehome.driver.model.bean.ZhengCheGoodsSourceEntity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.adapter.GoodsSourceAdapter;
import api.OrderApi;
import network.ApiCallback;
import network.ApiResponse;

public class DriverWholeGoodsSourceActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	PullToRefreshListView listView;

	private TextView startCityView;
	private TextView endCityView;
	private TextView carLengthView;
	private TextView carTypeView;

	Dialog loadingDialog;
	Context context;


	private String startCityCode;
	private String startCityName;

	private String endCityCode;
	private String endCityName;

	private String carType;
	private String carLength;

	/**
	 * Picks which city filter the shared city picker writes; onClick sets it before the picker
	 * opens.
	 */
	private boolean isStartCity=true;
	/**
	 * Tells the shared option dialog which filter is being edited: 1 for truck type, 2 for truck
	 * length.
	 */
	private int filterType=1;

	/**
	 * Gate for submitting a quote; cleared on every row tap and set in onActivityResult after the
	 * call activity returns.
	 */
	private boolean phoneCalled=false;
	private String phone;
	/**
	 * Same code is passed to startActivityForResult and checked in onActivityResult, tying the
	 * result to the call.
	 */
	private int callRequestCode=1000;

	List<ZhengCheGoodsSourceEntity>goodsSources;
	WholeGoodsSourceList goodsSourceList;

	private OrderApi api;

	private GoodsSourceCallback callback;
	private GoodsSourceAdapter  adapter;
	private AreaPickerPopup cityPopup;
	private SelectItemDialog optionPopup;
	private PopupWindow authPopup;
	private AlertDialog quoteDialog;
	EditText priceInput;
	private LinearLayout contentLayout;

	int page=1;
	private final String pageSize="10";

    /**
     * Id of the row currently being quoted; empty until a row is tapped.
     */
    private String goodsId="";


	private void initTitleBar(){
		ImageButton backButton=(ImageButton)findViewById(R.id.ib_title_back);
		TextView titleView=(TextView)findViewById(R.id.tv_title_content);

		backButton.setOnClickListener(new WholeGoodsCloseListener(this));
		titleView.setText("货源列表");
	}

	private void toggleCityPopup(View v){
		if(cityPopup.isShowing()){
			cityPopup.dismiss();
		}else{
			// Opens below the tapped city view, 10 pixels lower.
			cityPopup.showAsDropDown(v,0,10);
		}

	}

	class CitySelectListener implements AreaPickerPopup.CitySelectCallback{

		@Override
		public void onCitySelected(String code, String text, String parentCode) {
			if(isStartCity){
				startCityView.setText(text);
				startCityCode=code;
				startCityName=text;

			}else{
				endCityView.setText(text);
				endCityCode=code;
				endCityName=text;
			}
			// Page reset, list clear and mode reset must happen together; otherwise new results
			// would append to old ones, or pulling would stay disabled after an earlier onNoData.
			page=1;
			goodsSources.clear();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			loadGoodsSources();

		}


	}
	private List<String> carLengths;
	private List<String> carTypes;

	private void loadCarOptions(){
		// Both lists come from string-array resources and are fixed-size views of those arrays.
		carTypes=Arrays.asList(getResources().getStringArray(R.array.car_type));
		carLengths=Arrays.asList(getResources().getStringArray(R.array.car_lenth));

	}

	class OptionSelectListener implements SelectItemDialog.OnItemSelectListener{

		@Override
		public void onItemSelected(String item) {

			switch(filterType){
				case 1:
					carTypeView.setText(item);
					carType=item;
					break;
				case 2:
					carLengthView.setText(item);
					carLength=item;
					break;
				default:
					break;
			}
			// The "不限" entry is shown in the view but stored as null, so e.g. picking it with
			// filterType 2 sends a null carLength to getGoodsSources.
			if("不限".equals(item)&&filterType==2){
				carLength=null;
			}

			if("不限".equals(item)&&filterType==1){
				carType=null;
			}

			// Same reset as a city change, so a new option starts again from page 1.
			page=1;
			goodsSources.clear();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			loadGoodsSources();

		}

	}


	private void toggleOptionPopup(){
		if(optionPopup.isShowing()){
			optionPopup.dismiss();
		}else{
			optionPopup.show();
			// Opening also calls showContentView on the dialog.
			optionPopup.showContentView();
		}

	}


	private void toggleAuthPopup(View v){
		if(authPopup.isShowing()){
			authPopup.dismiss();
		}else{
			// Centred on screen with a 100-pixel vertical offset.
			authPopup.showAtLocation(v, Gravity.CENTER, 0, 100);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==callRequestCode){
			// Only a matching request code with RESULT_CANCELED marks the call as made; other
			// results leave phoneCalled unchanged.
			if(resultCode==Activity.RESULT_CANCELED){
				phoneCalled=true;
			}

		}
	}

    private void submitQuote(String money){
        String token=(String) PreferenceUtils.get(context,"login_token","");
        loadingDialog.show();
        // Sends state value 2 with the current goodsId and the validated amount text.
        api.updateOrderState(token, 2, goodsId, money, new WholeGoodsSubmitCallback(this));
    }


	private void initViews(){
		startCityView=(TextView)findViewById(R.id.tv_goodslist_start);
		endCityView=(TextView)findViewById(R.id.tv_goodslist_end);
		carLengthView=(TextView)findViewById(R.id.tv_car_length);
		carTypeView=(TextView)findViewById(R.id.tv_car_type);

		listView=(PullToRefreshListView)findViewById(R.id.listview_goods_source);
		listView.setMode(PullToRefreshBase.Mode.BOTH);


		View authView=getLayoutInflater().inflate(R.layout.layout_pop_auth_status, null);
		Button gotoAuthButton=(Button)authView.findViewById(R.id.btn_goto_auth);
		Button nextTimeButton=(Button)authView.findViewById(R.id.btn_auth_nexttime);
		authPopup=new PopupWindow(authView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		authPopup.setFocusable(true);

		authPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
		authPopup.setAnimationStyle(R.style.popwindow_anim_style);

		cityPopup=new AreaPickerPopup(context);
		cityPopup.setMode(2);
		cityPopup.setOnAreaSelectListener(new CitySelectListener());

		optionPopup=new SelectItemDialog(context,3);
		optionPopup.setOnItemSelectListener(new OptionSelectListener());

		View quoteView=getLayoutInflater().inflate(R.layout.dialog_send_money, null);
        // This layout belongs to the quote dialog, not the activity; its touch listener is
        // attached at the end of initViews.
        contentLayout=(LinearLayout)quoteView.findViewById(R.id.content);
		priceInput=(EditText)quoteView.findViewById(R.id.et_money_num);
		ImageView phoneIcon=(ImageView)quoteView.findViewById(R.id.iv_call_phone);
		Button submitButton=(Button)quoteView.findViewById(R.id.bnt_quote_confirm);
		Button cancelButton=(Button)quoteView.findViewById(R.id.bnt_quote_cancle);

		quoteDialog=new AlertDialog.Builder(context).setView(quoteView).create();
		quoteDialog.setCanceledOnTouchOutside(false);

		startCityView.setOnClickListener(this);
		endCityView.setOnClickListener(this);
		carLengthView.setOnClickListener(this);
		carTypeView.setOnClickListener(this);

		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		phoneIcon.setOnClickListener(this);
		gotoAuthButton.setOnClickListener(this);
		nextTimeButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		loadingDialog=DialogUtil.createLoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);
		contentLayout.setOnTouchListener(new WholeGoodsTouchListener(this));
	}

	/**
	 * Needs listView from initViews and goodsSources from onCreate; the indicator is shown before
	 * the first request.
	 */
	private void initList(){
		adapter=new GoodsSourceAdapter(context, goodsSources);
		listView.setAdapter(adapter);
		listView.setRefreshing();
		listView.setOnRefreshListener(new WholeGoodsRefreshListener(this));

		loadGoodsSources();

	}

	final void loadGoodsSources(){
		String token=(String)PreferenceUtils.get(context,"login_token","");
		// Unset filters go out as null; page and pageSize select the slice.
		api.getGoodsSources(token, startCityCode, startCityName, endCityCode, endCityName, carType, carLength, page, pageSize, callback);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_goods_source);
		context=this;
		api=new OrderApi();
		callback=new GoodsSourceCallback();
		// Created before initList, because the adapter wraps this list.
		goodsSources=new LinkedList<ZhengCheGoodsSourceEntity>();
		initTitleBar();
		initViews();
		loadCarOptions();
		initList();
	}

	@Override
	public void onClick(View v) {
		// Only the go-to-auth case uses this intent.
		Intent intent=new Intent();
		switch(v.getId()){
			case R.id.tv_goodslist_start:
				isStartCity=true;
				toggleCityPopup(v);
				break;
			case R.id.tv_goodslist_end:
				isStartCity=false;
				toggleCityPopup(v);
				break;
			case R.id.tv_car_type:
				filterType=1;
				toggleOptionPopup();
				// The item list and title are set after opening, and notifyDataChanged refreshes
				// the visible items.
				optionPopup.setItemList(carTypes);
				optionPopup.notifyDataChanged();
				optionPopup.setTitleText("货车车型");
                // Re-derives the filter from the shown text: "不限" becomes null, any other text is
                // used as is.
                carType="不限".equals(carTypeView.getText().toString().trim())?null:carTypeView.getText().toString().trim();
				break;
			case R.id.tv_car_length:
				filterType=2;
				toggleOptionPopup();
				optionPopup.setItemList(carLengths);
				optionPopup.notifyDataChanged();
				optionPopup.setTitleText("车厢长度");
                // Same rule for length: e.g. a view showing "不限" clears carLength to null.
                carLength="不限".equals(carLengthView.getText().toString().trim())?null:carLengthView.getText().toString().trim();
				break;

			case R.id.iv_call_phone:
				// Nothing happens without a stored phone; ACTION_CALL dials directly and needs the
				// CALL_PHONE permission.
				if(phone!=null){
					Intent callIntent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
					startActivityForResult(callIntent, callRequestCode);
				}
				break;

			case R.id.bnt_quote_confirm:
				String money=priceInput.getText().toString().trim();
				// Checks run in order: call made, non-empty, then numeric range, then format; e.g.
				// "0" fails the zero check, "1000000" the upper bound, "abc" the parse.
				if(!phoneCalled){
					showToast("请先打电话与货主沟通价格");
					return;
				}
				if(TextUtils.isEmpty(money)){
					showToast("请输入报价金额");
					return;
				}
				try{
					if(Double.parseDouble(money)<=0){
						showToast("报价金额应大于零元");
						return;
					}
					if(Double.parseDouble(money)>=1000000){
						showToast("运费超出范围");
						return;
					}
				}catch(NumberFormatException e){
					showToast("报价金额输入不合理");
					return;
				}
				// Up to six integer digits and an optional dot with one or two decimals; "12.345"
				// passes the range check but fails here, while ".5" passes.
				String pattern="^[0-9]{0,6}+(\\.[0-9]{1,2})?$";
				if(!RegexUtils.matchesRegex(pattern, money)){
					showToast("价格最多为两位小数");
					return;
				}
				// Dismissed only after every check passes, so a rejected amount stays editable.
				quoteDialog.dismiss();

                submitQuote(money);
				break;
			case R.id.bnt_quote_cancle:
				quoteDialog.dismiss();
				break;
			case R.id.btn_goto_auth:
				authPopup.dismiss();
				intent.setClass(context, DriverVipActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_auth_nexttime:
				authPopup.dismiss();
				break;
			default:
				break;
		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// With no user nothing happens; auth status 0 opens the auth popup, any other status opens
		// the quote dialog.
		User user=DriverApplication.getInstance().getUser();
		if(user!=null){
			if(user.getAuthStatus().intValue()==0){
				toggleAuthPopup(view);
			}else{
                // List positions are one higher than goodsSources indexes, so position 1 maps to
                // index 0.
                goodsId=goodsSources.get(position-1).getId();
				// Cleared so every new quote needs a fresh call to this row's phone.
				phoneCalled=false;
				phone=goodsSources.get(position-1).getUserPhone();
				priceInput.setHint("请输入报价");
				quoteDialog.show();
			}
		}
	}

	class GoodsSourceCallback extends ApiCallback{
		@Override
		public void onSuccess(ApiResponse response) {
			if(10000== response.getCode()){
				Gson gson = new Gson();
				try {
					goodsSourceList =gson.fromJson(response.getData(), WholeGoodsSourceList.class);

				} catch (JsonSyntaxException e) {
					Log.d("onSuccess ---> resultData", "json解析出错");
					showToast("数据解析错误");
					return;
				}

				// A null body or list only shows a toast; page stays unchanged, so the same page
				// is requested again.
				if(goodsSourceList == null || goodsSourceList.getDataList()==null){
					showToast("没有相关货源");
				}else{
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
		public void onStart() {
			super.onStart();
			// Closes the refresh indicator when the callback's onStart runs.
			listView.onRefreshComplete();
		}

		@Override
		public void onNoData() {
			// Stops further pulls after the server reports no data; a filter change turns them
			// back on.
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}
}

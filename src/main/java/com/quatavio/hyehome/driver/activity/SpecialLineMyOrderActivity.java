/*
 * Hosts the driver's orders in three tabs (to confirm, underway and completed), each a fragment in
 * my_order_content. onCreate builds all three fragments before initTabs adds the to-confirm one.
 * Each radio change hides all three, then adds the chosen fragment if it isn't added yet or shows
 * it otherwise, so switching tabs keeps fragments alive rather than recreating them. The activity
 * registers with DriverApplication on create and unregisters on destroy.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import app.fragment.SpecialCompletedOrderFragment;
import app.fragment.SpecialUnderwayOrderFragment;
import app.fragment.ToConfirmedOrderFragment;

/**
 * 专线我的订单界面
 */
public class SpecialLineMyOrderActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	
	private RadioGroup radioGroup;
	// 待接单
	private ToConfirmedOrderFragment confirmedFragment;
	// 进行中
	private SpecialUnderwayOrderFragment underwayFragment;
	// 已完成
	private SpecialCompletedOrderFragment completedFragment;

	/*
	 * 初始化subTabs
	 */
	private void initTabs() {
		radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup_order_tab);
		radioGroup.setOnCheckedChangeListener(this);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// confirmedFragment must be created before this call; it is the tab shown when the screen
		// opens.
		ft.add(R.id.my_order_content, confirmedFragment);
		ft.commit();
	}
	
	/*
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		ImageButton imageButton = (ImageButton)this.findViewById(R.id.ib_title_back);
		TextView contentTextView = (TextView)this.findViewById(R.id.tv_title_content);
		
		imageButton.setOnClickListener(new MyOrderBackClickListener(this));
		contentTextView.setText("我的订单");
	}

	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hiding all three first leaves only the chosen tab visible after the commit.
		ft.hide(confirmedFragment)
			.hide(underwayFragment)
			.hide(completedFragment);
		
		switch (checkedId) {
		case R.id.radio_confirmed:
			if (!confirmedFragment.isAdded()) {
				ft.add(R.id.my_order_content, confirmedFragment);
			} else {
				ft.show(confirmedFragment);
			}
			break;
		case R.id.radio_underway:
			if (!underwayFragment.isAdded()) {
				ft.add(R.id.my_order_content, underwayFragment);
				ft.show(underwayFragment);
			} else {
				ft.show(underwayFragment);
			}
			break;
		case R.id.radio_completed:
			if (!completedFragment.isAdded()) {
				ft.add(R.id.my_order_content, completedFragment);
				ft.show(completedFragment);
			} else {
				ft.show(completedFragment);
			}
			break;
		default:
			break;
		}
		ft.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_my_order);
		
		initTitleBar();
		// 初始化fragment
		confirmedFragment = new ToConfirmedOrderFragment();
		underwayFragment = new SpecialUnderwayOrderFragment();
		completedFragment = new SpecialCompletedOrderFragment();
		
		// 初始化subTabs
		initTabs();
		DriverApplication.getInstance().addActivity(this);
	}

	/**
	 * FragmentActivity writes fragment state in the super call, so skipping it means a recreated
	 * activity restores no fragments and only the new instances from onCreate are added.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类实现，不保存实例状态
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DriverApplication.getInstance().removeActivity(this);
	}
	
}

/*
 * Two-button dialog. Cancel only closes it. The other button also closes it and, when the
 * constructor got orderState 1, broadcasts an update action, finishes the host activity and opens
 * DriverMyOrderActivity.
 */
package com.quatavio.hyehome.driver.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.activity.DriverMyOrderActivity;

public class OutOfMoneyDialog extends Dialog implements View.OnClickListener {

	private Button cancelButton, addButton;
	private int orderState = -1;/* 状态为1时, 点击按钮后跳转到我的订单 */
	private Context context;

	public OutOfMoneyDialog(Context context,int orderState) {
		super(context);
		initViews();
		bindListeners();
		// context is stored after the views are built, but it is read only in onClick, which runs
		// later.
		this.context = context;
		this.orderState = orderState;
	}

	private void bindListeners() {
		addButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dilaog_out_of_money);
		cancelButton = (Button) this.findViewById(R.id.bnt_cancle);
		addButton = (Button) this.findViewById(R.id.bnt_logistics_add);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_cancle:
			dismiss();
			break;
		case R.id.bnt_logistics_add:
			dismiss();
			// Any other orderState, including the default -1, only closes the dialog.
			if(orderState == 1){
				// The next step casts context to Activity, so in this branch the context must be
				// one; the new activity is then started from it after finish().
				context.sendBroadcast(new Intent("ActionUpdateToConfirmed"));
				((Activity)context).finish();
				Intent intent = new Intent(context, DriverMyOrderActivity.class);
				context.startActivity(intent);
			}
			break;
		}
	}
}

package com.quatavio.hyehome.driver.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class BankCardLongClickListener implements AdapterView.OnItemLongClickListener {

	final DriverWalletBindBankCardActivity activity;

	BankCardLongClickListener(DriverWalletBindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is stored on the activity rather than kept locally, and the row position
		// reaches the confirm listener unchanged.
		activity.dialog = new AlertDialog.Builder(activity.context).setTitle("删除银行卡").setMessage("是否删除?")
				.setPositiveButton("确定", new DeleteBankCardConfirmListener(this, position))
				.setNegativeButton("取消", new DeleteBankCardCancelListener(this)).create();
		activity.dialog.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}

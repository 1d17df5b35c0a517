/*
 * Dialog button handler that only dismisses the dialog whose button was pressed, whichever button
 * it was, and takes no other action.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class DeleteBankCardCancelListener implements DialogInterface.OnClickListener {

	final BankCardLongClickListener owner;

	DeleteBankCardCancelListener(BankCardLongClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

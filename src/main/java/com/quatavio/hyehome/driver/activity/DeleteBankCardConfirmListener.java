package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class DeleteBankCardConfirmListener implements DialogInterface.OnClickListener {

	final BankCardLongClickListener owner;
	private final int position;

	DeleteBankCardConfirmListener(BankCardLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Position minus one indexes bankCards, so row 1 maps to element 0.
		owner.activity.deleteBankCard(owner.activity.bankCards.get(position - 1).getId());
	}
}

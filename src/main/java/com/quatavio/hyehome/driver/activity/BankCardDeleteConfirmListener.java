/*
 * Confirm button handler for the bank-card delete dialog: it closes the dialog, then asks the
 * activity to delete the card at the long-clicked row.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

class BankCardDeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * List row position captured when the dialog was built; it must be at least 1, since row 3
     * maps to bankCards index 2.
     */
    private final int position;
    final SpecialLineBankCardLongClickListener listener;

    BankCardDeleteConfirmListener(SpecialLineBankCardLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before the delete request starts.
        dialog.dismiss();
        // 列表项位置比数据下标多 1
        listener.activity.deleteBankCard(listener.activity.bankCards
                .get(position - 1).getId());
    }
}

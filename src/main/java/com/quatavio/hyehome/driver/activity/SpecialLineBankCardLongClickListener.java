/*
 * Long-pressing a bank card builds a confirm dialog and stores it in the activity's alertDialog
 * field. The confirm listener receives the pressed position, and the cancel listener receives this
 * object.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class SpecialLineBankCardLongClickListener implements AdapterView.OnItemLongClickListener {
    final SpecialLineWalletBindBankCardActivity activity;

    SpecialLineBankCardLongClickListener(SpecialLineWalletBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.alertDialog = new AlertDialog.Builder(activity.context)
                .setTitle("删除银行卡")
                .setMessage("是否删除?")
                .setPositiveButton("确定", new BankCardDeleteConfirmListener(this, position))
                .setNegativeButton("取消", new BankCardDeleteCancelListener(this)).create();

        activity.alertDialog.show();
        // Returning true consumes the long press, so no item click fires afterwards.
        return true;
    }
}

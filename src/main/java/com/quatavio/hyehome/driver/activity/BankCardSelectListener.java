/*
 * Records the id of the chosen bank card on the wallet present activity whenever the selection
 * changes.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;
import android.widget.AdapterView;

class BankCardSelectListener implements AdapterView.OnItemSelectedListener {
    final DriverWalletPresentActivity activity;

    BankCardSelectListener(DriverWalletPresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes bankCards directly, so the adapter must show cards in that list's
        // order.
        activity.bankCardNum = activity.bankCards.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

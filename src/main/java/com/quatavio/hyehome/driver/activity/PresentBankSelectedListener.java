/*
 * Records the bank card chosen in the withdrawal screen's card selector by storing that card's id
 * in selectedCardNo.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;
import android.widget.AdapterView;

class PresentBankSelectedListener implements AdapterView.OnItemSelectedListener {
    final SpecialLineWalletPresentActivity activity;

    PresentBankSelectedListener(SpecialLineWalletPresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selector position indexes bankCards directly, with no offset.
        activity.selectedCardNo = activity.bankCards.get(position).getId();
    }

    /**
     * Losing the selection keeps the last stored id.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}

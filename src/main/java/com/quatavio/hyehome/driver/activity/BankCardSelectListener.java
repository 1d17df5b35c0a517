package com.quatavio.hyehome.driver.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quatavio.hyehome.driver.model.bean.BindBankCardEntity;

class BankCardSelectListener implements AdapterView.OnItemSelectedListener {
    final DriverWalletPresentActivity activity;

    BankCardSelectListener(DriverWalletPresentActivity activial) {
        this.activity = activial;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.bankCardNum = ((BindBankCardEntity) activity.bankCards.get(position)).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

/*
 * Lists the driver's bound bank cards and lets the driver add new ones from three input fields.
 * onCreate creates the shared bankCards list and a single BankCardListCallback, and initListView
 * hands that list to the adapter before triggering the first load. The callback rewrites the
 * shared list in place and notifies the adapter, so the adapter draws whatever the last successful
 * response contained. Adding and deleting both show the loading dialog and call ApiClient with the
 * stored login token. Their results go to AddBankCardCallback and DeleteBankCardCallback, which
 * receive this activity.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapter.BindBankCardAdapter;
import api.ApiClient;
import network.ApiCallback;
import network.ApiResponse;

import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.RegexUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.BindBankCardEntity;
import com.quatavio.hyehome.driver.model.bean.BindBankCardList;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

/**
 * 绑定银行卡 Activity
 */
public class DriverWalletBindBankCardActivity extends BaseActivity {
    
    /**
     * Set to this activity in onCreate before initViews, because the loading dialog is built from
     * it.
     */
    Context context;
    private PullToRefreshListView bankCardListView;
    private EditText accountNameEdit;
    private EditText bankNameEdit;
    private EditText cardNumberEdit;
    Dialog dialog;
    private ApiClient apiClient;
    private BindBankCardList bankCardList;
    private BindBankCardAdapter bankCardAdapter;
    /**
     * Same list instance that is given to the adapter; it is only changed in place, so the adapter
     * keeps drawing this list.
     */
    List<BindBankCardEntity> bankCards;
    private BankCardListCallback listCallback;
    private Button addBankCardButton;
    /**
     * Never changed in this class, so every list request asks for page 1 with a page size of "15".
     */
    private int pageIndex = 1;
    private final String pageSize = "15";
    Dialog loadingDialog;
    private LinearLayout contentLayout;
    InputMethodManager inputMethodManager;
    /**
     * 设置自定义标题
     */
    private void initTitle() {
        ImageButton backBtn = (ImageButton)findViewById(R.id.ib_title_back);
        TextView titleTv = (TextView)findViewById(R.id.tv_title_content);
        TextView numTv = (TextView)findViewById(R.id.tv_msg_num);
        backBtn.setOnClickListener(new BindCardBackClickListener(this));
        titleTv.setText("绑定银行卡");
        numTv.setVisibility(View.GONE);
    }
    /**
     * 初始化
     */
    private void initViews() {
        accountNameEdit = (EditText) findViewById(R.id.et_name);
        bankNameEdit = (EditText) findViewById(R.id.et_bank_card_name);
        cardNumberEdit = (EditText) findViewById(R.id.et_bank_card_num);
        bankCardListView = (PullToRefreshListView)findViewById(R.id.listview_bank_card);
        addBankCardButton = (Button) findViewById(R.id.bnt_add_bank_card);
        contentLayout = (LinearLayout) findViewById(R.id.lycontent);
        // Pulling is disabled, so the list is loaded only through calls to loadBankCards.
        bankCardListView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadingDialog = DialogUtil.createLoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        addBankCardButton.setOnClickListener(new BindCardSubmitClickListener(this));
        inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        contentLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
    }
    /**
     * 删除的银行卡
     * @param bankCardId 银行卡ID
     */
    final void deleteBankCard(String bankCardId) {
        String loginToken = (String)PreferenceUtils.get(context, "login_token", "");
        loadingDialog.show();
        apiClient.deleteBankCard(loginToken, bankCardId, new DeleteBankCardCallback(this));
    }

    private void initListView() {
        bankCardAdapter = new BindBankCardAdapter(context, bankCards);
        bankCardListView.setAdapter(bankCardAdapter);
        ListView listView = bankCardListView.getRefreshableView();
        // Long clicks are attached to the inner list view returned by getRefreshableView, not to
        // the pull-to-refresh wrapper.
        listView.setOnItemLongClickListener(new BankCardLongClickListener(this));
        // Loading starts only after the adapter is attached, because the callback notifies
        // bankCardAdapter.
        loadBankCards();
    }
    /**
     * 银行卡列表
     */
    final void loadBankCards() {
        String loginToken = (String)PreferenceUtils.get(context, "login_token", "");
        apiClient.getBankCardList(loginToken, pageIndex, pageSize, listCallback);
    }
    /**
     * 清空文本框
     */
    final void clearInputs() {
        accountNameEdit.setText("");
        bankNameEdit.setText("");
        cardNumberEdit.setText("");
    }
    /**
     * 添加银行卡
     */
    final void addBankCard() {
        String bankAccountName = accountNameEdit.getText().toString().trim();
        String bankName = bankNameEdit.getText().toString().trim();
        String bankAccount = cardNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(bankAccountName)) {
            showToast("请填写账户名称");
        } else if (TextUtils.isEmpty(bankName)) {
            showToast("请填写银行卡名称");
        } else if (TextUtils.isEmpty(bankAccount)) {
            showToast("请填写银行卡卡号");
        } else if (!RegexUtils.matchesRegex("^[0-9]{15,20}$", bankAccount)) {
            showToast("银行卡卡号输入有误");
        } else if (StringUtils.containsInvalidChar(bankAccountName)) {
            showToast("请不要输入表情");
        } else if (StringUtils.containsInvalidChar(bankName)) {
            showToast("请不要输入表情");
        } else {
            String loginToken = (String)PreferenceUtils.get(context, "login_token", "");
            loadingDialog.show();
            // Only the trimmed values are sent, not the raw field text.
            apiClient.addBankCard(loginToken, bankAccountName, null, bankName, bankAccount, 1, new AddBankCardCallback(this));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_wallet_bind_bank_card);
        context = this;
        apiClient = new ApiClient();
        // Both must exist before initListView, because the adapter wraps bankCards and
        // loadBankCards passes listCallback.
        bankCards = new LinkedList<BindBankCardEntity>();
        listCallback = new BankCardListCallback();
        initTitle();
        initViews();
        initListView();
    }
    /**
     * 银行卡列表回调函数
     */
    class BankCardListCallback extends ApiCallback {
        @Override
        public void onSuccess(ApiResponse response) {
            // A response with any code other than 10000 changes nothing and shows no message.
            if (10000 == response.getCode()) {
                Gson gson = new Gson();
                String resultData = response.getData();
                try {
                    bankCardList = gson.fromJson(resultData, BindBankCardList.class);
                } catch (JsonSyntaxException e) {
                    Log.d("onSuccess ---> resultData", "json解析出错");
                    // A parse failure only logs, and the current list stays on screen.
                    return;
                }
                // Clearing before adding makes each load replace the list rather than append to
                // it. The adapter is notified at once, so an empty result also empties the screen.
                bankCards.clear();
                bankCardAdapter.notifyDataSetChanged();
                // For example, a response with no data list leaves the list empty and shows the
                // no-card toast.
                if (bankCardList == null || bankCardList.getDataList() == null) {
                    showToast("还没有绑定银行卡");
                } else {
                    bankCards.addAll(bankCardList.getDataList());
                    bankCardAdapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void onFailure(String errorCode, String msg) {
            showToast(msg);
        }
        @Override
        public void onFinish() {
            super.onFinish();
        }
        @Override
        public void onNoData() {
            // Pulling was already disabled in initViews, so this keeps that mode.
            bankCardListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}

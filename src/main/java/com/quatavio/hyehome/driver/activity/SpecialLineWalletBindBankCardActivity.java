/*
 * Lets the driver bind a bank card and see the cards already bound. onCreate creates the API
 * client, the card list and its callback before initViews and initList run. initList then loads
 * the first page of cards, using the stored login token, into a list the adapter shares.
 * submitBindForm checks the holder name, bank name and card number in turn and stops at the first
 * failure with a toast; if all pass, it shows the progress dialog and sends the add request.
 * deleteBankCard also shows the dialog before its request. Submit, long-press, back and
 * background-touch handling go to separate listener objects, each given this activity.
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
import android.widget.TextView;

import adapter.BindBankCardAdapter;
import api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase.Mode;
import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshListView;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.util.RegexUtils;
import com.quatavio.hyehome.driver.common.util.StringUtils;
import com.quatavio.hyehome.driver.model.bean.BindBankCardEntity;
import com.quatavio.hyehome.driver.model.bean.BindBankCardList;
import network.ApiCallback;
import network.ApiResponse;

import java.util.LinkedList;
import java.util.List;

public class SpecialLineWalletBindBankCardActivity extends BaseActivity {

    /**
     * initViews fills the three input fields; the bank-name and card-number fields are declared
     * further down in the class.
     */
    private EditText nameEdit; // 户名，bankNameEdit；银行卡名称，cardNumberEdit；银行卡卡号

    /**
     * Shared with bankCardAdapter, so changes appear on screen only after notifyDataSetChanged.
     */
    List<BindBankCardEntity> bankCards; // 绑定的银行卡List
    private BindBankCardAdapter bankCardAdapter; // 绑定的银行卡列表适配器

    /**
     * This class never changes it, so loadBankCards always asks for page 1 with up to 15 cards.
     */
    private int pageIndex = 1; // 开始页码
    private final String pageSize = "15"; // 每页数据量

    // 控件
    private LinearLayout contentLayout;
    private Button addButton;
    private PullToRefreshListView bankCardListView;

    // 网络请求
    private ApiClient walletApi; // 网络请求Api

    Context context; // 当前Context，在onCreat中赋值
    /**
     * Created in initViews; deleteBankCard and submitBindForm show it before sending their
     * requests.
     */
    Dialog progressDialog; // 进度丢列
    Dialog alertDialog;
    // 输入法管理器
    InputMethodManager inputMethodManager;

    private BindBankCardList bindBankCardList; // 绑定的银行卡列表
    /**
     * One instance is created in onCreate and reused for every list load.
     */
    private BindBankCardListCallback bindBankCardCallback; // 绑定的银行卡回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_d_wallet_bind_bank_card);

        // Must be set before initViews, which builds the progress dialog with this context.
        context = this;
        walletApi = new ApiClient();
        bankCards = new LinkedList<BindBankCardEntity>();
        bindBankCardCallback = new BindBankCardListCallback();

        // 导航栏
        initTitleBar();

        // 控件初始化
        initViews();

        // 列表初始化
        initList();
    }

    /**
     * Description ：初始化导航栏
     */
    private void initTitleBar() {
        // 控件定义
        ImageButton backImageButton;
        TextView titleTextView;
        TextView msgNumView;

        // 控件赋值
        backImageButton = (ImageButton) findViewById(R.id.ib_title_back);
        titleTextView = (TextView) findViewById(R.id.tv_title_content);
        msgNumView = (TextView) findViewById(R.id.tv_msg_num);

        // 控件设置
        backImageButton.setOnClickListener(new WalletBindCardCloseListener(SpecialLineWalletBindBankCardActivity.this));
        titleTextView.setText("绑定银行卡");
        msgNumView.setVisibility(View.GONE);
    }

    /**
     * Description ：初始化所有控件
     */
    private void initViews() {
        // 控件赋值
        nameEdit = (EditText) findViewById(R.id.et_name);
        bankNameEdit = (EditText) findViewById(R.id.et_bank_card_name);
        cardNumberEdit = (EditText) findViewById(R.id.et_bank_card_num);
        bankCardListView = (PullToRefreshListView) findViewById(R.id.listview_bank_card);
        // 绑定按钮
        addButton = (Button) findViewById(R.id.bnt_add_bank_card);
        contentLayout = (LinearLayout) findViewById(R.id.lycontent);

        // Pull-to-refresh is turned off, so the list reloads only through loadBankCards.
        bankCardListView.setMode(Mode.DISABLED);

        // 进度对话框
        progressDialog = DialogUtil.createLoadingDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);

        // 为绑定按钮绑定监听器
        addButton.setOnClickListener(new WalletBindCardSubmitListener(
                SpecialLineWalletBindBankCardActivity.this));

        // 输入法
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Touches on the content background go to a separate listener object given this activity.
        contentLayout.setOnTouchListener(new WalletBindCardTouchListener(SpecialLineWalletBindBankCardActivity.this));
    }

    /**
     * Description ：删除绑定的银行卡（网络请求）
     */
    final void deleteBankCard(String bankCardId) {
        String token = (String) PreferenceUtils.get(context, "login_token", "");

        // The dialog is shown before the request is sent, and the delete callback receives this
        // activity.
        progressDialog.show();
        walletApi.deleteBankCard(token, bankCardId, new SpecialLineDeleteBankCardCallback(
                SpecialLineWalletBindBankCardActivity.this));
    }

    /**
     * Description ：初始化列表并加载银行卡数据
     */
    private void initList() {
        // The adapter is given the bankCards list itself, which the list callback later clears and
        // refills.
        bankCardAdapter = new BindBankCardAdapter(context, bankCards);
        bankCardListView.setAdapter(bankCardAdapter);

        // 绑定长按监听器
        bankCardListView.getRefreshableView().setOnItemLongClickListener(
                new SpecialLineBankCardLongClickListener(SpecialLineWalletBindBankCardActivity.this));

        // 加载绑定的银行卡数据
        loadBankCards();
    }

    /**
     * Description ：加载绑定的银行卡列表
     */
    final void loadBankCards() {
        String token = (String) PreferenceUtils.get(context, "login_token", "");
        walletApi.getBankCardList(token, pageIndex, pageSize, bindBankCardCallback);
    }

    /**
     * Description ：加载绑定的银行卡回调
     */
    class BindBankCardListCallback extends ApiCallback {

        @Override
        public void onSuccess(ApiResponse response) {
            // Only code 10000 is processed; any other code is ignored without a toast.
            if (10000 == response.getCode()) {
                Gson gson = new Gson();
                try {
                    // On a JSON error the method logs and returns, leaving the current list on
                    // screen.
                    bindBankCardList = gson.fromJson(response.getData(), BindBankCardList.class);
                } catch (JsonSyntaxException e) {
                    Log.d("onSuccess ---> resultData", "json解析出错");

                    return;
                }

                // The list is emptied before refilling, so a reload replaces the cards rather than
                // adding to them. The first notify makes the empty list visible even when no cards
                // come back.
                bankCards.clear();
                bankCardAdapter.notifyDataSetChanged();
                // A null result, a null list and an empty list are all treated as no card bound.
                if (bindBankCardList == null || bindBankCardList.getDataList() == null
                        || bindBankCardList.getDataList().size() == 0) {
                    showToast("还没有绑定银行卡");
                } else {
                    bankCards.addAll(bindBankCardList.getDataList());
                    bankCardAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            showToast(msg);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onNoData() {
            // When the server reports no data, pull-to-refresh stays disabled.
            SpecialLineWalletBindBankCardActivity.this.bankCardListView.setMode(Mode.DISABLED);
        }
    }

    /**
     * Empties the holder name, bank name and card number fields, without touching the card list.
     */
    final void clearInputs() {
        nameEdit.setText("");
        bankNameEdit.setText("");
        cardNumberEdit.setText("");
    }

    // 输入
    private EditText bankNameEdit, cardNumberEdit;

    /**
     * Description ：校验用户输入，提交绑定银行卡
     */
    final void submitBindForm() {
        String name, bankName, cardNumber;

        name = nameEdit.getText().toString().trim();
        bankName = bankNameEdit.getText().toString().trim();
        cardNumber = cardNumberEdit.getText().toString().trim();

        // The checks run in a fixed order and stop at the first failure, so each tap shows at most
        // one toast.
        if (TextUtils.isEmpty(name)) {
            showToast("请填写户名");
            return;
        }

        if (TextUtils.isEmpty(bankName)) {
            showToast("请填写银行卡名称");
            return;
        }

        if (TextUtils.isEmpty(cardNumber)) {
            showToast("请填写银行卡卡号");
            return;
        }

        // The trimmed number must be 15 to 20 digits and nothing else. A 16-digit number passes,
        // while 14 digits, 21 digits or any inner space or dash fails.
        if (!RegexUtils.matchesRegex("^[0-9]{15,20}$", cardNumber)) {
            showToast("银行卡卡号输入有误");
            return;
        }

        // 含非法字符检测
        if (StringUtils.containsInvalidChar(name)) {
            showToast("请不要输入表情");
            return;
        }
        // The bank name gets the same character check as the name. The card number needs none,
        // because the regex already allows only digits.
        if (StringUtils.containsInvalidChar(bankName)) {
            showToast("请不要输入表情");
            return;
        }

        // 提交绑定
        String token = (String) PreferenceUtils.get(context, "login_token", "");

        progressDialog.show();

        // The third argument is always null and the sixth always 1 here, and the add callback
        // receives this activity.
        walletApi.addBankCard(token, name, null, bankName, cardNumber, 1,
                new SpecialLineAddBankCardCallback(SpecialLineWalletBindBankCardActivity.this));
    }
}

/*
 * Lists the transit status entries of one order and lets the user add new ones through a dialog.
 * onCreate reads the login token and creates the entry list before initViews hands that list to
 * LogisticsInfoAdapter, then loads the road-state strings and requests the existing entries
 * through OrderApi. In the add dialog, text can be typed, spoken through an AudioSpeechButton, or
 * picked from a SelectItemDialog, and the add button sends it with submitState. Responses go to
 * separate callback classes that are given the activity.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.DialogUtil;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.common.view.AudioSpeechButton;
import com.quatavio.hyehome.driver.common.view.SelectItemDialog;
import com.quatavio.hyehome.driver.model.bean.LogisticsInfoEntity;

import app.adapter.LogisticsInfoAdapter;
import api.OrderApi;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SpecialLineInputTransitInfoActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private ListView logisticsList;
	private TextView stateView;
	LogisticsInfoAdapter logisticsAdapter;
	/**
	 * Created in onCreate before initViews so the adapter is built with a non-null list.
	 */
	List<LogisticsInfoEntity> logisticsItems;

	private OrderApi orderApi;
	Dialog loadingDialog;

	private String orderId;

	private AlertDialog addDialog;
	private TextView stateLabelView;
	EditText stateInput;
	private SpeechRecognizer recognizer;
	private AudioSpeechButton speechButton;

	/**
	 * Fixed-size list from the road_info string array, given to the picker each time it is opened.
	 */
	private List<String> roadStates;

	private SelectItemDialog statePicker;
	/**
	 * Tells StatePickerListener what the chosen item is for; only mode 1 is handled, and any other
	 * value ignores the selection.
	 */
	private int pickerMode = 1;

	/**
	 * Read once in onCreate and reused by the load and every submit.
	 */
	private String token = null;

	private void initTitleBar() {
		ImageButton closeButton = (ImageButton) findViewById(R.id.ib_title_back);
		TextView titleView = (TextView) findViewById(R.id.tv_title_content);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setText("录入在途信息");
	}

	private void loadRoadStates() {
		roadStates = Arrays.asList(getResources().getStringArray(
				R.array.road_info));
	}

	private void initViews() {
		logisticsList = (ListView) findViewById(R.id.listview_logistics);
		stateView = (TextView) findViewById(R.id.tv_add_state);

		logisticsAdapter = new LogisticsInfoAdapter(context, logisticsItems);
		logisticsList.setAdapter(logisticsAdapter);

		stateView.setOnClickListener(this);

		View addStateView = getLayoutInflater().inflate(
				R.layout.dialog_filling_state, null);
		stateInput = (EditText) addStateView
				.findViewById(R.id.et_input_logistics);
		stateLabelView = (TextView) addStateView
				.findViewById(R.id.tv_filling_state);
		Button addButton = (Button) addStateView
				.findViewById(R.id.bnt_logistics_add);
		Button cancelButton = (Button) addStateView
				.findViewById(R.id.bnt_cancle);
		Button pickerButton = (Button) addStateView
				.findViewById(R.id.bnt_spinner);
		speechButton = (AudioSpeechButton) addStateView
				.findViewById(R.id.speech_bnt);
		// The add dialog is built once here and only shown or dismissed afterwards, so typed text
		// stays in stateInput between openings.
		addDialog = new AlertDialog.Builder(context).setView(addStateView)
				.create();

		recognizer = SpeechRecognizer.createRecognizer(this, null);
		speechButton.init(recognizer, pickerButton);
		speechButton.setVoiceResultListener(new InputTransitInfoSpeechListener(this));

		addButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		pickerButton.setOnClickListener(this);
		stateLabelView.setOnClickListener(this);

		loadingDialog = DialogUtil.createLoadingDialog(context);
		addStateView.setOnTouchListener(new SpecialLineHideKeyboardTouchListener(this));

		// The picker's selection is delivered to StatePickerListener.
		statePicker = new SelectItemDialog(context, 1);
		statePicker.setOnItemSelectListener(new StatePickerListener());
	}

	class StatePickerListener implements SelectItemDialog.OnItemSelectListener {
		@Override
		public void onItemSelected(String value) {
			switch (pickerMode) {
			case 1:
				// The chosen state is copied into both the label and the input, so the add button
				// submits it as though it were typed.
				stateLabelView.setText(value);
				stateInput.setText(value);
				break;
			}
		}
	}

	/**
	 * Reads orderId from "orderDataID" and shows the loading dialog before requesting the list;
	 * with no Intent, orderId stays null and the add dialog never opens.
	 */
	final void loadLogistics() {
		Intent starter = getIntent();
		if (starter != null) {
			orderId = starter.getStringExtra("orderDataID");
			loadingDialog.show();
			orderApi.getLogisticsList(token, orderId, new InputTransitInfoLoadCallback(this));
		}
	}

	/**
	 * show is followed by showContentView each time the picker opens; an open picker is closed
	 * instead.
	 */
	private void togglePicker() {
		if (statePicker.isShowing()) {
			statePicker.dismiss();
		} else {
			statePicker.show();
			statePicker.showContentView();
		}
	}

	/**
	 * Sends the state without showing the loading dialog; the result goes to
	 * InputTransitInfoSubmitCallback.
	 */
	public void submitState(String state) {
		orderApi.addLogisticsState(token, orderId, state, new InputTransitInfoSubmitCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_state:
			// Without an order id there is nothing to attach a state to, so the click does
			// nothing.
			if (orderId != null)
				addDialog.show();
			break;

		case R.id.bnt_spinner:
			// Both the picker button and the state label open the picker in mode 1 and then reload
			// its items and title.
			pickerMode = 1;
			togglePicker();
			statePicker.setItemList(roadStates);
			statePicker.notifyDataChanged();
			statePicker.setTitleText("选择在途状态");
			break;

		case R.id.tv_filling_state:
			pickerMode = 1;
			togglePicker();
			statePicker.setItemList(roadStates);
			statePicker.notifyDataChanged();
			statePicker.setTitleText("选择在途状态");
			break;

		case R.id.bnt_logistics_add:
			// Surrounding whitespace is trimmed first, so input made only of spaces counts as
			// empty and is rejected with a toast.
			String state = stateInput.getText().toString().trim();
			if (TextUtils.isEmpty(state)) {
				showToast("请填写状态！");
			} else {
				submitState(state);
				// The dialog closes as soon as the request is sent, before any response arrives.
				addDialog.dismiss();
			}
			break;

		case R.id.bnt_cancle:
			addDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_d_input_transit_info);

		// context must be set before initViews, which builds the adapter, dialogs and picker with
		// it.
		context = SpecialLineInputTransitInfoActivity.this;
		orderApi = new OrderApi();
		token = (String) PreferenceUtils.get(context,
				"login_token", "");
		logisticsItems = new LinkedList<LogisticsInfoEntity>();

		initTitleBar();
		initViews();
		// The road states load after initViews but before any click can open the picker that uses
		// them.
		loadRoadStates();
		loadLogistics();
	}
}

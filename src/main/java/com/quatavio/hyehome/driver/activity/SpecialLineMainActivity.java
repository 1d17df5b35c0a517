package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;

/**
 * 专线首页：菜单
 */
public class SpecialLineMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView unreadView;

    private MsgCountReceiver msgCountReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_line_main);
        DriverApplication.getInstance().addActivity(this);

        findViewById(R.id.ib_title_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title_content)).setText(R.string.app_name);
        unreadView = (TextView) findViewById(R.id.tv_msg_count);
        findViewById(R.id.tv_title_msg).setOnClickListener(this);
        unreadView.setOnClickListener(this);

        int[] menus = {R.id.menu_lingdan, R.id.menu_my_line, R.id.menu_add_my_line, R.id.menu_my_order,
                R.id.menu_person_center, R.id.menu_connection_server};
        for (int id : menus) {
            findViewById(id).setOnClickListener(this);
        }
        msgCountReceiver = new MsgCountReceiver(unreadView);
        registerReceiver(msgCountReceiver, new IntentFilter("updateMsgCount"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(msgCountReceiver);
        DriverApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_msg:
            case R.id.tv_msg_count:
                startActivity(new Intent(this, SpecialLineMessageCenterActivity.class));
                break;
            case R.id.menu_connection_server:
                new ContactServiceListener(this).onClick(v);
                break;
            case R.id.menu_lingdan:
                startActivity(new Intent(this, SpecialLineLingDanGoodsSourceActivity.class));
                break;
            case R.id.menu_my_line:
                startActivity(new Intent(this, SpecialLineMyLineActivity.class));
                break;
            case R.id.menu_add_my_line:
                startActivity(new Intent(this, SpecialLineAddLineActivity.class));
                break;
            case R.id.menu_my_order:
                startActivity(new Intent(this, SpecialLineMyOrderActivity.class));
                break;
            case R.id.menu_person_center:
                startActivity(new Intent(this, SpecialLinePersonCenterActivity.class));
                break;
            default:
                break;
        }
    }
}

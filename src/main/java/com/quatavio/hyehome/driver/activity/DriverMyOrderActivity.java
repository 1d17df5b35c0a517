/*
 * Shows the driver's orders in three tabs, confirmed, underway and completed, each backed by its
 * own fragment sharing the my_order_content container. The fragments are created once in onCreate;
 * initTabs adds the first one and then every radio change hides all three and shows or adds the
 * chosen one in a single transaction. The activity registers itself with the application on create
 * and unregisters on destroy.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;

import app.fragment.CompletedOrderFragment;
import app.fragment.UnderwayOrderFragment;
import app.fragment.WaitingOrderFragment;

/**
 * 司机app 我的订单界面：已确认、在途中、已完成
 */
public class DriverMyOrderActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    
    private WaitingOrderFragment confirmedFragment;
    private UnderwayOrderFragment underwayFragment;
    private CompletedOrderFragment completedFragment;

    /**
     * Needs the fragments to exist already, so onCreate creates them before calling this. Only the
     * confirmed tab is added up front; the others are added on first selection.
     */
    private void initTabs() {
        tabGroup = (RadioGroup) findViewById(R.id.radioGroup_order_tab);
        //设置tab的监听事件
        tabGroup.setOnCheckedChangeListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.my_order_content, confirmedFragment);
        transaction.commit();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ImageButton backButton = (ImageButton) findViewById(R.id.ib_title_back);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        backButton.setOnClickListener(new DriverMyOrderBackListener(this));
        title.setText("我的订单");
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        //执行替换操作
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //将所有的界面都隐藏
        transaction.hide(confirmedFragment)
                .hide(underwayFragment)
                .hide(completedFragment);
        switch (checkId) {
            // 已确认
            case R.id.radio_confirmed: {
                // The confirmed fragment was added in initTabs, so it is normally only shown again
                // here.
                if(this.confirmedFragment.isAdded()){
                    transaction.show(confirmedFragment);
                }else{
                    transaction.add(R.id.my_order_content, confirmedFragment);//第一个参数是一个布局ID,第二个参数是fragment
                }                       
                break;
            }

            // 在途中
            case R.id.radio_underway: {
                   if(this.underwayFragment.isAdded()){
                       transaction.show(underwayFragment);
                   }else{
                       // The fragment is added on first selection and then shown explicitly, so
                       // the hide issued above does not keep it hidden.
                       transaction.add(R.id.my_order_content, underwayFragment);
                       transaction.show(underwayFragment);
                   }
                break;
            }

            //已完成
            case R.id.radio_completed:{
            	if(this.completedFragment.isAdded()){
                    transaction.show(completedFragment);
            	}else{
            		transaction.add(R.id.my_order_content, completedFragment);
                    transaction.show(completedFragment);
            	}
                break;
            }
        }
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_my_order);
        initTitleBar();
        // Created before initTabs, which adds confirmedFragment to the container.
        confirmedFragment = new WaitingOrderFragment() ;
        underwayFragment = new UnderwayOrderFragment();
        completedFragment = new CompletedOrderFragment();
        initTabs();
        // Registration lets the application finish this screen along with others. It is undone in
        // onDestroy.
        DriverApplication.getInstance().addActivity(this);
    }

    /**
     * Writes nothing into outState, and the superclass implementation is not invoked.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DriverApplication.getInstance().removeActivity(this);
    }

}

/*
 * Home screen for the special-line role. It has a title bar with an unread badge, six menu entries
 * routed through one onClick switch, and a location request whose reverse-geocoded province, city
 * and district are passed as extras to the two line screens. onCreate registers MsgCountReceiver
 * and starts location updates, and onDestroy undoes both. The three area fields stay null until a
 * location has been geocoded, so menu taps before then send null extras.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;

import java.util.List;

/**
 * 专线首页：菜单、定位（所在省市区交给我的线路和增加线路）
 */
public class SpecialLineMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView unreadView;

    private MsgCountReceiver msgCountReceiver;

    String localProvince;
    String localCity;
    String localCounty;

    private LocationManagerProxy locationManager;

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

        // Every id in this array must have a case in onClick; an unmatched id falls to default and
        // does nothing.
        int[] menus = {R.id.menu_lingdan, R.id.menu_my_line, R.id.menu_add_my_line, R.id.menu_my_order,
                R.id.menu_person_center, R.id.menu_connection_server};
        for (int id : menus) {
            findViewById(id).setOnClickListener(this);
        }
        msgCountReceiver = new MsgCountReceiver(unreadView);
        // The receiver stays registered for this activity's whole life and has to be unregistered
        // in onDestroy, otherwise Android reports a leaked receiver.
        registerReceiver(msgCountReceiver, new IntentFilter("updateMsgCount"));
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData("lbs", -1, 15, new LocalAreaListener());
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver and the location manager set up in onCreate before the superclass
        // teardown runs.
        unregisterReceiver(msgCountReceiver);
        locationManager.destroy();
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
                // The contact item delegates to a fresh ContactServiceListener and passes along
                // the clicked view.
                new ContactServiceListener(this).onClick(v);
                break;
            case R.id.menu_lingdan:
                startActivity(new Intent(this, SpecialLineLingDanGoodsSourceActivity.class));
                break;
            case R.id.menu_my_line:
            case R.id.menu_add_my_line:
                // Both line menu items share this branch: the clicked id picks the target screen,
                // and the same three area extras are attached, possibly null.
                Intent intent = new Intent(this, v.getId() == R.id.menu_my_line ? SpecialLineMyLineActivity.class : SpecialLineAddLineActivity.class);
                intent.putExtra("localProvince", localProvince);
                intent.putExtra("localCity", localCity);
                intent.putExtra("localCounty", localCounty);
                startActivity(intent);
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

    /** 定位后记下所在省市区 */
    class LocalAreaListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            try {
                // Geocoder is asked for at most one address; it can throw when no geocoding
                // service is reachable, and the catch below only logs that.
                List<Address> addresses = new Geocoder(SpecialLineMainActivity.this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // When no address comes back, the previous area values are kept, so a failed
                // lookup does not erase an earlier result.
                if (addresses != null && !addresses.isEmpty()) {
                    localProvince = addresses.get(0).getAdminArea();
                    localCity = addresses.get(0).getLocality();
                    localCounty = addresses.get(0).getSubLocality();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The Android Location overload is part of the listener interface and does nothing here.
         */
        @Override
        public void onLocationChanged(Location location) {
        }
    }
}

/*
 * Driver home screen. On create it registers itself with DriverApplication, builds a three-page
 * banner pager with dot indicators and wires the six menu tiles and the message icon. It also
 * requests the banner list, starts a location request whose listener sets location fields and
 * uploads the position, and registers a receiver for the "updateMsgCount" broadcast. Each resume
 * asks the server for the unread count, and onDestroy undoes the receiver, the location manager
 * and the activity registration. Banner taps open BannerDetailActivity with the matching banner's
 * URL once banners is set.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatavio.hyehome.driver.DriverApplication;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.Banner;
import com.quatavio.hyehome.driver.model.bean.BannerList;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import api.LocationApi;
import config.ImageOptions;

/**
 * 司机首页：轮播图、未读消息、定位标题、菜单
 */
public class DriverMainActivity extends BaseActivity implements View.OnClickListener {

    BannerList bannerList;
    /**
     * Null until the banner list is set; banner clicks are ignored while it is null.
     */
    List<Banner> banners;
    /**
     * Fixed at three placeholder images, one per dot. Their tags are the page indexes used in
     * onClick.
     */
    List<ImageView> bannerViews = new ArrayList<ImageView>();
    DisplayImageOptions displayOptions = ImageOptions.photoOptions;

    TextView unreadView;
    int unreadCount;

    TextView titleView;
    String title;

    /**
     * Set by TitleUpdater after a fix is geocoded, and null before that. These are passed as
     * extras to the car-source screens.
     */
    String localProvince;
    String localCity;
    String localCounty;

    private ApiClient apiClient;
    private LocationManagerProxy locationManager;
    /**
     * Same length as bannerViews, so onPageSelected can index both by page position.
     */
    private final View[] dots = new View[3];

    private MsgCountReceiver msgCountReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_main);
        // Paired with removeActivity in onDestroy, so the app-wide stack does not keep a destroyed
        // screen.
        DriverApplication.getInstance().addActivity(this);
        apiClient = new ApiClient();

        findViewById(R.id.ib_title_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title_content)).setText(R.string.app_name);
        titleView = (TextView) findViewById(R.id.tv_title_local);
        unreadView = (TextView) findViewById(R.id.tv_msg_count);
        findViewById(R.id.tv_title_msg).setOnClickListener(this);
        unreadView.setOnClickListener(this);

        initBanner();

        int[] menus = {R.id.menu_publish_car_source, R.id.menu_whole_goods_source, R.id.menu_my_order,
                R.id.menu_my_car_source, R.id.menu_person_center, R.id.menu_connection_server};
        for (int id : menus) {
            findViewById(id).setOnClickListener(this);
        }

        String token = (String) PreferenceUtils.get(this, "login_token", "");
        // The display metrics are handed to BannerCallback along with the request.
        apiClient.getBannerList(token, new BannerCallback(this, getResources().getDisplayMetrics()));

        locationManager = LocationManagerProxy.getInstance(this);
        // TitleUpdater gets the activity so it can write the location fields and the title.
        locationManager.requestLocationData("lbs", -1, 15, new TitleUpdater(this));
        msgCountReceiver = new MsgCountReceiver(unreadView);
        // Pairs with the "updateMsgCount" broadcast that DriverMessageCenterActivity sends when it
        // is destroyed.
        registerReceiver(msgCountReceiver, new IntentFilter("updateMsgCount"));
    }

    private void initBanner() {
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager_banner);
        int[] dotIds = {R.id.v_dot0, R.id.v_dot1, R.id.v_dot2};
        for (int i = 0; i < dotIds.length; i++) {
            dots[i] = findViewById(dotIds[i]);
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(R.drawable.d_advert_bg);
            // The tag holds the page index, and onClick's default branch uses it to pick a banner.
            image.setTag(i);
            image.setOnClickListener(this);
            bannerViews.add(image);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same ImageView objects are added and removed as pages come and go, so
                // isViewFromObject can compare by identity.
                container.addView(bannerViews.get(position));
                return bannerViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Highlights only the dot at the selected position; page 1, for example, selects
                // v_dot1 and resets the other two.
                for (int i = 0; i < dots.length; i++) {
                    dots[i].setBackgroundResource(i == position ? R.drawable.dots_select : R.drawable.dots_normal);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so returning from another screen updates the count.
        String token = (String) PreferenceUtils.get(this, "login_token", "");
        apiClient.getUnreadMessageCount(token, new UnreadCountCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Unregisters and destroys here to match the registrations made in onCreate.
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
                startActivity(new Intent(this, DriverMessageCenterActivity.class));
                break;
            case R.id.menu_connection_server:
                // Calls the handler directly to show the dial dialog.
                new ContactServiceListener(this).onClick(v);
                break;
            case R.id.menu_whole_goods_source:
                startActivity(new Intent(this, DriverWholeGoodsSourceActivity.class));
                break;
            case R.id.menu_publish_car_source:
            case R.id.menu_my_car_source:
                // Both tiles pass the last geocoded province, city and county, which are null if
                // no fix has been decoded yet.
                Intent intent = new Intent(this, v.getId() == R.id.menu_my_car_source ? DriverMyCarSourceActivity.class : DriverPublishCarSource.class);
                intent.putExtra("localProvince", localProvince);
                intent.putExtra("localCity", localCity);
                intent.putExtra("localCounty", localCounty);
                startActivity(intent);
                break;
            case R.id.menu_my_order:
                startActivity(new Intent(this, DriverMyOrderActivity.class));
                break;
            case R.id.menu_person_center:
                startActivity(new Intent(this, DriverPersonCenterActivity.class));
                break;
            default:
                // Only the banner images carry tags here. A tag past the loaded list, such as tag
                // 2 with two banners, is ignored.
                if (v.getTag() != null && banners != null && (Integer) v.getTag() < banners.size()) {
                    startActivity(new Intent(this, BannerDetailActivity.class)
                            .putExtra("url", banners.get((Integer) v.getTag()).getBannerUrl()));
                }
                break;
        }
    }

    /** 定位后更新标题并上报位置 */
    static class TitleUpdater implements AMapLocationListener {
        final DriverMainActivity activity;

        TitleUpdater(DriverMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            try {
                // Reverse-geocodes the fix to one address. Its admin area, locality and
                // sub-locality become province, city and county, and the locality also becomes the
                // title, which is applied on the UI thread.
                List<Address> addresses = new Geocoder(activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    activity.localProvince = address.getAdminArea();
                    activity.localCity = address.getLocality();
                    activity.localCounty = address.getSubLocality();
                    activity.title = address.getLocality();
                    activity.runOnUiThread(new TitleUpdateTask(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String token = (String) PreferenceUtils.get(activity, "login_token", "");
            // Coordinates are sent as decimal strings with the stored login token, whether or not
            // geocoding worked.
            new LocationApi().uploadLocation(token, String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()), new MainLocationUploadCallback(activity));
        }

        /**
         * Left empty, so only AMapLocation updates are handled.
         */
        @Override
        public void onLocationChanged(Location location) {
        }
    }
}

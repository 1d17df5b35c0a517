/*
 * Popup for choosing a province, a city and optionally a county, with each level in its own
 * GridView and title bar. Tapping a province loads its cities from AreaRepository. Tapping a city
 * loads its counties unless mode is 2 or none exist. The final pick reports through all three
 * CitySelectCallback methods, then the popup resets to the province level and closes. Back buttons
 * step up one level or, at the province level, close the popup. The province and city picked
 * earlier are kept in fields because select needs them.
 */
package com.quatavio.hyehome.driver.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.model.bean.City;
import com.quatavio.hyehome.driver.model.bean.County;
import com.quatavio.hyehome.driver.model.bean.Province;

import java.util.List;

import app.adapter2.CityAdapter;
import app.adapter2.CountyAdapter;
import app.adapter2.ProvinceAdapter;
import app.data.AreaRepository;

/**
 * 省市区选择弹窗：省 → 市（→ 区县），选到最后一级时回调并关闭
 */
public class AreaPickerPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private AreaRepository repository;
    /** 2：省、市两级；3：省、市、区县三级 */
    private int mode = 3;
    private CitySelectCallback callback;

    /**
     * Indexes 0, 1 and 2 are province, city and county. titles and grids must keep this same order
     * because showLevel indexes both by level.
     */
    private View[] titles;
    private GridView[] grids;
    /**
     * Picks from earlier levels, read by select when the last level is reached.
     */
    private Province province;
    private City city;

    public AreaPickerPopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_area_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background set, lets a tap outside the popup
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popwindow_anim_style);

        titles = new View[]{view.findViewById(R.id.rl_title_province), view.findViewById(R.id.rl_title_city),
                view.findViewById(R.id.rl_title_county)};
        grids = new GridView[]{(GridView) view.findViewById(R.id.gv_province), (GridView) view.findViewById(R.id.gv_city),
                (GridView) view.findViewById(R.id.gv_county)};
        view.findViewById(R.id.tv_back_province).setOnClickListener(this);
        view.findViewById(R.id.tv_back_city).setOnClickListener(this);
        view.findViewById(R.id.tv_back_county).setOnClickListener(this);
        for (GridView grid : grids) {
            grid.setOnItemClickListener(this);
        }

        repository = new AreaRepository(context);
        // Provinces load once here, while the city and county grids get a new adapter on each
        // pick.
        grids[0].setAdapter(new ProvinceAdapter(context, repository.queryAllProvinces()));
        showLevel(0);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnAreaSelectListener(CitySelectCallback callback) {
        this.callback = callback;
    }

    private void showLevel(int level) {
        for (int i = 0; i < grids.length; i++) {
            titles[i].setVisibility(i == level ? View.VISIBLE : View.GONE);
            grids[i].setVisibility(i == level ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_province:
                dismiss();
                break;
            case R.id.tv_back_city:
                showLevel(0);
                break;
            case R.id.tv_back_county:
                showLevel(1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked grid is identified by reference. Each item view's tag must hold the matching
        // Province, City or County object.
        if (parent == grids[0]) {
            province = (Province) view.getTag();
            grids[1].setAdapter(new CityAdapter(context, repository.queryCitiesByProvince(province.getProvinceid())));
            showLevel(1);
        } else if (parent == grids[1]) {
            city = (City) view.getTag();
            // In mode 2 the county query is skipped, so a city pick ends the selection with an
            // empty county name.
            List<County> counties = mode == 2 ? null : repository.queryCountiesByCity(city.getCityid());
            if (counties == null || counties.isEmpty()) {
                select("");
            } else {
                grids[2].setAdapter(new CountyAdapter(context, counties));
                showLevel(2);
            }
        } else {
            select(((County) view.getTag()).getCounty());
        }
    }

    private void select(String county) {
        String cityCode = String.valueOf(city.getCityid());
        // All three callbacks fire in this order on every selection. The callback must be set
        // first, since a null listener throws here.
        callback.onCitySelected(cityCode, city.getCity(), String.valueOf(province.getProvinceid()));
        callback.onPlaceSelected(province.getProvince(), city.getCity(), county);
        callback.onAreaSelected(province.getProvince(), city.getCity(), cityCode);
        // Resetting to the province level makes the next showing start from the top.
        showLevel(0);
        dismiss();
    }

    /**
     * 选择结果回调，实现其中需要的方法
     */
    public interface CitySelectCallback {
        /** 城市编码、城市名、省份编码 */
        default void onCitySelected(String code, String text, String parentCode) {
        }

        /** 省、市、区县名 */
        default void onPlaceSelected(String province, String city, String county) {
        }

        /** 省、市名与城市编码 */
        default void onAreaSelected(String province, String city, String cityCode) {
        }
    }
}

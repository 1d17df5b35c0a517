package com.quatavio.hyehome.driver.model.bean;

import java.io.Serializable;

/**
 * 我的专线（state 0 待审核，1 已通过，2 未通过）
 */
public class MyLineEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String starProvince;
    private String starCity;
    private String starArea;
    private String endProvince;
    private String endCity;
    private String endArea;
    private String driverName;
    private String driverLicenseImg;
    private Integer state;
    private Float fen;

    public String getId() {
        return id;
    }

    public String getStarProvince() {
        return starProvince;
    }

    public String getStarCity() {
        return starCity;
    }

    public String getStarArea() {
        return starArea;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverLicenseImg() {
        return driverLicenseImg;
    }

    public Integer getState() {
        return state;
    }

    public Float getFen() {
        return fen;
    }
}

package com.quatavio.hyehome.driver.model.bean;

import java.io.Serializable;

/**
 * 我的车源
 */
public class CarSourceEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String starProvince;
    private String starCity;
    private String starArea;
    private String endProvince;
    private String endCity;
    private String endArea;
    private String carLong;
    private String carType;
    private String driverName;
    private Long startTime;
    private Long endTime;
    private Long createTime;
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

    public String getCarLong() {
        return carLong;
    }

    public String getCarType() {
        return carType;
    }

    public String getDriverName() {
        return driverName;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Float getFen() {
        return fen;
    }
}

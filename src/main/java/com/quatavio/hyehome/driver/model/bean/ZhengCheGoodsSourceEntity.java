package com.quatavio.hyehome.driver.model.bean;

/**
 * 整车货源
 */
public class ZhengCheGoodsSourceEntity {

    private String id;
    private String starProvince;
    private String starCity;
    private String endProvince;
    private String endCity;
    private String goodsType;
    private String goodsTon;
    private String goodsSquare;
    private String carLong;
    private String carType;
    private String description;
    private String userPhone;
    private String userMyLogoImg;
    private Long createTime;
    private Integer receipt;

    public String getId() {
        return id;
    }

    public String getStarProvince() {
        return starProvince;
    }

    public String getStarCity() {
        return starCity;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsTon() {
        return goodsTon;
    }

    public String getGoodsSquare() {
        return goodsSquare;
    }

    public String getCarLong() {
        return carLong;
    }

    public String getCarType() {
        return carType;
    }

    public String getDescription() {
        return description;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserMyLogoImg() {
        return userMyLogoImg;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getReceipt() {
        return receipt;
    }
}

package com.quatavio.hyehome.driver.model.bean;

/**
 * 零担货源
 */
public class LingDanGoodsSourceEntity {

    private String starProvince;
    private String starCity;
    private String endProvince;
    private String endCity;
    private String goodsType;
    private String goodsSquare;
    private String goodsTon;
    private String daoDaShiJian;
    private String takeGoods;
    private String sengGoods;
    private String description;
    private String userMyLogoImg;
    private Long createTime;
    private Integer receipt;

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

    public String getGoodsSquare() {
        return goodsSquare;
    }

    public String getGoodsTon() {
        return goodsTon;
    }

    public String getDaoDaShiJian() {
        return daoDaShiJian;
    }

    public String getTakeGoods() {
        return takeGoods;
    }

    public String getSengGoods() {
        return sengGoods;
    }

    public String getDescription() {
        return description;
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

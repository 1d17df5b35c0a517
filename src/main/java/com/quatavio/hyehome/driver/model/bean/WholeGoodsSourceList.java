package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

/**
 * 整车货源分页
 */
public class WholeGoodsSourceList {

    private Integer totalPage;
    private List<ZhengCheGoodsSourceEntity> dataList;

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<ZhengCheGoodsSourceEntity> getDataList() {
        return dataList;
    }
}

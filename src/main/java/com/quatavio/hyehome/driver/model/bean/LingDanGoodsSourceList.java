package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

/**
 * 零担货源分页
 */
public class LingDanGoodsSourceList {

    private Integer totalPage;
    private List<LingDanGoodsSourceEntity> dataList;

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<LingDanGoodsSourceEntity> getDataList() {
        return dataList;
    }
}

package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

/**
 * 车源分页
 */
public class CarSourceList {

    private Integer totalPage;
    private List<CarSourceEntity> dataList;

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<CarSourceEntity> getDataList() {
        return dataList;
    }
}

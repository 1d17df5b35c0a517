package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

/**
 * 专线分页
 */
public class MyLineList {

    private Integer totalPage;
    private List<MyLineEntity> dataList;

    public Integer getTotalPage() {
        return totalPage;
    }

    public List<MyLineEntity> getDataList() {
        return dataList;
    }
}

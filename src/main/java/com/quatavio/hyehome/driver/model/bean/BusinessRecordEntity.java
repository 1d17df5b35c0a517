package com.quatavio.hyehome.driver.model.bean;

/**
 * 交易记录（与提现记录同样的字段）
 */
public class BusinessRecordEntity extends PresentRecordEntity {
}

/*
 * Mutable pair of a pay type's index and its display name, used as a pay-type tab.
 */
package com.baidu.opengame.sdk.model;

/**
 * 支付方式标签
 */
public class PayTypeInfo {

    /**
     * Index of the tab, paired with the name below.
     */
    private int payIndex;
    private String payTypeName;

    public int getPayIndex() {
        return payIndex;
    }

    public void setPayIndex(int payIndex) {
        this.payIndex = payIndex;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}

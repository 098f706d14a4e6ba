/*
 * Mutable, serializable order that the game fills through setters and pay puts into the pay page's
 * Intent. The tests read it back from the extra with the same id and amount.
 */
package com.baidu.opengame.sdk.model;

import java.io.Serializable;

/**
 * 订单信息，金额单位为分
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = -3312064710213651872L;

    /**
     * The example game adds the current time so that ids differ between runs.
     */
    private String orderId;
    private String productId;
    private String productName;
    private String productDescription;
    /**
     * Count of items bought; for example, 10 for a pack of 10 coins.
     */
    private int productCount;
    /**
     * A long holding 分, so 600 means 6.00 yuan and 100 means 1.00 yuan.
     */
    private long orderAmount;
    private String transdata;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(long orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getTransdata() {
        return transdata;
    }

    public void setTransdata(String transdata) {
        this.transdata = transdata;
    }
}

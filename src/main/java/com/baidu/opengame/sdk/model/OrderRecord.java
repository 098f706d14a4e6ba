/*
 * Mutable record of one past order, with a getter and setter for each field. It is not
 * Serializable, so unlike OrderInfo it can't be put into an Intent extra as it is.
 */
package com.baidu.opengame.sdk.model;

/**
 * 订单记录，money 单位为分，recharge_time 为秒
 */
public class OrderRecord {

    private String goods_name;
    private String order_no;
    private String recharge_type;
    /**
     * Seconds, so multiply by 1000 before passing it to Java's millisecond time APIs; for example,
     * 1 second becomes 1000 ms.
     */
    private long recharge_time;
    /**
     * A double holding 分, unlike the long in OrderInfo; 600.0 is 6 yuan.
     */
    private double money;
    private int recharge_status;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }

    public long getRecharge_time() {
        return recharge_time;
    }

    public void setRecharge_time(long recharge_time) {
        this.recharge_time = recharge_time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getRecharge_status() {
        return recharge_status;
    }

    public void setRecharge_status(int recharge_status) {
        this.recharge_status = recharge_status;
    }
}

/*
 * Order type the game fills in. It adds only a serialVersionUID to OrderInfo.
 */
package com.baidu.opengame.sdk.info;

import com.baidu.opengame.sdk.model.OrderInfo;

/**
 * 游戏填写的支付订单
 */
public class PayInfo extends OrderInfo {

    private static final long serialVersionUID = 2816437305932951458L;
}

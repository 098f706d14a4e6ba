/*
 * Holds one HTTPS server address as a public string constant.
 */
package com.baidu.opengame.sdk.alipay;

public class Constant {

	public static final String server_url = "https://msp.alipay.com/x.htm";

}

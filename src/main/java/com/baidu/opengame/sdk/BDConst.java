/*
 * Holds the SDK's fixed settings: server endpoint URLs built by appending paths to one base host,
 * key names for payment fields, and a numeric code table for prepaid cards. getCardType maps one
 * of those numeric card codes to the string code for that card. All fields are static final
 * constant expressions, so the Java compiler copies their values into any class that reads them,
 * and those classes must be recompiled after a value here changes.
 */
package com.baidu.opengame.sdk;

public class BDConst {
	public static final String TAG = "BDGameSDK";
	/**
	 * Each URL constant below is this host plus a path, so changing it moves every endpoint
	 * together.
	 */
	public static final String HOST_URL = "https://opengame.example";
	public static final String INIT_URL = HOST_URL + "/sdk_server/login/init.php";
	/**
	 * SESSION_URL, PAY_ZFB_URL and PAY_H5_URL hold the same path, but as separate constants one
	 * can be changed without the others.
	 */
	public static final String SESSION_URL = HOST_URL + "/sdk_server/login/";
	public static final String CHECK_SESSION_URL = HOST_URL + "/sdk_server/check/";
	public static final String PAY_ZFB_URL = HOST_URL + "/sdk_server/login/";
	public static final String PAY_BDB_URL = HOST_URL + "/zfb_vb/baidupayapi.php";
	public static final String PAY_YB_URL = HOST_URL + "/zfb_yibao_card_pro/yibaopayapi.php";
	public static final String PAY_CREDITCARD_URL = HOST_URL + "/zfb_yibao_onekey/yibaoonekeyapi.php";
	public static final String PAY_H5_URL = HOST_URL + "/sdk_server/login/";
	/**
	 * Holds the same string as PAY_CREDITCARD_URL; editing one does not change the other.
	 */
	public static final String PAY_GET_USERINFO_URL = HOST_URL + "/zfb_yibao_onekey/yibaoonekeyapi.php";
	public static final String PAY_GOOD_NAME = "goods_name";
	public static final String PAY_ORDER_INFO = "order_info";
	public static final String PAY_TOTAL_AMOUNT = "total_amount";
	public static final String TOKEN = "BDGameSDKToken";
	public static final String USER_CARD_INFO = "card_info";
	public static final int VERICODE_ERROR = -10003;
	public static final String ALIPAY_PLUGIN_NAME = "alipay-msp-3.5.4-pro-1000095-201306191628.apk";

	/**
	 * The codes run 0 to 13 without gaps, and only these values have their own case in
	 * getCardType.
	 */
	public static final int PAY_CARD_TYPE_CMCC = 0;// 移动
	public static final int PAY_CARD_TYPE_UNICOM = 1;// 联通
	public static final int PAY_CARD_TYPE_TELECOM = 2;// 电信
	public static final int PAY_CARD_TYPE_JW = 3;// 骏网卡
	public static final int PAY_CARD_TYPE_SD = 4;// 盛大卡
	public static final int PAY_CARD_TYPE_ZT = 5;// 征途卡
	public static final int PAY_CARD_TYPE_QQ = 6;// Q币充值卡
	public static final int PAY_CARD_TYPE_JY = 7;// 久游卡
	public static final int PAY_CARD_TYPE_WY = 8;// 网易卡
	public static final int PAY_CARD_TYPE_WM = 9;// 完美卡
	public static final int PAY_CARD_TYPE_SH = 10;// 搜狐卡
	public static final int PAY_CARD_TYPE_ZY = 11;// 纵游卡
	public static final int PAY_CARD_TYPE_TX = 12;// 天下通
	public static final int PAY_CARD_TYPE_TH = 13;// 天宏卡
	
	/**
	 * Turns a card code into its string code with a switch, for example getCardType(6) returns
	 * "QQCARD" and getCardType(13) returns "TIANHONG".
	 */
	public static String getCardType(int cardType) {

		// The starting value equals case 0's result, so an unknown code such as 14 or -1 returns
		// "SZX" instead of failing.
		String cardTypeStr = "SZX";
		switch (cardType) {
		case PAY_CARD_TYPE_CMCC:
			cardTypeStr = "SZX";
			break;
		case PAY_CARD_TYPE_UNICOM:
			cardTypeStr = "UNICOM";
			break;
		case PAY_CARD_TYPE_TELECOM:
			cardTypeStr = "TELECOM";
			break;
		case PAY_CARD_TYPE_JW:
			cardTypeStr = "JUNNET";
			break;
		case PAY_CARD_TYPE_SD:
			cardTypeStr = "SNDACARD";
			break;
		case PAY_CARD_TYPE_ZT:
			cardTypeStr = "ZHENGTU";
			break;
		case PAY_CARD_TYPE_QQ:
			cardTypeStr = "QQCARD";
			break;
		case PAY_CARD_TYPE_JY:
			cardTypeStr = "JIUYOU";
			break;
		case PAY_CARD_TYPE_WY:
			cardTypeStr = "NETEASE";
			break;
		case PAY_CARD_TYPE_WM:
			cardTypeStr = "WANMEI";
			break;
		case PAY_CARD_TYPE_SH:
			cardTypeStr = "SOHU";
			break;
		case PAY_CARD_TYPE_ZY:
			cardTypeStr = "ZONGYOU";
			break;
		case PAY_CARD_TYPE_TX:
			cardTypeStr = "TIANXIA";
			break;
		case PAY_CARD_TYPE_TH:
			cardTypeStr = "TIANHONG";
			break;
		}
		return cardTypeStr;
	}

}

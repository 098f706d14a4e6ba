package com.baidu.opengame.sdk;

/**
 * 回调接口对象为空
 * 
 */
public class BDCallbackListenerNullException extends Exception {
	private static final long serialVersionUID = -4704916387666008631L;

	/**
	 * 构造方法
	 * 
	 * @param detailMessage
	 *            异常消息
	 * @param throwable
	 *            异常原因
	 */
	public BDCallbackListenerNullException(String detailMessage,
			Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * 构造方法
	 * 
	 * @param detailMessage
	 *            异常消息
	 */
	public BDCallbackListenerNullException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * 构造方法
	 * 
	 * @param throwable
	 *            异常原因
	 */
	public BDCallbackListenerNullException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * 构造方法
	 */
	public BDCallbackListenerNullException() {
		super();
	}
}

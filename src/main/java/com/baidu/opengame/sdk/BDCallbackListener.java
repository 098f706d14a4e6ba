package com.baidu.opengame.sdk;

/**
 * 回调接口，通过状态码与回调对象返回接口的响应
 */
public interface BDCallbackListener<T> {
	/**
	 * 对该接口进行回调的方法
	 * 
	 * @param resultCode
	 *            表示接口的状态码或响应码
	 * @param obj
	 *            由该字段包含具体的回调信息，具体的类型取决于接口的响应或状态码
	 */
	public void callback(int resultCode, T obj);
}

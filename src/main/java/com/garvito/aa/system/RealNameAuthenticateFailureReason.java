/*
 * Lists the reasons a real-name check can fail, each pairing a public numeric code with the label
 * that toString returns.
 */
package com.garvito.aa.system;

/**
 * 实名认证失败的原因类型
 *
 */
public enum RealNameAuthenticateFailureReason {

	notYetCertified(0, "NotYetCertified"), 	// 尚未认证
	exitGame(1, "ExitGame"), 				// 认证过程中退出游戏
	notNetWork(2,"NotNetWork"),				// 用户网络异常
	dataUnavailable(3, "DataUnavailable"), 	// 数据获取失败
	unknown(4, "Unknown");					//未知错误
	
	public int code;
	private String message;
	
	private RealNameAuthenticateFailureReason(int code, String msg){
		this.code = code;
		this.message = msg;
	}
	
	/**
	 * Returns the label, not the constant's name.
	 */
	@Override
	public String toString() {
		return this.message;
		
	}
	
}

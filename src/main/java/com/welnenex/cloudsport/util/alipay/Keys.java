package com.welnenex.cloudsport.util.alipay;

/**
 * 我的支付宝需要配置的密钥相关
 */
public final class Keys {

	/**
	 * 合作者身份ID
	 */
	public static final String DEFAULT_PARTNER = "";

	/**
	 * 商户收款账号
	 */
	public static final String DEFAULT_SELLER = "";

	/**
	 * 商户(RSA)私钥
	 */
	public static final String PRIVATE = "";

	/**
	 * 支付宝(RSA)公钥
	 */
	public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

}

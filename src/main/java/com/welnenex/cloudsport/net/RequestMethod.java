/*
 * HTTP request kinds. HttpTask receives them as execute arguments but always sends POST.
 */
package com.welnenex.cloudsport.net;

/**
 * 请求方式
 */
public enum RequestMethod {
	GET, POST
}

/*
 * Lazily created singleton that turns numeric or string codes for pay type, order status and
 * balance status into Chinese labels. Any code that is not listed gives an empty string.
 */
package com.dorlavex.cloudtourism.util;

public class StringUtil {
	private static StringUtil stringUtil;


	/**
	 * Being synchronized stops two threads from each creating an instance on the first call.
	 */
	public static synchronized  StringUtil getInstance(){
		if(stringUtil == null){
			stringUtil = new StringUtil();
		}
		return stringUtil;
	}


	public String getPayType(int type){

		String s = "";
		switch (type){
			case 1:
				s = "支付宝";
				break;
			case 2:
				s = "微信";
				break;

		}

		return s;

	}



	public  String getOrderStatus(int orderCode){
		String s = "";
		switch (orderCode){
			case 0:
				s = "未支付";
				break;
			case 1:
				s = "已支付";
				break;
			case 2:
				s = "已取消";
				break;
			case 3 :
				s = "已完成";
				break;
			case 4:
				s = "已退单";
				break;
		}
		return s;

	}

	public  String getOrderStatus(String orderCode){
		String s = "";
		// A switch on a null String throws NullPointerException. Code "3" maps to a different
		// label than the int overload gives.
		switch (orderCode){
			case "0":
				s = "未支付";
				break;
			case "1":
				s = "已支付";
				break;
			case "2":
				s = "已取消";
				break;
			case "3" :
				s = "已出行";
				break;
			case "4":
				s = "已退单";
				break;
		}
		return s;

	}

	/**
	 * balance status
	 */

	public String getBalanceStatus(int status){

		String s = "";
		switch (status){
			case 3:
				s = "已完成";
				break;
			case 4:
				s = "已退单";
				break;
		}
		return  s;
	}

	/**
	 * Turns null into an empty string and returns any other value as it is.
	 */
	public String getString(String string){
		if (string == null){
			return "";
		}else{
			return string;
		}
	}



}

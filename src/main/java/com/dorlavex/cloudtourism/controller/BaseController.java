/*
 * Holds the request maps, the listener and a params map that each controller subclass shares
 * across its calls; setDataListener must run before any reply is forwarded.
 */
package com.dorlavex.cloudtourism.controller;

import com.dorlavex.cloudtourism.InterfaceStandard.DataStandard;

import java.util.HashMap;
import java.util.Map;

public class BaseController {
	public Map hashMap = new HashMap<String, String>();
	public Map hashMapTow = new HashMap<String, String>();
	public DataStandard dataStandard;
	public Map<String,String> params=new HashMap<String,String>();

	public void setDataListener(DataStandard dataListener) {
		dataStandard=dataListener;
	}

}

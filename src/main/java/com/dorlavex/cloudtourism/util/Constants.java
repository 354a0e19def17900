/*
 * String keys and values for recording whether the app is on its first run.
 */
package com.dorlavex.cloudtourism.util;

public class Constants {
	/*判断程序是否第一次运行*/
	public static final String ISFIRSTRUN = "FristRun";
	public static final String FIRSTRUN = "first_run";
	public static final String NOFIRSTRUN = "no_first_run";
	public static final String Thesecondrun = "Thesecondrun";




}

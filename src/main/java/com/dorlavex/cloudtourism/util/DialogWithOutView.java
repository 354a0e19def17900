/*
 * Dialog that closes on outside touches and gives shortcuts for window background, gravity,
 * animations and full width. The window is read once at construction, and every setter here works
 * on that stored window. Content comes from inflaterView or setView, and both keep the content
 * view in the view field.
 */
package com.dorlavex.cloudtourism.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.uuzuche.lib_zxing.R;

/**
 * Dialog(dialog确定layout)
 * 
 *
 */
public class DialogWithOutView extends Dialog {

	private Window window;
	private View view;

	public DialogWithOutView(Context context, int style) {
		super(context, style);
		init();
	}

	public DialogWithOutView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// The stored window is what every setter below changes, so it must be read before any of
		// them runs.
		window = getWindow();
		setCanceledOnTouchOutside(true);
	}

	
	private String oid;
	private Object extraObject;
	


	public void setBgTransparent() {
		window.setBackgroundDrawableResource(R.color.transparent);
	}
	
	public void setBgColor(int colorResource) {
		window.setBackgroundDrawableResource(colorResource);
	}

	public void setGravityBottom() {
		window.setGravity(Gravity.BOTTOM);
	}
	

	public void setWindowAnimations(int resId) {
		window.setWindowAnimations(resId);
	}

	/**
	 * 加载一个view布局
	 * 
	 * @param ViewID
	 * @param viewGroup
	 * @return the inflated view
	 */
	public View inflaterView(int ViewID, ViewGroup viewGroup) {
		// If viewGroup is null, the inflated layout's own root is returned and shown; if not,
		// inflate returns viewGroup.
		view = getLayoutInflater().inflate(ViewID, viewGroup);
		setContentView(view);
		return view;
	}

	/**
	 * 通过View 
	 * @param view
	 */
	public void setView(View view) {
		setContentView(view);
		this.view = view;
	}
	/**
	 *设置Dialog窗口未框架宽度
	 */
	public void setWidthMatch(){
		// Width is changed on the current attributes, which then have to be set back on the window
		// to take effect.
		WindowManager.LayoutParams lp =window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}




}

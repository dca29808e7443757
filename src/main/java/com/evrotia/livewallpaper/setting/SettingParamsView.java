/*
 * A FrameLayout meant to be inflated from XML. onFinishInflate calls initSetting once the child
 * views exist, and the view registers itself as both a click listener and a NumberPicker value
 * listener.
 */
package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * 
 * <br>类描述: 设置数据的view
 * <br>功能详细描述:
 * <br>注意:
 * 
 */
public class SettingParamsView extends FrameLayout implements View.OnClickListener, NumberPicker.OnValueChangeListener {
	
	private Context mContext;
	
	public SettingParamsView(Context context) {
		super(context);
		mContext = context;
	}
	
	public SettingParamsView(Context context, AttributeSet attrs) {
		// The attrs are passed with a default style of 0.
		super(context, attrs, 0);
		mContext = context;
	}
	
	@Override
	protected void onFinishInflate() {
		// Child views are only attached after inflation, so setup waits for this callback instead
		// of running in the constructor.
		super.onFinishInflate();
		
		//初始化设置数据
		initSetting();
	}
	
	/**
	 * 
	 * <br>功能简述:初始化设置
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void initSetting() {
	}
	
	/**
	 * 
	 * <br>功能简述:按钮响应函数
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			
			default:
				break;
		}
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}

}

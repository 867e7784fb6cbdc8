/*
 * Shows a single image that routes a click either to login or to the points screen. The choice
 * depends on whether a user id is stored in the "test" preferences at the moment of the click.
 */
package com.cynolio.wisdomliftcircle.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.cynolio.wisdomliftcircle.BaseView;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.ui.activity.MineIntegralActivity;
import com.cynolio.wisdomliftcircle.ui.activity.NewLoginActivity;
import com.cynolio.wisdomliftcircle.util.StringUtil;

public class IntegralView extends  BaseView{
	
	private ImageView main_integral_img;
	Context context;
	String userId="";
	public IntegralView(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public int getLayoutById() {
		
		return R.layout.widget_integral;
	}
	
	@Override
	public void initUIView() {
		super.initUIView();
		main_integral_img=(ImageView)findViewById(R.id.main_integral_img);
	}

	@Override
	public void initData() {
		
		super.initData();
	}

	@Override
	public void initListener() {
		
		super.initListener();
		
		main_integral_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences preferences=context.getSharedPreferences("test", Context.MODE_PRIVATE);
				// Re-read on every click rather than cached, so logging in or out elsewhere takes
				// effect on the next tap. The result overwrites the userId field.
				userId = preferences.getString("userId", null);
				// A missing id, as judged by StringUtil.isNull, sends the user to the login flow
				// instead of the points screen.
				if(StringUtil.isNull(userId)){
					NewLoginActivity.startLoginActivity(context);
				}else {//这里应该跳转到 积分的界面
					
					Intent intent = new Intent();						
					intent.setClass(context, MineIntegralActivity.class);
					context.startActivity(intent);
					
					
				}
			}
		});
		
		
	}


}

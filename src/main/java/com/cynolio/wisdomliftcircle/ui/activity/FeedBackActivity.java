/*
 * Feedback screen: the button handler reads the stored user id, requires non-empty feedback text,
 * and posts the user id, feedback and the emain field's text to the server. The shared callBack
 * parses the reply and, on success, thanks the user and clears the feedback box.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.umeng.analytics.MobclickAgent;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.LinkedHashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseFragmentActivity {

	EditText emain;
	EditText edit_text;
	Button upload_button;
	String userId=null;
	String feedback=null;
	String phone=null;

	@Override
	public void initUIView() {
		super.initUIView();
		emain=(EditText) this.findViewById(R.id.emain);
		edit_text = (EditText) this.findViewById(R.id.edit_text);
		upload_button = (Button) this.findViewById(R.id.upload_button);
	}

	@Override
	public void initData() {
		super.initData();
		showTop(true);
		topView.setTitle("意见反馈");

	}

	@Override
	public void initListener() {
		super.initListener();
		upload_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // The user id comes from the "test" preferences file; if it is absent the user is
			    // told to log in and nothing is sent.
			    SharedPreferences share=getSharedPreferences("test",MODE_PRIVATE);
				
				String userId = share.getString("userId", null);
				if (StringUtil.isNull(userId)) {
					ToastUtil.showLong(FeedBackActivity.this, "您还没有登录，请登录！");
					return;
				}
				// Only the feedback text is required; the emain field may be empty and is still
				// sent as "phone".
				if (!StringUtil.isNull(edit_text.getText().toString())) {
					LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
					feedback=edit_text.getText().toString();
					phone=emain.getText().toString();
					param.put("userId", userId);
					param.put("feedback", feedback);
					param.put("phone", phone);
					ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserFeedback",
							param, callBack);
				} else {
					ToastUtil.showLong(FeedBackActivity.this, "意见不能为空");
				}
			}
		});
	}

	@Override
	public int getLayoutById() {
		return R.layout.activity_feedback;
	}
/**
 * Invoked with the server response for each submission.
 */
AjaxCallBack callBack=new AjaxCallBack(){
	@Override
	public boolean stop() {
		return false;
	}

	@Override
	public void callBack(ResponseEntity arg0) {
		String json=arg0.getContentAsString();
		// JsonUtil.parserFeedBack turns the reply body into a BackValue whose status decides the
		// outcome.
		BackValue backValue=JsonUtil.parserFeedBack(json);
		// Only status 1 counts as success; any other status shows nothing and leaves the typed
		// feedback in place.
		if (backValue.getStatus()==1) {
			ToastUtil.showLong(FeedBackActivity.this, "谢谢您提出的宝贵的意见，我们会尽快完善...");
			edit_text.setText("");
		}
	}
};
	@Override 
	protected void onResume() { 
		super.onResume(); 
		// Paired with MobclickAgent.onPause below so each visible period of this screen is
		// reported to Umeng analytics.
		MobclickAgent.onResume(this);
	} 
	@Override 
	protected void onPause() { 
		super.onPause(); 
		MobclickAgent.onPause(this);
	} 
}

/*
 * Registration screen: it binds the form fields, prefills the phone and username from the device
 * number, checks the password pair and identifiers, then posts the form to a register endpoint. A
 * successful reply stores the returned user id and sends a Handler message. The Handler then
 * stores the username, broadcasts to the login screen's action and closes the activity. The
 * progress bar is shown on button press and hidden on each failure path and on status 0 or 1
 * replies. Form values are kept in static fields so the Handler can read the username after the
 * request returns.
 */
package com.cynolio.wisdomliftcircle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.umeng.analytics.MobclickAgent;
import com.cynolio.wisdomliftcircle.BaseFragmentActivity;
import com.cynolio.wisdomliftcircle.R;
import com.cynolio.wisdomliftcircle.object.BackValue;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.PreferenceUtils;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.StringUtil;

import java.util.LinkedHashMap;

/**
 * 注册
 * @ClassName:RegistractionActivity
 */
public class RegistractionActivity extends BaseFragmentActivity {

    RelativeLayout  loading_layout,noNet_layout;
    TextView loading_tv;
    EditText entry_phone;                       //手机号
    EditText entry_qq;                          //qq号
    EditText entry_weixin;                      //微信号
    EditText register_text,password_text,confirm_password;
    Button register_btn;                        //注册按钮

    TextView phone_clear_text,qq_clear_text,weixin_clear_text;

    /**
     * Static, so shared by every instance of this activity; registraction sets these and the
     * success Handler reads username again later.
     */
    private static String username;
    private static String password;
    private static String confirmPassword;
    private static String phone;
    private static String QQ;
    private static String weixin;

    LinearLayout progressbar_layout;

    @Override
    public void initUIView() {
        super.initUIView();
        progressbar_layout=(LinearLayout)this.findViewById(R.id.progressbar_layout);
        loading_layout=(RelativeLayout)this.findViewById(R.id.loading_layout);
        noNet_layout=(RelativeLayout)this.findViewById(R.id.noNet_layout);
        loading_tv=(TextView)this.findViewById(R.id.loading_tv);
        // Loading and no-network overlays are hidden at once; only progressbar_layout is toggled
        // afterwards.
        loading_layout.setVisibility(View.GONE);
        noNet_layout.setVisibility(View.GONE);

        phone_clear_text = (TextView) this.findViewById(R.id.phone_clear_text);
        qq_clear_text = (TextView) this.findViewById(R.id.qq_clear_text);
        weixin_clear_text = (TextView) this.findViewById(R.id.weixin_clear_text);
        entry_phone = (EditText) this.findViewById(R.id.entry_phone);
        entry_qq = (EditText) this.findViewById(R.id.entry_qq);
        entry_weixin = (EditText)this.findViewById(R.id.entry_weixin);
        register_text = (EditText) this.findViewById(R.id.register_text);
        password_text = (EditText) this.findViewById(R.id.password_text);
        confirm_password = (EditText) this.findViewById(R.id.confirm_password);
        register_btn = (Button) this.findViewById(R.id.register_btn);
    }

    @Override
    public void initData() {
        super.initData();
        progressbar_layout.setVisibility(View.GONE);
        topView.setTitle("注册");
        // The phone box gets the device number as returned, prefix included.
        entry_phone.setText(StringUtil.getLocalPhoneNumber());
        //对手机号进行处理的方法：去掉"+86"前缀后作为用户名

        if(!StringUtil.isNull(StringUtil.getLocalPhoneNumber()) && StringUtil.getLocalPhoneNumber().indexOf("+86")!=-1
                && StringUtil.getLocalPhoneNumber().length()>=14) {
            // For "+86" followed by 11 digits (length 14), substring(3,14) drops the
            // three-character prefix and keeps the 11 digits; the length check makes sure index 14
            // exists.
            String register_phone=StringUtil.getLocalPhoneNumber().substring(3,14);
            register_text.setText(register_phone);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        // Each clear button empties only its own field.
        phone_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除号码
                entry_phone.getText().clear();
            }
        });
        qq_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除QQ号
                entry_qq.getText().clear();
            }
        });
        weixin_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除微信号
                entry_weixin.getText().clear();
            }
        });
        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注册的触发点
                progressbar_layout.setVisibility(View.VISIBLE);
                // The bar is shown before any validation, so registraction and verify must hide it
                // again on every failed check.
                registraction();
            }
        });
    }

    private void registraction() {
        username=register_text.getText().toString();
        password=password_text.getText().toString();
        confirmPassword=confirm_password.getText().toString();
        phone=entry_phone.getText().toString();
        QQ=entry_qq.getText().toString();
        weixin=entry_weixin.getText().toString();
        // villageId comes from the "latitudelongitude" preferences and is null when never stored;
        // it is sent as it is.
        SharedPreferences sharedPreferences = RegistractionActivity.this.getSharedPreferences("latitudelongitude",  Context.MODE_PRIVATE);
        String villageId = sharedPreferences.getString("villageId", null);
        // The passwords are compared first, so verify runs only when both boxes match.
        if(password.equals(confirmPassword)) {
            if(verify(username,password,QQ,weixin)) {
                //用户名为空时，依次用QQ号、微信号作为用户名
                if(StringUtil.isNull(username)&&!StringUtil.isNull(QQ)) {username=QQ;}
                // QQ is tried before weixin: with username empty, QQ "12345" and weixin "abc",
                // username becomes "12345" and the second line leaves it alone.
                if(StringUtil.isNull(username)&&!StringUtil.isNull(weixin)) {username=weixin;}
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("username", username);
                // Only the MD5 of the password is sent; confirmPassword is used only for the match
                // check.
                params.put("password", StringUtil.MD5(password));
                params.put("phone", phone);
                params.put("village_id", villageId);
                params.put("QQ", QQ);
                params.put("weixin", weixin);
                progressbar_layout.setVisibility(View.VISIBLE);
                // The reply is handled by callBack below.
                ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UserRegister", params, callBack);
            }
        } else {
            progressbar_layout.setVisibility(View.GONE);
            showToast("您输入的密码不一致！");
        }
    }

    /**
     * 用户名、QQ、微信至少填写一项，密码不能为空且格式正确
     */
    private boolean verify(String username,String password,String QQ,String weixin) {
        //首先判断，用户名、QQ、微信至少有一项不为空，且密码不为空
        boolean judge=false;
        // Passes when the password is non-empty and at least one of username, QQ or weixin is
        // non-empty.
        if((!StringUtil.isNull(username) && !StringUtil.isNull(password)) ||
                (!StringUtil.isNull(QQ) && !StringUtil.isNull(password)) ||
                (!StringUtil.isNull(weixin) && !StringUtil.isNull(password))){
            judge=true;
        }else {
            progressbar_layout.setVisibility(View.GONE);
            showToast("用户名、QQ、微信任一个或者密码不能为空！");
        }
        // Runs even when the first check failed, so both toasts can show; judge ends true only
        // when both checks pass.
        if(!StringUtil.verifyPwdMatch(password)) {
            judge=false;progressbar_layout.setVisibility(View.GONE);
            showToast("密码格式不正确");
        }
        return judge;
    }

    /**
     * Status 1 with a non-empty id stores it under "userId" and posts message 1; status 1 with an
     * empty id only hides the bar; status 0 hides it and shows the server's message.
     */
    AjaxCallBack callBack = new AjaxCallBack() {
        @Override
        public void callBack(ResponseEntity responseEntity) {
           String json = responseEntity.getContentAsString();
            BackValue back = JsonUtil.parserRegister(json);
            if(back.getStatus()==1) {
                progressbar_layout.setVisibility(View.GONE);
                // The cast expects the parser to put the id in data as a String.
                String userId = (String)back.getData();
                if(!StringUtil.isNull(userId)) {
                    //当我能够得到id的时候，执行下面的语句。
                    PreferenceUtils.setPrefString(RegistractionActivity.this, "userId", userId);
                    handler.sendEmptyMessage(1);
                }
            } else if(back.getStatus()==0) {
                progressbar_layout.setVisibility(View.GONE);
                showToast(back.getMessage());
            }
        }

        @Override
        public boolean stop() {
            return false;
        }
    };

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity, and the success steps run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //成功的处理
                    PreferenceUtils.setPrefString(RegistractionActivity.this, "username", username);
                    showToast("恭喜您，注册成功！");
                    progressbar_layout.setVisibility(View.GONE);
                    // Notifies receivers of the login screen's action, passing "integral" as "1",
                    // before this screen closes.
                    Intent intent= new Intent(NewLoginActivity.ACTION_LoginActivity);
                    intent.putExtra("integral", "1");
                    sendBroadcast(intent);
                    RegistractionActivity.this.finish();
                break;
            }
        }
    };


    @Override
    public int getLayoutById() {
        // Supplies the layout that the base class inflates.
        return R.layout.activity_register;
    }

    /**
     * 显示吐司
     *
     * @param str
     */
    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired in each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Resets the password for the mobile number given in the intent, using an SMS code. The code
 * button asks SmsPresenter to send a code and starts a 60-second countdown that locks the button.
 * The submit button checks the number, a six-character code and a password of at least six
 * characters, then calls UserAccountManager.changePassword. Both presenters report to onResult. On
 * a password success it clears the stored profile and session values, posts a ListItem event,
 * opens LoginActivity and finishes. The activity is registered on the default EventBus from
 * onCreate until onDestroy.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.account.SmsPresenter;
import com.telnotix.component.account.UserAccountManager;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.CustomProgressDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ApiResult;
import com.telnotix.model.UserProfile;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.SoftInputActivity;
import com.telnotix.util.ViewEventHelper;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.event.ListItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  忘记密码
 */
public class ChangePasswordActivity extends SoftInputActivity implements ViewEventHelper.ApiCallback{
	
	private TextView oldAccountView;
	private Button submitButton;
	private UserAccountManager passwordPresenter;
	private CheckBox showPasswordCheckBox;
	//验证码按钮
	@BindView(R.id.getpassword_codecheck_time)TextView getpassword_codecheck_time;
	private EditText codeEdit;
	private EditText newPasswordEdit;

	private CodeCountDownTimer resendTimer;

	private String mobileNumber;
	private String intentMobile;
	private SmsPresenter smsPresenter;

	private String tempValue;

	private CashdeskDialog smsCodeDialog;

	public  TelnoTixToast tipDialog;

	private CustomProgressDialog loadingDialog ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.street_act_change_password);
		ButterKnife.bind(this);

		EventBus.getDefault().register(this);

		loadingDialog = CustomProgressDialog.create(this);

		intentMobile=getIntent().getStringExtra("mobile");

		passwordPresenter=new UserAccountManager(this);
		passwordPresenter.addListener(this);

		smsPresenter = new SmsPresenter(this);
		smsPresenter.addListener(this);

		// A 60-second countdown ticking once a second; the code button stays unclickable until
		// onFinish.
		resendTimer = new CodeCountDownTimer(60 * 1000, 1 * 1000);
		
		onClose();
		oldAccountView=(TextView) findViewById(R.id.change_password_old);
		codeEdit=(EditText) findViewById(R.id.change_password_news);
		newPasswordEdit=(EditText) findViewById(R.id.change_password_new2s);
		submitButton=(Button) findViewById(R.id.change_password_sure);
		showPasswordCheckBox=(CheckBox) findViewById(R.id.login_show_pwd);
		showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else {
					newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		oldAccountView.setText(intentMobile);
		// mobileNumber is read back from the view rather than the intent, so a missing extra gives
		// the empty string, not null, and it fails isValidMobile.
		mobileNumber =oldAccountView.getText().toString();
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and show only the first failing message: number format,
				// a code of exactly 6 characters, then a password of at least 6. For example, a
				// 5-character code with a 4-character password reports only the code.
				if (!isValidMobile(mobileNumber)) {
					tipDialog = new TelnoTixToast(ChangePasswordActivity.this, resources.getString(R.string.register_num_format));
					tipDialog.setGravity(Gravity.CENTER, 0, 0);
					tipDialog.show();
				}else if (codeEdit.getText().length()!=6) {
					tipDialog = new TelnoTixToast(ChangePasswordActivity.this, resources.getString(R.string.register_wrong_code));
					tipDialog.setGravity(Gravity.CENTER, 0, 0);
					tipDialog.show();
				}
				else if (newPasswordEdit.getText().length()<6) {
					tipDialog = new TelnoTixToast(ChangePasswordActivity.this, resources.getString(R.string.modify_password));
					tipDialog.setGravity(Gravity.CENTER, 0, 0);
					tipDialog.show();
				}else {
					// The number is not sent here, only the code, the new password and the
					// "use_sms" mode.
					passwordPresenter.changePassword(codeEdit.getText().toString(),newPasswordEdit.getText().toString(), "use_sms");
				}
			}
		});
		getpassword_codecheck_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isValidMobile(mobileNumber)) {
					// The timer and loading dialog start before any reply. The next onResult on
					// any path dismisses the dialog, but the timer runs on even if sending fails.
					smsPresenter.sendSmsCode("user_modify_password", mobileNumber);
					resendTimer.start();
					loadingDialog.show();
				}else {
					tipDialog = new TelnoTixToast(ChangePasswordActivity.this, resources.getString(R.string.register_num_format));
					tipDialog.setGravity(Gravity.CENTER, 0, 0);
					tipDialog.show();
				}
			}
		});
	}


	@Override
	public void initView() {
	}

	@Override
	public void setImages(ImageView left, ImageView right) {
	}

	public void onClose(){
		StatusBarUtil.setStatusBarColor(this,true,resources.getColor(R.color.white));
		TelnoTixTopView titleView = (TelnoTixTopView) this.findViewById(R.id.topview_change_pwd);
		titleView.setTitleText(R.string.customer_change_password);
		titleView.setLeftType(1);
		titleView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePasswordActivity.this.finish();
			}
		});
	}
	
	
	 @Override
	 protected void onDestroy() {
	 	// Cancelled first so no further onTick touches the views of a destroyed activity.
	 	resendTimer.cancel();
	 	EventBus.getDefault().unregister(this);
	 	super.onDestroy();
	 }


	 @Override
	public void onResult(String path, String body, ApiResult status,
			ActionConfig config) {
		 // This runs for every result regardless of path, so the dialog opened by the code button
		 // closes on the first reply.
		 loadingDialog.dismiss();
		if ("user/password".equals(path)) {
			if (status.getSucceed() == 1) {
				TelnoTixToast toast=new TelnoTixToast(this, R.string.change_password_succeed);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
				// Drops the manager's cached profile, then overwrites the stored profile with an
				// empty UserProfile and blanks uid and sid under "street_userInfo" before sending
				// the user to LoginActivity.
				passwordPresenter.userInfo=null;
				
				PreferenceUtils.putObject(this, "street_userInfo", "userInfo", new UserProfile());
            	PreferenceUtils.putString(this, "street_userInfo", "uid", "");
            	PreferenceUtils.putString(this, "street_userInfo", "sid", "");
            	
            	// Every registered ListItem subscriber receives this, including the empty onEvent
            	// below.
            	EventBus.getDefault().post(new ListItem("exsit"));
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                finish();
				
			}else {
				tipDialog = new TelnoTixToast(this, status.getErrorDesc());
				tipDialog.setGravity(Gravity.CENTER, 0, 0);
				tipDialog.show();
				
			}
		}else if ("shop/captcha/sms".equals(path)) {
			if (status.getSucceed() == 1) {
				// This dialog appears only after the server accepts the send; a failure shows the
				// error text instead.
				smsCodeDialog=new CashdeskDialog(this,resources.getString(R.string.register_tips),"短信已发送到手机"+intentMobile+resources.getString(R.string.register_code_send3));
				smsCodeDialog.show();
				smsCodeDialog.disableCancel();
				smsCodeDialog.setMode(CashdeskDialog.MODE_ONE);
				smsCodeDialog.yesView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						smsCodeDialog.dismiss();
					}
				});
			}else {
				tipDialog = new TelnoTixToast(this, status.getErrorDesc());
				tipDialog.setGravity(Gravity.CENTER, 0, 0);
				tipDialog.show();
			} 
		}
	}

	/**
	 * Because matches() needs the whole string to match, num must be 1 followed by exactly ten
	 * digits, eleven characters in all. So 12345678901 passes, while 2345678901 and 1234567890a
	 * fail. A null num throws from matcher.
	 */
	public static boolean isValidMobile(String num) {  
		Pattern regex = Pattern.compile("(1)\\d{10}$");  
		Matcher matcher = regex.matcher(num);  
		System.out.println(matcher.matches()+"---");  
		return matcher.matches();  
	}

	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick reapplies the grey look and clickable false, so the button stays locked
			// for the whole countdown.
			getpassword_codecheck_time.setBackgroundResource(R.drawable.code_moblieregister_two);
			getpassword_codecheck_time.setTextColor(getBaseContext().getResources().getColorStateList(R.color.textColorGray));
			getpassword_codecheck_time.setClickable(false);
			// Integer division truncates, so 42 700 ms left shows as (42).
			getpassword_codecheck_time.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			// Restores the label, clickability and red styling so a new code can be requested.
			getpassword_codecheck_time.setText(resources.getString(R.string.register_resend));
			getpassword_codecheck_time.setClickable(true);
			getpassword_codecheck_time.setTextColor(getBaseContext().getResources().getColorStateList(R.color.my_red));
			getpassword_codecheck_time.setBackgroundResource(R.drawable.shape_red_stro_2rad);
		}
	}

	@Subscribe
	public void onEvent(ListItem event) {}
}

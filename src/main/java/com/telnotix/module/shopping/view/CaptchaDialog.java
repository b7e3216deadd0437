/*
 * Runs an SMS code check for one phone number inside a dialog. onContentReady finds the views,
 * sends the close, resend and confirm clicks to onClick, and registers the dialog as listener of a
 * MobileCaptchaRequest. Resend asks for a new code and starts a countdown that keeps the resend
 * text disabled until it ends. Confirm sends the code for validation. Replies arrive in onResult,
 * told apart by request path, and a passed validation reports true to the VerifyCallback and
 * closes the dialog.
 */
package com.telnotix.module.shopping.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.api.MobileCaptchaRequest;
import com.telnotix.component.view.BaseDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.util.ViewEventHelper;

public class CaptchaDialog extends BaseDialog implements View.OnClickListener, ViewEventHelper.ApiCallback {

	private EditText codeInput;
	private String phone;
	private TextView resendText;
	private MobileCaptchaRequest smsRequest;
	private ResendTimer resendTimer;
	private VerifyCallback verifyCallback;

	public CaptchaDialog(Context context, int theme, int resLayout, String phone, VerifyCallback verifyCallback) {
		super(context, theme, resLayout);
		this.phone = phone;
		this.verifyCallback = verifyCallback;
	}

	public interface VerifyCallback {
		void onVerified(boolean verified);
	}

	@Override
	public void onContentReady(View contentView) {
		resendText = (TextView) contentView.findViewById(R.id.messagecodecheck_time);
		// With 59900 ms and 1000 ms ticks, the first label reads 59 because of the integer
		// division in onTick (59900 / 1000 = 59), so the displayed countdown starts just under a
		// minute.
		resendTimer = new ResendTimer(59900, 1000);
		//初始化验证码输入框
		codeInput = (EditText) contentView.findViewById(R.id.messagecodecheck_edit);

		contentView.findViewById(R.id.main_dialog_close).setOnClickListener(this);
		contentView.findViewById(R.id.verification_dialog_sure).setOnClickListener(this);
		resendText.setOnClickListener(this);
		codeInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch mode focus is enabled on the first touch, and returning false still lets
				// the EditText handle the touch itself.
				codeInput.setFocusableInTouchMode(true);
				return false;
			}
		});
		smsRequest = new MobileCaptchaRequest(context);
		smsRequest.addListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_dialog_close:
				this.dismiss();
				break;
			//重新发送验证码
			case R.id.messagecodecheck_time:
				smsRequest.sendMobileCaptcha(phone);
				// The countdown starts right after the request is sent, whether or not sending
				// succeeds.
				resendTimer.start();
				break;
			//提交验证码校验
			case R.id.verification_dialog_sure:
				// Spaces are removed before the length check, so "123 456" becomes "123456" and
				// passes; any other length only shows a toast and sends no request.
				String smsCode = codeInput.getText().toString().replace(" ", "");
				if (smsCode.length() == 6) {
					smsRequest.validateMobileCaptcha(phone, smsCode);
				} else {
					new TelnoTixToast(context, "验证码错误！").show();
				}
				break;
			default:
				break;
		}
	}

	private class ResendTimer extends CountDownTimer {
		ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			resendText.setText("发送验证码");
			resendText.setClickable(true);
			resendText.setBackgroundResource(R.drawable.selector_get_code);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the text unclickable, so resend cannot be tapped again until
			// onFinish restores it.
			resendText.setBackgroundResource(R.drawable.selector_resent_code);
			resendText.setClickable(false);
			resendText.setText("重新发送(" + millisUntilFinished / 1000 + ")");
		}
	}

	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {
		if (path.equals("admin/shop/captcha/sms")) {
			if (status.getSucceed() == 1) {
				new TelnoTixToast(context, "验证码已发送！").show();
			} else {
				new TelnoTixToast(context, status.getErrorDesc()).show();
			}
		} else if (path.equals("admin/shop/captcha/validate/sms")) {
			// Only success calls the callback, and always with true; a failed validation just
			// shows the server's error text and leaves the dialog open.
			if (status.getSucceed() == 1) {
				new TelnoTixToast(context, "验证通过！").show();
				verifyCallback.onVerified(true);
				dismiss();
			} else {
				new TelnoTixToast(context, status.getErrorDesc()).show();
			}
		}
	}
}

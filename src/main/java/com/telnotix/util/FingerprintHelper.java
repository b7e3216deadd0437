package com.telnotix.util;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.telnotix.cashier.TelnoTixApplication;

/**
 * 指纹识别帮助类
 * One scan at a time: authenticate cancels a scan still running before it starts a new one, and
 * cancelAuthentication stops the current one.
 */
public class FingerprintHelper {

	/**
	 * Receives the result of one scan started by authenticate.
	 */
	public interface FingerprintCallback {
		/** Called once, before the sensor starts listening. */
		void onAuthenticationStart();

		/** The finger was read but did not match; the scan goes on. */
		void onAuthenticationFailed();

		/** The scan ended without a match, including when it was cancelled. */
		void onAuthenticationError(int errMsgId, CharSequence errString);

		void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

		void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);
	}

	private static CancellationSignal cancellationSignal;

	private static FingerprintManagerCompat getManager() {
		Context context = TelnoTixApplication.getAppContext();
		return FingerprintManagerCompat.from(context);
	}

	/**
	 * 是否有指纹识别硬件
	 */
	public static boolean isHardwareDetected() {
		return getManager().isHardwareDetected();
	}

	/**
	 * 是否已录入指纹
	 */
	public static boolean hasEnrolledFingerprints() {
		return getManager().hasEnrolledFingerprints();
	}

	/**
	 * 开始指纹识别
	 */
	public static void authenticate(final FingerprintCallback callback) {
		cancelAuthentication();
		cancellationSignal = new CancellationSignal();
		callback.onAuthenticationStart();
		getManager().authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
			@Override
			public void onAuthenticationError(int errMsgId, CharSequence errString) {
				callback.onAuthenticationError(errMsgId, errString);
			}

			@Override
			public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
				callback.onAuthenticationHelp(helpMsgId, helpString);
			}

			@Override
			public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
				callback.onAuthenticationSucceeded(result);
			}

			@Override
			public void onAuthenticationFailed() {
				callback.onAuthenticationFailed();
			}
		}, null);
	}

	/**
	 * 取消指纹识别
	 */
	public static void cancelAuthentication() {
		if (cancellationSignal != null) {
			if (!cancellationSignal.isCanceled()) {
				cancellationSignal.cancel();
			}
			cancellationSignal = null;
		}
	}
}

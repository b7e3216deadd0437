package com.telnotix.util.codec;

import android.util.Base64;

/**
 * Base64解码
 */
public class Base64Util {

	/**
	 * Decodes standard Base64 text (with "+" and "/", padded to a multiple of 4).
	 */
	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}

package com.telnotix.util.url;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 解析链接中的参数
 */
public class UrlParser {

	/**
	 * Returns the query parameters of the url in their order, each as {name, value}. A url without
	 * "?" has none; a parameter without "=" gets an empty value.
	 */
	public static ArrayList<String[]> parse(String url) {
		ArrayList<String[]> params = new ArrayList<String[]>();
		if (url == null) {
			return params;
		}
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		String query = url.substring(start + 1);
		int hash = query.indexOf('#');
		if (hash >= 0) {
			query = query.substring(0, hash);
		}
		for (String part : query.split("&")) {
			if (part.length() == 0) {
				continue;
			}
			int eq = part.indexOf('=');
			String name = eq < 0 ? part : part.substring(0, eq);
			String value = eq < 0 ? "" : part.substring(eq + 1);
			params.add(new String[] { decode(name), decode(value) });
		}
		return params;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		} catch (IllegalArgumentException e) {
			// a stray "%" is kept as it is
			return text;
		}
	}
}

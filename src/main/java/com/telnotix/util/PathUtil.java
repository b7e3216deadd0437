/*
 * Turns a Uri picked from the system into a file path. It tries a file Uri first, then a document
 * Uri from one of three system providers, then any content Uri. getDocumentPath decodes the
 * document id for its provider, and most branches end in getDataColumn's single query of the _data
 * column.
 */
package com.telnotix.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由Uri取得图片文件的本地路径
 */
public class PathUtil {

	/**
	 * Returns the file path behind a file:// or content:// Uri, or null when it has none (for
	 * example a remote document).
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Document Uris exist only from KitKat on. This check must come before the content branch
		// because document Uris also use the content scheme but need their id decoded first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			return getDocumentPath(context, uri);
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String getDocumentPath(Context context, Uri uri) {
		String authority = uri.getAuthority();
		String docId = DocumentsContract.getDocumentId(uri);
		if ("com.android.externalstorage.documents".equals(authority)) {
			// e.g. "primary:DCIM/a.jpg"
			String[] split = docId.split(":");
			// A volume other than primary, or an id with nothing after the colon, falls through to
			// null.
			if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
		} else if ("com.android.providers.downloads.documents".equals(authority)) {
			// A "raw:" id already holds the path, so "raw:/storage/x.pdf" yields "/storage/x.pdf".
			if (docId.startsWith("raw:")) {
				return docId.substring(4);
			}
			try {
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
				return getDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if ("com.android.providers.media.documents".equals(authority)) {
			// e.g. "image:42"
			String[] split = docId.split(":");
			Uri contentUri = null;
			if ("image".equals(split[0])) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			} else if ("video".equals(split[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else if ("audio".equals(split[0])) {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			}
			// "image:42" selects the images table and the row whose _id is "42". Any other type
			// leaves contentUri null and ends in null.
			if (contentUri != null && split.length > 1) {
				return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
			}
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String column = MediaStore.MediaColumns.DATA;
		Cursor cursor = null;
		try {
			// Only the DATA column is asked for. The result is null when there is no cursor, no
			// row or no such column, or when the query throws; the finally closes the cursor on
			// every path.
			cursor = context.getContentResolver().query(uri, new String[] { column }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(column);
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}

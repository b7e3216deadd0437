/*
 * Stores and restores Bitmaps as JPEG bytes through a TempFileManager, by default the shared
 * cache-directory manager. Each public method logs and returns early when the manager is null.
 */
package net.pridera.framework.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 临时图片管理适配器
 */
public class TempImageAdapter {

	private TempFileManager fileManager;
	private String tag = "TempImageManagerAdapter";

	public TempImageAdapter (Context context) {
		this.fileManager = CacheDirFileManager.getInstance(context);
	}

	public TempImageAdapter(Context context, TempFileManager fileManager) {
		this.fileManager = fileManager;
	}

	public Bitmap loadBitmap(String fileName) {
		if(this.fileManager == null){ 
			Log.e(tag, "The property 'tempFileManager' have not be setted."); 
			return null;
		}
		
		byte[] bytes = fileManager.loadBytes(fileName);
		// Missing or unreadable files reach decodeBitmap as null and come back as null.
		return decodeBitmap(bytes);
	}

	public boolean saveBitmap(Bitmap bitmap, String fileName) {
		if(this.fileManager == null){ 
			Log.e(tag, "The property 'tempFileManager' have not be setted.");
			return false;
		}

		byte[] bytes = compressBitmap(bitmap);
		return fileManager.saveBytes(bytes, fileName);
	}
	
	public void delete(String fileName) {
		if(this.fileManager == null){ 
			Log.e(tag, "The property 'tempFileManager' have not be setted.");
			return;
		}
		fileManager.delete(fileName);
	}
	
	private Bitmap decodeBitmap(byte[] bytes) {
		if(bytes == null || bytes.length == 0) return null;
		
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private byte[] compressBitmap(Bitmap bitmap){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Even at quality 100, JPEG is lossy and has no alpha channel, so a reloaded bitmap can
		// differ from the saved one.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		// The bytes are copied out before flush and close; closing a ByteArrayOutputStream has no
		// effect on this array.
		byte[] bytes = bos.toByteArray();
		try {
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

}

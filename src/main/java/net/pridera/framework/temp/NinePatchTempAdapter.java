/*
 * Saves raw image streams through a TempFileManager and turns stored or streamed bytes back into
 * NinePatchDrawable objects. The one-argument constructor uses the shared InternalFileManager,
 * while the other accepts any manager; load, save and delete log an error and return early when it
 * is null. Decoding reads the bitmap's nine-patch chunk, parses it with NinePatchChunk for its
 * padding and builds the drawable with the context's Resources. Any decoding failure is printed
 * and yields null.
 */
package net.pridera.framework.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;

import java.io.InputStream;

import net.pridera.framework.util.NinePatchChunk;

/**
 * 临时图片管理适配器
 */
public class NinePatchTempAdapter {

	private TempFileManager fileManager;
	private String tag = "TempImageManagerAdapter";
	private Context context;

	public NinePatchTempAdapter (Context context) {
		this.fileManager = InternalFileManager.getInstance(context);
		this.context = context;
	}

	public NinePatchTempAdapter(Context context, TempFileManager fileManager) {
		this.fileManager = fileManager;
		this.context = context;
	}

	public NinePatchDrawable loadDrawable(String fileName) {
		if(this.fileManager == null){ 
			Log.e(tag, "The property 'tempFileManager' have not be setted."); 
			return null;
		}

		byte[] bytes = fileManager.loadBytes(fileName);
		return decodeNinePatch(bytes);
	}

	/**
	 * With the shown managers an empty file still counts as existing, because loadBytes returns an
	 * empty array for it, not null.
	 */
	public boolean exists(String fileName) {
		if(fileManager.loadBytes(fileName) != null){
			return true;
		}
		return false;
	}

	public boolean saveStream(InputStream inStream, String fileName) {
		if(this.fileManager == null){ 
			Log.e(tag, "The property 'tempFileManager' have not be setted.");
			return false;
		}

		return fileManager.saveStream(inStream, fileName);
	}

	public void delete(String fileName) {
		if(this.fileManager == null){ 
			Log.e(tag, "The property 'tempFileManager' have not be setted.");
			return;
		}
		fileManager.delete(fileName);
	}

	public NinePatchDrawable decodeNinePatch(byte[] bytes) {
		if(bytes == null || bytes.length == 0) return null;
		NinePatchDrawable ninePatchDrawable = null;
		try {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// If decodeByteArray cannot decode the bytes it returns null, and the exception raised
			// here is caught, so the method returns null.
			final byte[] ninePatchChunk = bitmap.getNinePatchChunk();
			NinePatchChunk ninePatchLocalChunk = NinePatchChunk.parse(ninePatchChunk);
			// The padding from the parsed chunk becomes the drawable's padding; the last argument,
			// the source name, is null.
			ninePatchDrawable = new NinePatchDrawable(context.getResources(), bitmap, ninePatchChunk, ninePatchLocalChunk.padding, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ninePatchDrawable;
	}

	public NinePatchDrawable decodeNinePatchStream(InputStream stream) {
		if(stream == null) return null;
		NinePatchDrawable ninePatchDrawable = null;
		try {
			// Reads the stream without closing it; a failure falls back to null in the same way as
			// decodeNinePatch.
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			final byte[] ninePatchChunk = bitmap.getNinePatchChunk();
			NinePatchChunk ninePatchLocalChunk = NinePatchChunk.parse(ninePatchChunk);
			ninePatchDrawable = new NinePatchDrawable(context.getResources(), bitmap, ninePatchChunk, ninePatchLocalChunk.padding, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ninePatchDrawable;
	}
}

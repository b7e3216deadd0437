/*
 * Stores, reads and deletes named files in the app's cache directory through one shared instance
 * that getInstance creates lazily. Every operation resolves the name against
 * context.getCacheDir(), so the Context given on the first getInstance call is used for all later
 * calls and later Context arguments are ignored. IO failures are printed and reported as null or
 * false rather than thrown.
 */
package net.pridera.framework.temp;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheDirFileManager implements TempFileManager {

	private static TempFileManager instance;
	private Context context;

	private CacheDirFileManager(){
		super();
	}

	public static TempFileManager getInstance(Context context){
		if(instance == null){
			// The context is set before the object is stored in the static field, so the stored
			// instance never has a null context.
			CacheDirFileManager tmpInstance = new CacheDirFileManager();
			tmpInstance.setContext(context);
			instance = tmpInstance;
		}
		return instance;
	}

	private void setContext(Context context){
		this.context = context;
	}
	
	@Override
	public byte[] loadBytes(String fileName){
		FileInputStream fis = null;
		try {
			File tempFile = new File(context.getCacheDir(), fileName);
			fis = new FileInputStream(tempFile);
			// For a local file, available() gives the bytes left to read, so the buffer is the
			// file size; a 0-byte file yields an empty array, not null.
			byte[] temp = new byte[fis.available()];
			fis.read(temp);
			return temp;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when opening or reading failed, for example when the file does not exist,
		// so null means the file could not be read.
		return null;
	}

	@Override
	public boolean saveBytes(byte[] bytes, String fileName) {
		FileOutputStream fos = null;
		try {
			File tmpFile = new File(context.getCacheDir(), fileName);
			// FileOutputStream truncates an existing file of this name, so a save replaces earlier
			// content.
			fos = new FileOutputStream(tmpFile);
			fos.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean saveStream(InputStream inStream, String fileName){

		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			bis = new BufferedInputStream(inStream);

			File tempFile = new File(context.getCacheDir(), fileName);
			fos = new FileOutputStream(tempFile);

			byte[] buf = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1; a 2500-byte stream is written as
			// 1024, 1024 and 452 bytes.
			while ( -1 != (len = bis.read(buf, 0, buf.length)) ) {
				fos.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Only the output file is closed here, so the caller still owns and closes inStream.
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	@Override
	public void delete(String fileName) {
		File file = new File(context.getCacheDir(), fileName);
		// Does nothing when no such file exists.
		if(file.exists()){
			file.delete();
		}
	}

}

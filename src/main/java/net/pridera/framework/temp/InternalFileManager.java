/*
 * Offers the same TempFileManager operations as the cache-directory manager, but keeps files in
 * the app's private internal storage through Context.openFileInput, openFileOutput and deleteFile,
 * which take plain file names. A single lazily created instance keeps the first Context passed to
 * getInstance. Failures are printed and turn into null or false.
 */
package net.pridera.framework.temp;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 内部文件临时管理器。
 */
public class InternalFileManager implements TempFileManager {

	private static TempFileManager instance;
	private Context context;

	private InternalFileManager() {
	}

	public static TempFileManager getInstance(Context context) {
		if (instance == null) {
			InternalFileManager tmpInstance  = new InternalFileManager();
			tmpInstance.setContext(context);
			instance = tmpInstance;
		}
		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public byte[] loadBytes(String fileName) {
		FileInputStream fis = null;
		try {
			// A missing name makes openFileInput throw FileNotFoundException, which the catch
			// turns into a null result.
			fis = context.openFileInput(fileName);
			byte[] temp = new byte[fis.available()];
			fis.read(temp);
			return temp;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public boolean saveBytes(byte[] bytes, String fileName) {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any existing file with this name instead of appending and
			// keeps it private to this app.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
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
	public boolean saveStream(InputStream inStream, String fileName) {
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			bis = new BufferedInputStream(inStream);

			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);

			byte[] buf = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1; inStream is left open for the
			// caller.
			while (-1 != (len = bis.read(buf, 0, buf.length))) {
				fos.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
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
		// The boolean from deleteFile is dropped, so a missing name passes without any signal.
		context.deleteFile(fileName);
	}

}

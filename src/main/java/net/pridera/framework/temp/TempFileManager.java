/*
 * Contract for named temporary file storage: save from stream or bytes, load bytes, delete.
 */
package net.pridera.framework.temp;

import java.io.InputStream;

/**
 * 临时文件管理器。
 */
public interface TempFileManager {
	
	boolean saveStream(InputStream is, String fileName);

	boolean saveBytes(byte[] bytes, String fileName);
	
	byte[] loadBytes(String fileName);
	
	void delete(String fileName);
}

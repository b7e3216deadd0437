package net.pridera.framework.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 点九图数据块解析
 * Reads the serialized nine-patch chunk that Bitmap.getNinePatchChunk returns: a header, the
 * stretch divisions, then the region colors.
 */
public class NinePatchChunk {

	public final Rect padding = new Rect();
	public int[] xDivs;
	public int[] yDivs;
	public int[] colors;

	/**
	 * Returns null when the bytes are null or are not a serialized chunk.
	 */
	public static NinePatchChunk parse(byte[] data) {
		if (data == null) {
			return null;
		}
		ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
		if (buffer.get() == 0) {
			// not serialized
			return null;
		}
		NinePatchChunk chunk = new NinePatchChunk();
		chunk.xDivs = new int[buffer.get() & 0xff];
		chunk.yDivs = new int[buffer.get() & 0xff];
		chunk.colors = new int[buffer.get() & 0xff];
		if (chunk.xDivs.length == 0 || (chunk.xDivs.length & 1) != 0
				|| chunk.yDivs.length == 0 || (chunk.yDivs.length & 1) != 0) {
			return null;
		}
		// offsets of the divisions, not needed here
		buffer.getInt();
		buffer.getInt();
		chunk.padding.left = buffer.getInt();
		chunk.padding.right = buffer.getInt();
		chunk.padding.top = buffer.getInt();
		chunk.padding.bottom = buffer.getInt();
		// offset of the colors
		buffer.getInt();
		readInts(buffer, chunk.xDivs);
		readInts(buffer, chunk.yDivs);
		readInts(buffer, chunk.colors);
		return chunk;
	}

	private static void readInts(ByteBuffer buffer, int[] values) {
		for (int i = 0; i < values.length; i++) {
			values[i] = buffer.getInt();
		}
	}
}

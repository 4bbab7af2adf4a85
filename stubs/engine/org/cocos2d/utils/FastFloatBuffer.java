// Stand-in for the cocos2d-android engine, which no registry serves: a direct buffer of floats
// for GL calls.
package org.cocos2d.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FastFloatBuffer {
	public final ByteBuffer bytes;
	private final FloatBuffer floats;

	public FastFloatBuffer(int capacity) {
		bytes = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder());
		floats = bytes.asFloatBuffer();
	}

	public void position(int p) {
		floats.position(p);
		bytes.position(p * 4);
	}

	public void put(float f) {
		floats.put(f);
	}

	public void clear() {
		floats.clear();
		bytes.clear();
	}
}

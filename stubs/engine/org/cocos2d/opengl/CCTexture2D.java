// Stand-in for the cocos2d-android engine, which no registry serves: an image's width and its
// texture name.
package org.cocos2d.opengl;

public class CCTexture2D {
	private static int names;
	private final int name;
	private final float width;

	public CCTexture2D() {
		this(0);
	}

	public CCTexture2D(float width) {
		this.name = ++names;
		this.width = width;
	}

	public int name() {
		return name;
	}

	public float getWidth() {
		return width;
	}
}

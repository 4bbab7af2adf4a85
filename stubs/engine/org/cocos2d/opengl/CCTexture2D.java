// Stand-in for the cocos2d-android engine, which no registry serves: an image's size and its
// texture name.
package org.cocos2d.opengl;

public class CCTexture2D {
	private static int names;
	private final int name;
	private final float width;
	private final float height;

	public CCTexture2D(float width, float height) {
		this.name = ++names;
		this.width = width;
		this.height = height;
	}

	public int name() {
		return name;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}

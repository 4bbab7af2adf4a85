// Stand-in for the cocos2d-android engine, which no registry serves: a named frame of a sprite
// sheet.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteFrame {
	private final String name;
	private final CCTexture2D texture;

	CCSpriteFrame(String name, CCTexture2D texture) {
		this.name = name;
		this.texture = texture;
	}

	public String getName() {
		return name;
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}

// Stand-in for the cocos2d-android engine, which no registry serves: a sprite remembers the image
// or sprite-frame name it shows.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private String shows;

	/** Opens the image file from the assets. */
	public static CCSprite sprite(String file) {
		CCSprite sprite = new CCSprite();
		sprite.texture = CCTextureCache.sharedTextureCache().addImage(file);
		sprite.shows = file;
		return sprite;
	}

	/** Shows a frame of a sprite sheet that CCSpriteFrameCache has loaded. */
	public static CCSprite sprite(String frameName, boolean isFrame) {
		CCSprite sprite = new CCSprite();
		sprite.setDisplayFrame(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(frameName));
		return sprite;
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		texture = frame.getTexture();
		shows = frame.getName();
	}

	@Override
	public String toString() {
		return "sprite " + shows;
	}
}

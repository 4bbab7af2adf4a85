// Stand-in for the cocos2d-android engine, which no registry serves: a label keeps its text and
// loads its font from the assets.
package org.cocos2d.nodes;

import android.graphics.Typeface;

import java.util.HashMap;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();
	private final String text;
	private ccColor3B color;

	private CCLabel(String text) {
		this.text = text;
	}

	/** The font is the asset "<fontName>.ttf". */
	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		if (!fonts.containsKey(fontName)) {
			fonts.put(fontName, Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontName + ".ttf"));
		}
		return new CCLabel(text);
	}

	public void setColor(ccColor3B c) {
		color = c;
	}

	@Override
	public String toString() {
		return "label \"" + text + "\"";
	}
}

// Stand-in for the cocos2d-android engine, which no registry serves: the frames that the
// sprite-sheet plists in the assets name.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.cocos2d.opengl.CCTexture2D;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Keeps only each frame's name and the sheet's texture; the cocos2d engine also reads each frame's
 * rectangle, offset and rotation from the plist.
 */
public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return shared;
	}

	/** Reads the frame names under "frames" and the sheet's image under "textureFileName". */
	public void addSpriteFrames(String plist) {
		try (InputStream in = CCTextureCache.open(plist)) {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			XPath xpath = XPathFactory.newInstance().newXPath();
			CCTexture2D texture = CCTextureCache.sharedTextureCache()
					.addImage(xpath.evaluate("//key[.='textureFileName']/following-sibling::string[1]", doc));
			NodeList names = (NodeList) xpath.evaluate("/plist/dict/key[.='frames']/following-sibling::dict[1]/key",
					doc, XPathConstants.NODESET);
			for (int i = 0; i < names.getLength(); i++) {
				String name = names.item(i).getTextContent();
				frames.put(name, new CCSpriteFrame(name, texture));
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + plist, e);
		}
	}

	public CCSpriteFrame spriteFrameByName(String name) {
		CCSpriteFrame frame = frames.get(name);
		if (frame == null)
			throw new IllegalArgumentException("no sprite frame " + name);
		return frame;
	}
}

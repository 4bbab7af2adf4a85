// Stand-in for the cocos2d-android engine, which no registry serves: images opened from the
// activity's assets, each read once.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** The PNG's width and height come from its header. */
	public CCTexture2D addImage(String file) {
		CCTexture2D texture = textures.get(file);
		if (texture == null) {
			try (DataInputStream in = new DataInputStream(open(file))) {
				in.skipBytes(16);
				texture = new CCTexture2D(in.readInt(), in.readInt());
			} catch (IOException e) {
				throw new IllegalStateException("cannot read image " + file, e);
			}
			textures.put(file, texture);
		}
		return texture;
	}

	static InputStream open(String file) {
		try {
			return CCDirector.sharedDirector().getActivity().getAssets().open(file);
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + file, e);
		}
	}
}

// Stand-in for the cocos2d-android engine, which no registry serves: a layer that may take the
// touches that CCGLSurfaceView hands on.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean isTouchEnabled;

	public static CCLayer node() {
		return new CCLayer();
	}

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled;
	}

	/** No layer of the game reads the accelerometer, so there is nothing to hand on. */
	public void setIsAccelerometerEnabled(boolean enabled) {
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}
}

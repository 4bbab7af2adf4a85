// Stand-in for the cocos2d-android engine, which no registry serves: the game's view. It hands
// finger-down and move events to the touch-enabled layers of the running scene.
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * Passes only down and move touches to touch-enabled layers; the engine also delivers lifts and
 * cancels through ccTouchesEnded and ccTouchesCancelled.
 */
public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
		CCDirector.sharedDirector().setActivity((Activity) context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (CCDirector.sharedDirector().getRunningScene() == null
				|| (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE))
			return true;
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		addTouchLayers(CCDirector.sharedDirector().getRunningScene(), layers);
		for (CCLayer layer : layers) {
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else
				layer.ccTouchesMoved(event);
		}
		return true;
	}

	private static void addTouchLayers(CCNode node, ArrayList<CCLayer> layers) {
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
			layers.add((CCLayer) node);
		for (CCNode child : node.getChildren())
			addTouchLayers(child, layers);
	}
}

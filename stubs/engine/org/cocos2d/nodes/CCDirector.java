// Stand-in for the cocos2d-android engine, which no registry serves: runs the scenes, with
// frames on the Android main looper at 60 per second. It draws nothing: draw gets a GL10 that
// does nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector shared = new CCDirector();
	private static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	private Activity activity;
	private CCScene runningScene;
	private CCScene nextScene;
	private Handler handler;
	private long startTime;
	private long lastTime;
	private long frames;

	private final Runnable frame = new Runnable() {
		public void run() {
			frames++;
			handler.postAtTime(this, startTime + Math.round(frames * 1000.0 / 60.0));
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTime) / 1000.0f;
			lastTime = now;
			if (nextScene != null) {
				CCScene scene = nextScene;
				nextScene = null;
				setScene(scene);
			}
			CCNode.tick(dt);
			if (runningScene != null)
				((CCNode) runningScene).visit(gl);
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	/** The view's creator; CCGLSurfaceView sets it. */
	public void setActivity(Activity a) {
		activity = a;
	}

	public Activity getActivity() {
		return activity;
	}

	/** Starts the frames. */
	public void attachInView(CCGLSurfaceView view) {
		if (handler != null)
			handler.removeCallbacks(frame);
		handler = new Handler(Looper.getMainLooper());
		startTime = lastTime = SystemClock.uptimeMillis();
		frames = 0;
		handler.post(frame);
	}

	public void runWithScene(CCScene scene) {
		nextScene = null;
		setScene(scene);
	}

	/** The switch happens at the next frame. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	private void setScene(CCScene scene) {
		if (runningScene != null) {
			runningScene.onExit();
			((CCNode) runningScene).cleanup();
		}
		runningScene = scene;
		scene.onEnter();
	}

	/** The activity's display in pixels. */
	public CGSize displaySize() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	/** From view coordinates (y down) to node coordinates (y up). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, displaySize().height - p.y);
	}
}

// Stand-in for the cocos2d-android engine, which no registry serves: the node tree and the
// scheduler by method name. It draws nothing.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

/**
 * Builds the node tree and a scheduler that calls methods by name through reflection, but nothing
 * is drawn: position, anchor, scale and rotation are only stored, unlike the cocos2d engine, whose
 * visit applies them as a GL transform before drawing.
 */
public class CCNode {
	private static final ArrayList<Timer> timers = new ArrayList<Timer>();

	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final HashMap<String, Timer> selectors = new HashMap<String, Timer>();
	private int zOrder;
	private int tag = -1;
	private boolean isRunning;
	private CGPoint position = CGPoint.make(0, 0);
	private CGPoint anchorPoint = CGPoint.make(0.5f, 0.5f);
	private float scale = 1;
	private float rotation;

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	/** Children stay sorted by z, and by insertion among equal z. */
	public void addChild(CCNode child, int z) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		child.zOrder = z;
		children.add(i, child);
		if (isRunning)
			child.onEnter();
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		if (child.isRunning)
			child.onExit();
		if (cleanup)
			child.cleanup();
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public List<CCNode> getChildren() {
		return new ArrayList<CCNode>(children);
	}

	public void onEnter() {
		for (CCNode child : getChildren())
			child.onEnter();
		isRunning = true;
	}

	public void onExit() {
		isRunning = false;
		for (CCNode child : getChildren())
			child.onExit();
	}

	/** Stops this node's selectors and its children's, as removal with cleanup does. */
	void cleanup() {
		unscheduleAllSelectors();
		for (CCNode child : getChildren())
			child.cleanup();
	}

	/** Calls the public method selector(float dt) every interval seconds while this node runs. */
	public void schedule(String selector, float interval) {
		Timer timer = selectors.get(selector);
		if (timer == null) {
			timer = new Timer(this, selector);
			selectors.put(selector, timer);
			timers.add(timer);
		}
		timer.interval = interval;
	}

	public void unschedule(String selector) {
		Timer timer = selectors.remove(selector);
		if (timer != null) {
			timer.live = false;
			timers.remove(timer);
		}
	}

	public void unscheduleAllSelectors() {
		for (String selector : new ArrayList<String>(selectors.keySet()))
			unschedule(selector);
	}

	/** One scheduler tick: dt seconds have passed since the last. */
	static void tick(float dt) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			if (!timer.live || !timer.node.isRunning)
				continue;
			timer.elapsed += dt;
			if (timer.elapsed >= timer.interval) {
				float elapsed = timer.elapsed;
				timer.elapsed = 0;
				timer.fire(elapsed);
			}
		}
	}

	/** Draws this node's own content; the engine calls it in every frame. */
	public void draw(GL10 gl) {
	}

	/** Children below z 0 first, then this node, then the rest. */
	void visit(GL10 gl) {
		List<CCNode> list = getChildren();
		int i = 0;
		for (; i < list.size() && list.get(i).zOrder < 0; i++)
			list.get(i).visit(gl);
		draw(gl);
		for (; i < list.size(); i++)
			list.get(i).visit(gl);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.make(x, y);
	}

	public void setPosition(CGPoint pos) {
		setPosition(pos.x, pos.y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setAnchorPoint(CGPoint point) {
		anchorPoint = CGPoint.make(point.x, point.y);
	}

	public void setScale(float s) {
		scale = s;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

	private static final class Timer {
		final CCNode node;
		final Method method;
		float interval;
		float elapsed;
		boolean live = true;

		Timer(CCNode node, String selector) {
			this.node = node;
			try {
				method = node.getClass().getMethod(selector, float.class);
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException("no public " + selector + "(float) in " + node.getClass().getName(), e);
			}
		}

		void fire(float dt) {
			try {
				method.invoke(node, dt);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException)
					throw (RuntimeException) e.getCause();
				if (e.getCause() instanceof Error)
					throw (Error) e.getCause();
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}

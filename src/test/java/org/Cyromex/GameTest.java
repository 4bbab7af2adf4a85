package org.Cyromex;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.IntPredicate;
import java.util.stream.IntStream;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as Android would, and plays it through its own buttons and touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<MainActivity> controller;

	@Before
	public void startApp() {
		// A fresh process: Robolectric keeps static fields from the test before.
		Global.WinFlag = false;
		Device.registerMedia();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.windowFocusChanged(true);
	}

	static void frames(float seconds) {
		ShadowLooper.idleMainLooper(Math.round(seconds * 1000), TimeUnit.MILLISECONDS);
	}

	static CCNode layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** Every node on screen in draw order, as each describes itself. */
	static List<String> shown() {
		List<String> all = new ArrayList<String>();
		for (CCNode node : nodes(layer(), new ArrayList<CCNode>()))
			all.add(node.toString());
		return all;
	}

	static List<CCNode> nodes(CCNode node, List<CCNode> all) {
		for (CCNode child : node.getChildren()) {
			all.add(child);
			nodes(child, all);
		}
		return all;
	}

	static long count(String text) {
		return shown().stream().filter(s -> s.contains(text)).count();
	}

	/** Presses the topmost button with this selector and lets the next frame run. */
	static void tap(String selector) {
		CCMenuItem item = null;
		for (CCNode node : nodes(layer(), new ArrayList<CCNode>()))
			if (node instanceof CCMenuItem && ((CCMenuItem) node).getSelector().equals(selector))
				item = (CCMenuItem) node;
		if (item == null)
			throw new AssertionError("no button " + selector + " on " + shown());
		item.activate();
		frames(0.02f);
	}

	/** A finger at (x, y) in node coordinates (y up), through the activity's views. */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 320 - y, 0);
		controller.get().dispatchTouchEvent(event);
		event.recycle();
		frames(0.02f);
	}

	/** The first body of this style (1-4 blocks, 5 men, 6 bottles) whose Num passes the test. */
	static Body body(Level level, int style, IntPredicate num) {
		Array<Body> bodies = new Array<Body>();
		level.world.getBodies(bodies);
		for (Body b : bodies) {
			CCNode sprite = (CCNode) b.getUserData();
			if (sprite != null && sprite.getTag() % 10000 / 100 == style && num.test(sprite.getTag() % 100))
				return b;
		}
		return null;
	}

	/** The body index in each sprite's tag. */
	static IntStream indices(Level level) {
		Array<Body> bodies = new Array<Body>();
		level.world.getBodies(bodies);
		IntStream.Builder all = IntStream.builder();
		for (Body b : bodies)
			if (b.getUserData() != null)
				all.add(((CCNode) b.getUserData()).getTag() / 10000);
		return all.build();
	}

	void touch(Body b) {
		touch(MotionEvent.ACTION_DOWN, b.getPosition().x * Global.PTM_RATIO, b.getPosition().y * Global.PTM_RATIO);
	}

	/** A blow from 1 m above, faster than MyListener's threshold. */
	static void strike(Body b) {
		b.setTransform(b.getPosition().x, b.getPosition().y + 1, 0);
		b.setLinearVelocity(0, -6);
	}

	static Level play(int level) {
		tap("onPlay");
		tap("onStartGame" + level);
		return (Level) layer();
	}
}

// Stands in for the device's screen and touch: Robolectric hosts the game, commands typed one a
// line play it, and after each the screen is listed (the engine stand-in draws nothing).
package org.Cyromex;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the game activity under Robolectric as one JUnit test and plays it from standard input
 * until end of input or "quit". Each non-empty line is split into words, and command turns them
 * into a button activation, a touch or move event at y-up coordinates, a looper advance or a focus
 * change. After each command the main looper runs 17 ms and screen prints the node tree with
 * summed positions and the Global media players that are playing. A bad command prints a message
 * and the run goes on; main exits with 1 if the test fails.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
	private ActivityController<MainActivity> controller;
	private CCMenuItem found;

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Device.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		registerMedia();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.windowFocusChanged(true);
		System.out.print(screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty())
				continue;
			System.out.println("> " + line.trim());
			try {
				command(word);
				ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
				System.out.print(screen());
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
	}

	/**
	 * Every sound lasts half a second. At its end a looping player goes back to 0 and the shadow
	 * schedules its next round; Robolectric's own end event would schedule it twice.
	 */
	static void registerMedia() {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(500, 0);
		info.events.clear();
		info.scheduleEventAtOffset(500, (player, shadow) -> {
			if (player.isLooping()) {
				// The position is this offset plus the time since the start: two steps bring it to 0.
				shadow.setCurrentPosition(0);
				shadow.setCurrentPosition(-shadow.getCurrentPositionRaw());
			} else {
				shadow.doStop();
				shadow.invokeCompletionListener();
			}
		});
		ShadowMediaPlayer.setMediaInfoProvider(source -> info);
	}

	private void command(String[] word) {
		switch (word[0] + "/" + word.length) {
		case "tap/2":
			found = null;
			find(CCDirector.sharedDirector().getRunningScene(), word[1]);
			if (found == null)
				throw new IllegalArgumentException("no button " + word[1] + " on screen");
			found.activate();
			break;
		case "touch/3":
		case "drag/3":
			float x = number(word[1]), y = number(word[2]);
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, word[0].equals("touch") ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, x, CCDirector.sharedDirector().displaySize().height - y, 0);
			controller.get().dispatchTouchEvent(event);
			event.recycle();
			break;
		case "wait/2":
			ShadowLooper.idleMainLooper(Math.round(number(word[1]) * 1000), TimeUnit.MILLISECONDS);
			break;
		case "focus/2":
			if (!word[1].equals("on") && !word[1].equals("off"))
				throw new IllegalArgumentException("focus takes on or off");
			controller.windowFocusChanged(word[1].equals("on"));
			break;
		case "screen/1":
			break;
		default:
			throw new IllegalArgumentException("commands: tap NAME, touch X Y, drag X Y, wait S, focus on|off, screen, quit");
		}
	}

	private static float number(String text) {
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a number: " + text);
		}
	}

	/** The last match in draw order is the topmost. */
	private void find(CCNode node, String selector) {
		if (node instanceof CCMenuItem && ((CCMenuItem) node).getSelector().equals(selector))
			found = (CCMenuItem) node;
		for (CCNode child : node.getChildren())
			find(child, selector);
	}

	private static String screen() throws IllegalAccessException {
		StringBuilder out = new StringBuilder();
		CCNode scene = CCDirector.sharedDirector().getRunningScene();
		out.append("== ").append(scene.getChildren().get(0).getClass().getSimpleName()).append(" ==\n");
		list(scene.getChildren().get(0), 0, 0, "", out);
		out.append("sounds playing:");
		for (Field field : Global.class.getFields()) {
			if (field.getType() != MediaPlayer.class)
				continue;
			MediaPlayer player = (MediaPlayer) field.get(null);
			if (player != null && player.isPlaying())
				out.append(' ').append(field.getName()).append(" (volume ").append(shadowOf(player).getLeftVolume()).append(')');
		}
		return out.append('\n').toString();
	}

	/** Containers draw nothing themselves, so this order is the draw order. */
	private static void list(CCNode node, float x, float y, String indent, StringBuilder out) {
		for (CCNode child : node.getChildren()) {
			float cx = x + child.getPosition().x, cy = y + child.getPosition().y;
			out.append(indent).append(child).append(" at (").append(Math.round(cx)).append(", ").append(Math.round(cy)).append(")\n");
			list(child, cx, cy, indent + "  ", out);
		}
	}
}

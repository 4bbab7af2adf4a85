/*
 * Walks the screens through their buttons: title, level select, a level and the level-end screen.
 * It checks the volume switch on each, what a finished level shows and saves, where each end
 * button leads, the in-level restart and menu buttons, and how window focus stops and restarts the
 * background loop. toLevel reaches a level from whichever screen is showing, and end fixes a
 * level's result without playing it.
 */
package org.Cyromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

public class ScreensTest extends GameTest {
	/** From any screen to level n, through the title and the level select. */
	static Level toLevel(int n) {
		// Level and LevelEnd both lead to the title through GoMenu, and the title leads to the
		// level select through onPlay.
		if (layer() instanceof Level || layer() instanceof LevelEnd)
			tap("GoMenu");
		if (layer() instanceof StartGameLayer)
			tap("onPlay");
		tap("onStartGame" + n);
		return (Level) layer();
	}

	/** Ends the level as GameWon does, and shows the result as the scheduled LevelEnd does. */
	static void end(Level level, boolean won, int score) {
		level.CurrentLevelScore = score;
		// Stars are the score divided by 3000, capped at 3: 7500 gives 2, 3000 gives 1, 100 gives
		// 0.
		Global.GetStar = Math.min(score / 3000, 3);
		Global.WinFlag = won;
		// Called directly rather than waiting the 3 s the level takes to show this screen itself.
		level.LevelEnd(0);
		frames(0.02f);
	}

	static String topVolumeButton() {
		String top = null;
		// The last match in draw order is kept, that is the topmost button.
		for (String node : shown())
			if (node.startsWith("button onVolume"))
				top = node;
		return top;
	}

	static void assertVolumes(float volume) throws IllegalAccessException {
		// Global's MediaPlayer fields are static, hence get(null); each player's left volume must
		// equal the value exactly.
		for (Field field : Global.class.getFields())
			if (field.getType() == MediaPlayer.class)
				assertEquals(field.getName(), volume, shadowOf((MediaPlayer) field.get(null)).getLeftVolume(), 0);
	}

	@Test
	public void playShowsLevelSelectAndItsMenuButtonGoesBackToTitle() {
		tap("onPlay");
		assertTrue(layer() instanceof LevelLayer);
		assertEquals(21, count("button onStartGame"));
		assertEquals(0, count("sprite Star.png"));
		tap("onGotoStartGameLayer");
		assertTrue(layer() instanceof StartGameLayer);
	}

	@Test
	public void volumeButtonOnEachScreenFlipsTheSwitchRedrawsTheIconAndMutesEveryPlayer() throws Exception {
		// The taps add up: screen 0 is the title, 1 the level select, 2 level 2, and 3 the
		// level-end screen after a win.
		for (int screen = 0; screen < 4; screen++) {
			if (screen == 1)
				tap("onPlay");
			if (screen == 2)
				tap("onStartGame2");
			if (screen == 3)
				end((Level) layer(), true, 100);
			tap("onVolume");
			assertFalse(Global.VolumeFlag);
			// Muted shows the Volume21/22 pair of sprites, and sound on the Volume11/12 pair.
			assertTrue(topVolumeButton().contains("(sprite Volume21.png, pressed sprite Volume22.png)"));
			assertVolumes(0);
			tap("onVolume");
			assertTrue(Global.VolumeFlag);
			assertTrue(topVolumeButton().contains("(sprite Volume11.png, pressed sprite Volume12.png)"));
			assertVolumes(1);
		}
	}

	@Test
	public void wonLevelShowsAndSavesItsResultWhichTheLevelSelectShows() {
		end(toLevel(3), true, 7500);
		assertTrue(layer() instanceof LevelEnd);
		assertTrue(shown().containsAll(List.of("label \"LEVEL 3 COMPLETED\"", "label \"SCORE 7500\"",
				"label \"TOTAL SCORE 7500\"", "label \"HIGHSCORE: 7500\"", "sprite BigStar.png")));
		// Two stars in the row and two in the rating.
		assertEquals(4, count("sprite NormalStar1.png"));
		SharedPreferences saved = controller.get().getSharedPreferences("Cowboys.info", Context.MODE_PRIVATE);
		assertEquals(7500, saved.getInt("HighScore3", 0));
		assertEquals(2, saved.getInt("HighStar3", 0));
		assertEquals(7500, saved.getInt("TotalScore", 0));
		assertEquals(21, saved.getInt("Lock", 0));
		tap("GoLevel");
		// The level select then shows level 3's two stars.
		assertEquals(2, count("sprite Star.png"));

		// A lower score later keeps the high score and the total.
		end(toLevel(3), true, 3000);
		assertTrue(shown().containsAll(List.of("label \"HIGHSCORE: 7500\"", "label \"TOTAL SCORE 7500\"")));
	}

	@Test
	public void lostLevelShowsFailedAndLevel21ShowsTheEndScreen() {
		end(toLevel(5), false, 0);
		assertTrue(shown().contains("label \"LEVEL: 5 FAILED\""));
		assertEquals(0, count("button NextLevel"));
		// A lost level offers no NextLevel button, and its restart button uses the ReStart31
		// sprite.
		assertEquals(1, count("button ReStart (sprite ReStart31.png"));
		// Winning level 21 shows the end screen instead of a COMPLETED label; losing it shows the
		// usual failed label.
		end(toLevel(21), true, 6000);
		assertTrue(shown().containsAll(List.of("sprite EndGameBackGround.png", "label \"TOTAL SCORE 6000\"")));
		assertEquals(0, count("COMPLETED"));
		end(toLevel(21), false, 0);
		assertTrue(shown().contains("label \"LEVEL: 21 FAILED\""));
		assertEquals(0, count("EndGameBackGround"));
	}

	@Test
	public void levelEndButtonsReachTheirScreens() {
		// Each pair is a button and the level label or the screen class it must reach; NextLevel
		// from level 3 leads to level 4.
		String[][] cases = { { "NextLevel", "LEVEL 4" }, { "ReStart", "LEVEL 3" }, { "GoLevel", "LevelLayer" },
				{ "GoMenu", "StartGameLayer" } };
		for (String[] c : cases) {
			end(toLevel(3), true, 100);
			tap(c[0]);
			if (layer() instanceof Level)
				assertTrue(c[0], shown().contains("label \"" + c[1] + "\""));
			else
				assertEquals(c[1], layer().getClass().getSimpleName());
		}
	}

	@Test
	public void inLevelRestartAndMenuButtonsWorkUntilTheEndAndDraggingMovesTheCursor() {
		Level level = toLevel(1);
		// A finger down on empty sky, then moving.
		touch(MotionEvent.ACTION_DOWN, 100, 250);
		// A finger on empty sky uses no weapon, and moving it puts Cursor at the finger in node
		// coordinates.
		assertEquals(0, level.mCurrentWeaponNum);
		touch(MotionEvent.ACTION_MOVE, 100, 150);
		CGPoint cursor = level.Cursor.getPosition();
		assertEquals(100, cursor.x, 0.01);
		assertEquals(150, cursor.y, 0.01);
		tap("onRestart");
		// While the level runs, onRestart builds a new Level.
		assertNotSame(level, layer());
		assertTrue(shown().contains("label \"LEVEL 1\""));
		level = (Level) layer();
		frames(2);
		for (int i = 0; i < 3; i++, frames(0.3f))
			strike(body(level, 5, num -> true));
		assertTrue(level.TimeOver);
		tap("onRestart");
		// After TimeOver the same tap leaves the finished level in place.
		assertSame(level, layer());
		tap("GoMenu");
		assertTrue(layer() instanceof StartGameLayer);
	}

	@Test
	public void losingWindowFocusStopsTheBackgroundLoopAndRegainingItPlaysAgain() throws Exception {
		// As on a device, a player refuses start() once stopped, until it is prepared again.
		for (Field field : Global.class.getFields())
			if (field.getType() == MediaPlayer.class)
				shadowOf((MediaPlayer) field.get(null)).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		// The title stopped the level's loop, and the level stops the background loop.
		end(toLevel(1), false, 0);
		assertTrue(Global.PlayMusic.isPlaying());
		tap("GoLevel");
		// Back on the level select the background loop must play again after the level stopped it.
		assertTrue(Global.BackGroundMusic.isPlaying());
		controller.windowFocusChanged(false);
		assertFalse(Global.BackGroundMusic.isPlaying());
		controller.windowFocusChanged(true);
		assertTrue(Global.BackGroundMusic.isPlaying());
	}
}

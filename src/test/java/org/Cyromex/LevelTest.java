/*
 * Starts levels through the title and level-select buttons, then checks what each level loads, how
 * it changes over time, and what touches and hard blows do. Bodies are found by the style and Num
 * digits of their sprite tags, and time moves only through frames. Each test begins on a fresh
 * activity, so a loop over levels returns to the title with GoMenu before its next play.
 */
package org.Cyromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;

public class LevelTest extends GameTest {
	@Test
	public void everyLevelLoadsItsBodiesWeaponsLabelsGravityMenAndHelpBubble() {
		for (int n = 1; n <= 21; n++) {
			Level level = play(n);
			// Blocks, men and bottles, and the static walls.
			assertEquals(level.nBody + 1, level.world.getBodyCount());
			// Each weapon the level counts in nWeapon is expected as one child of the weapon
			// layer.
			assertEquals(level.nWeapon, level.WeaponLayer.getChildren().size());
			assertTrue(shown().contains("label \"LEVEL " + n + "\""));
			assertEquals(1, count("label \"HIGHSCORE: "));
			// The message names the failing level; the bubble is expected only where IsGirl is
			// set.
			assertEquals("level " + n, level.IsGirl ? 1 : 0, count("sprite HelpMe"));
			// The man's description is kept and compared half a second later, so a change shows
			// his sprite was updated in between.
			String man = level.ManSprite[level.nManBodyNum[1]].toString();
			frames(0.5f);
			assertNotEquals(man, level.ManSprite[level.nManBodyNum[1]].toString());
			assertEquals(1, count("label \"SCORE: "));
			// Six seconds from the start in all: gravity is expected at -10 within 0.2, and the
			// bubble gone.
			frames(5.5f);
			assertEquals(-10, level.world.getGravity().y, 0.2);
			assertEquals(0, count("sprite HelpMe"));
			tap("GoMenu");
		}
	}

	@Test
	public void touchOnBlockCutsItIntoPiecesScoredByAreaAndUsesOneWeapon() {
		Level level = play(1);
		frames(2);
		// A style 2 block with Num 4; its index is the tag divided by 10000.
		Body box = body(level, 2, num -> num == 4);
		int index = ((CCNode) box.getUserData()).getTag() / 10000;
		int bodies = level.world.getBodyCount();
		long polygons = count("PolygonSprite");
		touch(box);
		// The pieces keep the box's style and Num under new body indices.
		assertEquals(0, indices(level).filter(i -> i == index).count());
		assertTrue(level.world.getBodyCount() > bodies);
		// Both cuts score the whole 44 x 44 px box: 2 x 1.375 m x 1.375 m x 100, less truncation.
		assertEquals(2 * 378, level.CurrentLevelScore, 8);
		assertEquals(1, level.mCurrentWeaponNum);
		// One weapon spent leaves three icons on the weapon layer.
		assertEquals(3, level.WeaponLayer.getChildren().size());
		assertTrue(Global.BulletFireMusic.isPlaying());
		frames(0.2f);
		assertTrue(count("PolygonSprite") > polygons);
		assertTrue(shown().contains("label \"SCORE: " + level.CurrentLevelScore + "\""));
	}

	@Test
	public void bombShowsItsFireAndPlaysItsSound() {
		Level level = play(5);
		frames(2);
		// On level 5 a touched style 1 block sets off the bomb; "BombFire1" matches any of its
		// fire frames, which are gone within 0.9 s.
		touch(body(level, 1, num -> true));
		assertEquals(1, count("sprite BombFire10001.png"));
		assertTrue(Global.BombFireMusic.isPlaying());
		frames(0.3f);
		assertEquals(1, count("sprite BombFire1"));
		frames(0.6f);
		assertEquals(0, count("sprite BombFire1"));
	}

	@Test
	public void touchOnManOrBottleShowsNoTargetForASecondAndUsesNoWeapon() {
		Level level = play(1);
		frames(2);
		// Style 5 is a man and style 6 a bottle; for each, the message is still there at 0.6 s,
		// gone at 1.1 s, and no weapon is used.
		for (int style = 5; style <= 6; style++) {
			touch(body(level, style, num -> true));
			assertEquals(1, count("sprite NoTarget.png"));
			assertEquals(0, level.mCurrentWeaponNum);
			frames(0.6f);
			assertEquals(1, count("sprite NoTarget.png"));
			frames(0.5f);
			assertEquals(0, count("sprite NoTarget.png"));
		}
		// A second touch within the second shows one message, gone a second later.
		touch(body(level, 5, num -> true));
		frames(0.3f);
		touch(body(level, 5, num -> true));
		assertEquals(1, count("sprite NoTarget.png"));
		frames(1.1f);
		assertEquals(0, count("sprite NoTarget.png"));
	}

	@Test
	public void touchWithNoWeaponLeftShowsNothingToThrowAndTheManLaughs() {
		Level level = play(8);
		frames(2);
		// One touch on a block empties level 8's weapon layer, so any later touch finds nothing to
		// throw.
		touch(body(level, 1, num -> num == 4));
		assertEquals(1, level.mCurrentWeaponNum);
		assertEquals(0, level.WeaponLayer.getChildren().size());
		touch(MotionEvent.ACTION_DOWN, 240, 200);
		assertEquals(1, count("sprite NothingToThrow.png"));
		assertTrue(Global.ManLaughMusic.isPlaying());
		assertEquals(1, level.mCurrentWeaponNum);
	}

	@Test
	public void manOrBottleStruckHardIsDestroyedWithFireAndAManScores1000() {
		Level level = play(1);
		frames(2);
		Body man = body(level, 5, num -> true);
		int index = ((CCNode) man.getUserData()).getTag() / 10000;
		// strike drops the man from 1 m above at 6 m/s; 0.3 s later his sprite slot is null and
		// 1000 points are scored.
		strike(man);
		frames(0.3f);
		assertNull(level.ManSprite[index]);
		assertEquals(1000, level.CurrentLevelScore);
		assertTrue(Global.ManDeadMusic.isPlaying());
		assertEquals(1, count("sprite BombFire2"));
		int bottles = level.world.getBodyCount();
		// A bottle struck the same way loses its body but adds nothing to the score.
		strike(body(level, 6, num -> true));
		frames(0.3f);
		assertEquals(bottles - 1, level.world.getBodyCount());
		assertEquals(1000, level.CurrentLevelScore);
		assertTrue(Global.BottleMusic.isPlaying());
		assertEquals(1, count("sprite BombFire3"));
	}

	@Test
	public void levelWithoutMenIsWonAndWithoutItsGirlIsLostAndLevelEndFollows3sLater() {
		Level level = play(1);
		frames(2);
		for (int i = 0; i < 3; i++, frames(0.3f))
			strike(body(level, 5, num -> true));
		assertNull(body(level, 5, num -> true));
		assertTrue(Global.WinFlag);
		// The level-end screen is expected between 2.5 s and 3.1 s after the win.
		frames(2.5f);
		assertTrue(layer() instanceof Level);
		frames(0.6f);
		assertTrue(layer() instanceof LevelEnd);
		assertTrue(shown().contains("label \"LEVEL 1 COMPLETED\""));

		tap("GoLevel");
		tap("onStartGame4");
		level = (Level) layer();
		frames(2);
		// Num above 4 picks the girl, just as RulesTest separates the men by Num below 5.
		strike(body(level, 5, num -> num > 4));
		frames(0.3f);
		assertFalse(Global.WinFlag);
		assertTrue(Global.GirlDeadMusic.isPlaying());
		frames(2.9f);
		assertTrue(shown().contains("label \"LEVEL: 4 FAILED\""));
	}

	@Test
	public void eachGirlTypeCallsWithItsOwnVoice() {
		for (int n : new int[] { 4, 6 }) {
			play(n);
			boolean girl1 = false, girl2 = false;
			// Sixty samples 0.05 s apart cover 3 s; since each sound lasts half a second under
			// Device.registerMedia, a single look could miss the call.
			for (int i = 0; i < 60; i++, frames(0.05f)) {
				girl1 |= Global.StartGirlMusic1.isPlaying();
				girl2 |= Global.StartGirlMusic2.isPlaying();
			}
			// Level 4 has a girl of type 5, level 6 one of type 6.
			assertEquals(n == 4, girl1);
			assertEquals(n == 6, girl2);
			tap("GoMenu");
		}
	}
}

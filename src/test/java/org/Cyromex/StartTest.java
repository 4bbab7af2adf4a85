/*
 * Checks the first screen: the title's play and volume buttons with their normal sprites, and the
 * background player looping. Ten seconds of frames then show that looping keeps it playing without
 * the main queue filling with media events.
 */
package org.Cyromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedMessageQueue;

public class StartTest extends GameTest {
	@Test
	public void startShowsTitleWithPlayAndVolumeAndBackgroundLoop() {
		assertTrue(layer() instanceof StartGameLayer);
		assertEquals(1, count("button onPlay (sprite play11.png"));
		assertEquals(1, count("button onVolume (sprite Volume11.png"));
		assertTrue(Global.BackGroundMusic.isPlaying());
		assertTrue(Global.BackGroundMusic.isLooping());
		// Twenty rounds of the half-second loop leave no pile of media events behind.
		frames(10);
		assertTrue(Global.BackGroundMusic.isPlaying());
		assertTrue(((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).internalGetSize() < 10);
	}
}

package org.Cyromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startShowsTitleWithPlayAndVolumeAndBackgroundLoop() {
		assertTrue(layer() instanceof StartGameLayer);
		assertEquals(1, count("button onPlay (sprite play11.png"));
		assertEquals(1, count("button onVolume (sprite Volume11.png"));
		assertTrue(Global.BackGroundMusic.isPlaying());
		assertTrue(Global.BackGroundMusic.isLooping());
	}
}

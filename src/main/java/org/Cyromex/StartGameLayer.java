/*
 * Title screen of the game. The constructor stops leftover actions, loads the sprite sheets,
 * replaces the background player and works out the screen scaling values in Global that the game
 * reads, then builds the background, the play button and the volume button. onVolume flips the
 * sound switch, redraws its button and applies the new state; onPlay replaces the scene with one
 * holding LevelLayer.
 */
package org.Cyromex;

import android.media.MediaPlayer;

import java.io.IOException;

import org.VikingMenace.R;
import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class StartGameLayer extends CCLayer{

	private CCMenu VolumeMenu;

	public void onExit(){
		// Children are removed with cleanup before the layer leaves the scene.
		removeAllChildren(true);
		super.onExit();
	}

	/**
	 * Replaces the previous menu each call; images "11"/"12" show sound on, "21"/"22" sound off.
	 * Placed at (30, 304) in the 480x320 design space.
	 */
	public void DrawVolumeButton(){
		CCSprite img11 ;
		if(Global.VolumeFlag){
			img11 = CCSprite.sprite("Volume11.png");
		} else {
			img11 = CCSprite.sprite("Volume21.png");
		}
		CCSprite img12 ;
		if(Global.VolumeFlag){
			img12 = CCSprite.sprite("Volume12.png");
		} else {
			img12 = CCSprite.sprite("Volume22.png");
		}
		CCMenuItemSprite Volume = CCMenuItemSprite.item(img11, img12,  this,"onVolume");
		Volume.setScale(Global.MAG_RATIO);
		// The old menu is removed before the new one is stored, so the layer holds one volume menu
		// at a time.
		removeChild(VolumeMenu, true);
		VolumeMenu = CCMenu.menu(Volume);
		VolumeMenu.setPosition(30 * Global.TRS_RATIO_X, 304 * Global.TRS_RATIO_Y);
		addChild(VolumeMenu, 3);
	}

	public void onVolume() {
		// Flips the switch first so the redraw picks the images for the new state.
		Global.VolumeFlag = ! Global.VolumeFlag;
		DrawVolumeButton();
		Global.Mute();
	}

	public StartGameLayer(){


		System.gc();
		// Clears actions left over from the previous scene, from every node.
		CCActionManager.sharedManager().removeAllActions();
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("MANS.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("FIRE.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("HELPME.plist");

		// Free the previous background player so two loops never play at once
		if (Global.BackGroundMusic != null) {
			Global.BackGroundMusic.release();
		}
		Global.BackGroundMusic  = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound115);
		Global.BackGroundMusic.start();
		Global.BackGroundMusic.setLooping(true);
		// The new player takes the sound switch's volume.
		Global.Mute();
		Global.PlayMusic.stop();
		// Prepared again, so the level's start() can play it.
		try { Global.PlayMusic.prepare(); } catch (IOException e) { }

		Global.ScreenSize = CCDirector.sharedDirector().displaySize();
		// Default scale is width / 2048: a screen 800 wide gives 0.390625. Widths 480, 960 and
		// 1024 override it below, and SIZEFLAG records the case as 0, 1 or 2.
		Global.MAG_RATIO = Global.ScreenSize.width / 2048;
		// Maps the 480 x 320 layout to the screen: 800 x 480 gives 1.667 and 1.5.
		Global.TRS_RATIO_X = Global.ScreenSize.width / 480.0f;
		Global.TRS_RATIO_Y = Global.ScreenSize.height / 320.0f;



		// Cleared on every visit to this screen.
		Global.HighStar[1]   = 0;
		Global.SIZEFLAG = 2;
		if (Global.ScreenSize.width == 480){
			Global.MAG_RATIO = 0.25f;
			Global.SIZEFLAG = 0;
		}
		if ((Global.ScreenSize.width == 960 )|| (Global.ScreenSize.width == 1024))  {    
			Global.MAG_RATIO = 0.50f;
			Global.SIZEFLAG = 1;
		}
		// Copied only after the size overrides, so g_Scale holds the final ratio.
		Global.g_Scale = Global.MAG_RATIO;

		CCSprite startgamebg = CCSprite.sprite("StartGameBackGround1.png");
		// Four times the ratio: on a 480-wide screen, 4 x 0.25 draws the background at full size.
		startgamebg.setScale(4 * Global.MAG_RATIO);
		startgamebg.setPosition(Global.ScreenSize.width / 2.0f, Global.ScreenSize.height / 2.0f);
		addChild(startgamebg, 0);

		CCMenuItemImage playButton = CCMenuItemImage.item("play11.png", "play12.png", this, "onPlay");
		playButton.setScale(Global.MAG_RATIO);
		CCMenu menu = CCMenu.menu(playButton);
		// Centred across the screen, one fifth of its height from the bottom.
		menu.setPosition(Global.ScreenSize.width / 2.0f,  Global.ScreenSize.height / 5.0f);
		addChild(menu, 1);

		// Drawn last because it needs the ratios set above.
		DrawVolumeButton();

	}

	public void onPlay() {
		CCScene scene  = CCScene.node();
		// z-order -1 puts the level layer behind anything later added to the scene.
		scene.addChild(new LevelLayer(), -1);
		CCDirector.sharedDirector().replaceScene(scene);
	}
}

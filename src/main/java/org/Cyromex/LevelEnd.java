/*
 * Builds the screen shown after a level ends. The constructor plays the victory or failure sound
 * and, on a win, folds the result into Global's unlock count, best score, best stars and total,
 * then saves to shared preferences when its condition holds. It then draws either the final screen
 * for a won level 21 or the normal result panel. Helper methods flip and scale layout coordinates
 * before adding sprites, buttons and labels, and each button's selector names a method here that
 * changes Global if needed and replaces the director's scene.
 */
package org.Cyromex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class LevelEnd extends CCLayer
{
	CCMenu VolumeMenu;

    /**
     * Callers pass y as 320 minus the wanted height, so the flip below restores it: ccp(240, 320 -
     * 146.5) becomes y 146.5 before both axes are scaled. The CGPoint passed in is changed in
     * place. A sprite at x 240 counts as the large panel and is scaled four times larger than the
     * rest: with MAG_RATIO 1 that is 1 / 0.2925, about 3.42, against 1 / 1.17, about 0.85.
     */
    public void MakeSprite(String ImageName, CGPoint Pos) 
    { 
        float Fix_MAG;  
        if (Pos.x == 240) 
        	Fix_MAG = 1.17f / 4; 
        else
        	Fix_MAG = 1.17f; 
        
        Pos.y = 320 - Pos.y;
        Pos.x = Pos.x * Global.TRS_RATIO_X;
        Pos.y = Pos.y * Global.TRS_RATIO_Y;

        CCSprite Sprite = CCSprite.sprite(ImageName);
        Sprite.setScale(Global.MAG_RATIO / Fix_MAG); 
        Sprite.setPosition(Pos);
        addChild(Sprite); 
    } 
    
	/**
	 * Same flip and scaling as MakeSprite; Sel is the name of the method on this layer run on tap,
	 * so it has to match one of the public methods here exactly.
	 */
	public void MakeButton(String Normal, String Press, CGPoint Pos, String Sel) 
	{
		Pos.y = 320 - Pos.y;
		Pos.x = Pos.x * Global.TRS_RATIO_X;
		Pos.y = Pos.y * Global.TRS_RATIO_Y;
		
		CCMenuItemImage MenuButton = CCMenuItemImage.item(Normal, Press, this, Sel);
		MenuButton.setScale(Global.MAG_RATIO);
		CCMenu Menu = CCMenu.menu(MenuButton);
		Menu.setPosition(Pos);
		addChild(Menu);
	}
	public void MakeLabel(String Str, float Size, CGPoint Pos, boolean SetAnchor)
	{
		Pos.y = 320 - Pos.y;
		Pos.x = Pos.x * Global.TRS_RATIO_X;
		Pos.y = Pos.y * Global.TRS_RATIO_Y;
		
        // The font is requested at four times Size and the label is then scaled by g_Scale;
        // SetAnchor pins the left edge at the point so text grows rightward instead of being
        // centred.
        CCLabel Label = CCLabel.makeLabel(Str, "Marker Felt", Size*4);
        Label.setScale(Global.g_Scale);
        Label.setColor(ccColor3B.ccc3(255, 255, 0));
        Label.setPosition( Pos );
        if (SetAnchor)
        	Label.setAnchorPoint(CGPoint.ccp(0, 0.5f));
        addChild(Label,1);
	}
	
	public void ReStart()
	{
		CCScene pScene = CCScene.node(); 
		Level pLayer = new Level();
		pScene.addChild(pLayer);
		CCDirector.sharedDirector().replaceScene(pScene); 
	}
	
	public void GoLevel()
	{
		CCScene pScene = CCScene.node(); 
		LevelLayer pLayer = new LevelLayer();
		pScene.addChild(pLayer);
		CCDirector.sharedDirector().replaceScene(pScene); 
		// GoLevel is the only transition here that restarts the background music.
		Global.BackGroundMusic.start();
	}
	public void GoMenu()
	{
		CCScene pScene = CCScene.node(); 
		StartGameLayer pLayer = new StartGameLayer();
		pScene.addChild(pLayer);
		CCDirector.sharedDirector().replaceScene(pScene); 
	}
	
	/**
	 * The image pair follows VolumeFlag so the icon shows the current state; the old menu is
	 * removed before the new one is added, which lets onVolume redraw without stacking buttons. On
	 * the first call VolumeMenu is still null.
	 */
	public void DrawVolumeButton()
	{
 		CCSprite img11;
  		if (Global.VolumeFlag)
  			img11 = CCSprite.sprite("Volume11.png");
  		else
  			img11 = CCSprite.sprite("Volume21.png");
		
  		CCSprite img12;
  		if (Global.VolumeFlag)
  			img12 = CCSprite.sprite("Volume12.png");
  		else
  			img12 = CCSprite.sprite("Volume22.png");		
		
		CCMenuItemSprite Volume = CCMenuItemSprite.item(img11, img12, this, "onVolume");
		Volume.setScale(Global.MAG_RATIO);
		removeChild(VolumeMenu, true);
		VolumeMenu = CCMenu.menu(Volume);
		VolumeMenu.setPosition(30 * Global.TRS_RATIO_X, 300 * Global.TRS_RATIO_Y);
		addChild(VolumeMenu);
	}
	

	public void onVolume()
	{
		// The flag flips first so both the redrawn icon and Mute see the new value.
		Global.VolumeFlag = !Global.VolumeFlag;
		DrawVolumeButton();
		Global.Mute();
	}
	
	public void NextLevel()
	{
		// Advances CurrentLevel and then starts a fresh Level scene; the arrow that calls this is
		// only drawn for a win.
		Global.CurrentLevel++;
		CCScene pScene = CCScene.node(); 
		Level pLayer = new Level();
		pScene.addChild(pLayer);
		CCDirector.sharedDirector().replaceScene(pScene); 	
	}
	public void saveUserInfo()
	{
		// A win on the highest unlocked level increments Lock, so after level 21 it could pass the
		// level count.
		if (Global.Lock > 21)
			Global.Lock = 21;
		
		// Same file and key names that LevelLayer.loadUserInfo reads, so the two have to stay in
		// step.
		SharedPreferences _sharedPref = CCDirector.sharedDirector().getActivity().getSharedPreferences(
									   "Cowboys.info", Context.MODE_PRIVATE);
		Editor editor = _sharedPref.edit();
		
		editor.putInt("Lock", Global.Lock);
		editor.putInt("TotalScore", Global.TotalScore);
		
		for (int i = 1; i < 22; i++)
		{
			editor.putInt("HighScore" + i, Global.HighScore[i]);
			editor.putInt("HighStar" + i, Global.HighStar[i]);		
		}
		
		editor.commit();
	}
	public LevelEnd() 
	{
		System.gc();
		
		if (Global.WinFlag)
			Global.VictorMusic.start();
		else
			Global.FailMusic.start();
		// Clears every running action before the new nodes are added.
		CCActionManager.sharedManager().removeAllActions();
		if (Global.WinFlag)
		{
			// Winning the highest unlocked level opens one more: Lock 3 and a win on level 3 gives
			// Lock 4, while replaying level 2 leaves it.
			if (Global.CurrentLevel >= Global.Lock)
				Global.Lock++;
			if (Global.CurrentLevelScore > Global.HighScore[Global.CurrentLevel])
			{
				// Adds only the improvement to the total: best 500 and new score 800 gives
				// TotalScore -= (500 - 800), which is +300.
				Global.TotalScore -= (Global.HighScore[Global.CurrentLevel] - Global.CurrentLevelScore);
				Global.HighScore[Global.CurrentLevel] = Global.CurrentLevelScore;
			}
			if (Global.GetStar > Global.HighStar[Global.CurrentLevel])
				Global.HighStar[Global.CurrentLevel] = Global.GetStar;
			
			// Runs after the updates above, so a score equal to the stored best, stars equal to
			// the stored best, or the level equal to Lock all cause a save, including a result
			// that merely ties.
			if (Global.CurrentLevelScore == Global.HighScore[Global.CurrentLevel] ||
				Global.GetStar == Global.HighStar[Global.CurrentLevel] ||
				Global.CurrentLevel == Global.Lock)
				saveUserInfo();
		}
		
		setIsTouchEnabled(true);
		setIsAccelerometerEnabled(true);
		
		CCSprite background = CCSprite.sprite("GameBackGround1.png");
		// A won level 21 gets the end-game background with the navigation, volume and restart
		// buttons and the total score, but no result panel, stars or next arrow.
		if (Global.CurrentLevel == 21 && Global.WinFlag)
		{
			
			background = CCSprite.sprite("EndGameBackGround.png");
			background.setScale(Global.MAG_RATIO * 4);
			background.setPosition(Global.ScreenSize.width / 2, Global.ScreenSize.height / 2);
			addChild(background);
			
			MakeButton("GoLevel21.png", "GoLevel22.png", CGPoint.ccp(360, 320 - 49), "GoLevel");
			MakeButton("GoMenu21.png", "GoMenu22.png", CGPoint.ccp(421, 320 - 49), "GoMenu");
			DrawVolumeButton();
			MakeButton("ReStart31.png", "ReStart32.png", CGPoint.ccp(80.5f, 320 - 59.5f), "ReStart");
			MakeLabel(String.format("TOTAL SCORE %d", Global.TotalScore), 20, CGPoint.ccp(180, 320 - 120), true);				
		}
		else
		{
			background.setScale(Global.MAG_RATIO * 4);
			background.setPosition(Global.ScreenSize.width / 2, Global.ScreenSize.height / 2);
			addChild(background);
			
			MakeSprite("LevelEndBackGround.png", CGPoint.ccp(240, 320 - 146.5f)); 
			
			MakeButton("GoLevel21.png", "GoLevel22.png", CGPoint.ccp(360, 320 - 49), "GoLevel");
			MakeButton("GoMenu21.png", "GoMenu22.png", CGPoint.ccp(421, 320 - 49), "GoMenu");
			DrawVolumeButton();
			if (Global.WinFlag)
			{							
				if (Global.CurrentLevel != 21)
					MakeButton("Arrow1.png", "Arrow2.png", CGPoint.ccp(80.5f, 320 - 48.5f), "NextLevel");
				MakeButton("ReStart21.png", "ReStart22.png", CGPoint.ccp(156, 320 - 49), "ReStart");	
				
				// The top row has one star per star earned, 60 units apart from x 178; the bottom
				// row has at most three, stepping left from x 400. For example, GetStar 2 puts top
				// stars at 178 and 238 and bottom ones at 400 and 340.
				if (Global.GetStar > 0)
					MakeSprite("BigStar.png", CGPoint.ccp(400.5f, 320 - 141.5f)); 
				//星星  大的和小的
				for (int i = 0; i < Global.GetStar; i++)	MakeSprite("NormalStar1.png", CGPoint.ccp(178 + i * 60, 320 - 106));	
				for (int i = 0; i < Math.min(Global.GetStar, 3); i++)	MakeSprite("NormalStar1.png", CGPoint.ccp(400 - i * 60, 320 - 235));
				
				// Reads the best score after the update above, so a new record shows up here at
				// once.
				MakeLabel(String.format("HIGHSCORE: %d", Global.HighScore[Global.CurrentLevel]), 20, CGPoint.ccp(50, 320 - 235), true);
				MakeLabel(String.format("LEVEL %d COMPLETED", Global.CurrentLevel) , 26, CGPoint.ccp(240, 320 - 200), false);	
				
				
				MakeLabel(String.format("SCORE %d", Global.CurrentLevelScore), 20, CGPoint.ccp(50, 320 - 170), true);
				MakeLabel(String.format("TOTAL SCORE %d", Global.TotalScore), 20, CGPoint.ccp(50, 320 - 145), true);
				
			}
			else
			{
				MakeButton("ReStart31.png", "ReStart32.png", CGPoint.ccp(80.5f, 320 - 59.5f), "ReStart");
				MakeLabel(String.format("LEVEL: %d FAILED", Global.CurrentLevel), 32, CGPoint.ccp(240, 320 - 220), false);												
			}		
		}
		
	}

}

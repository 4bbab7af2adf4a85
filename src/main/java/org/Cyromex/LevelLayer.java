/*
 * Builds the level-select screen. The constructor loads saved progress from shared preferences
 * into Global and then replaces Lock with 21. It draws the backgrounds, a menu button and the
 * volume toggle, then places a numbered button with its earned stars for each level below Lock and
 * a lock sprite for each remaining one, on a grid seven columns wide. Each level button's selector
 * names onStartGameN, which stores N in Global.CurrentLevel and then calls onStartGame to swap in
 * a Level scene.
 */
package org.Cyromex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class LevelLayer extends CCLayer
{
	ArrayList<CCMenuItemImage> img;
	float Fix_MAG = 1;
	float Fix_TRS_X = 0;
	float Fix_TRS_Y = 0;
	CCMenu VolumeMenu;
	 @Override
	    public void onExit()
	    {
	        // you have to free all allocated resources.
	        removeAllChildren(true);
	        super.onExit();
	    }   
	
	/**
	 * Static so it can run without a layer; missing keys fall back to Lock 1, TotalScore 0, and
	 * zero best score and stars for levels 1 to 21, using the same keys LevelEnd.saveUserInfo
	 * writes.
	 */
	public static void loadUserInfo()
	{
		SharedPreferences _sharedPref = CCDirector.sharedDirector().getActivity().getSharedPreferences("Cowboys.info", Context.MODE_PRIVATE);
				
		Global.Lock = _sharedPref.getInt("Lock", 1);
		Global.TotalScore = _sharedPref.getInt("TotalScore", 0);
		
		for (int i = 1; i < 22; i++)
		{
			Global.HighScore[i] = _sharedPref.getInt("HighScore" + i, 0);
			Global.HighStar[i] = _sharedPref.getInt("HighStar" + i, 0);
		}
		
	}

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
		VolumeMenu.setPosition(30 * Global.TRS_RATIO_X, 304 * Global.TRS_RATIO_Y);
		// Same as LevelEnd's volume button but at y 304 and z 3, above the backgrounds at z 0 and
		// 1.
		addChild(VolumeMenu, 3);
	}
	
	public void onVolume()
	{
		Global.VolumeFlag = !Global.VolumeFlag;
		DrawVolumeButton();
		Global.Mute();
	}
	//按钮的普通状态是：“num1.png”
	//按钮的点击状态是：“num2.png”

	  public LevelLayer()
	    {
	    	System.gc();
	    	CCActionManager.sharedManager().removeAllActions();
	    	loadUserInfo();
	    	// Overrides the loaded unlock count, so all 21 levels are drawn as buttons whatever
	    	// was saved.
	    	Global.Lock = 21;
	    	
	        // On screens wider than 1000 the level panel gets an extra 1.12 scale factor.
	        if (Global.ScreenSize.width > 1000)
	        {
	        	Fix_MAG = 1.12f;  
	        	Fix_TRS_X = 1.5f;
	        	Fix_TRS_Y = 2.0f;
	        }
	        //背景
	        CCSprite Background = CCSprite.sprite("StartGameBackGround1.png");
	        Background.setScale(Global.MAG_RATIO * 4);
	        Background.setPosition(Global.ScreenSize.width / 2, Global.ScreenSize.height / 2);
			addChild(Background, 0);
			
			CCSprite LevelBackground = CCSprite.sprite("LevelLayerBackGround.png");
			LevelBackground.setScale(Global.MAG_RATIO * Fix_MAG * 4);
			LevelBackground.setPosition(Global.ScreenSize.width / 2, 138 * Global.TRS_RATIO_Y);
	        addChild(LevelBackground, 1);
	        
	        CCMenuItemImage MenuButton = CCMenuItemImage.item("Menu1.png", "Menu2.png", this, "onGotoStartGameLayer");
	        MenuButton.setScale(Global.MAG_RATIO);
	        
	        CCMenu Menu = CCMenu.menu(MenuButton);
	        // 152 / 4 is integer arithmetic giving 38 before scaling by TRS_RATIO_Y.
	        Menu.setPosition(420 * Global.TRS_RATIO_X, 152 / 4 * Global.TRS_RATIO_Y);
	        addChild(Menu, 1);

			DrawVolumeButton();
	        
	        // Indexes here are 0-based, so index i stands for level i + 1; locks use the same grid
	        // formula, so each lock sits where its button would be.
	        for (int i = 0; i < Global.Lock; i++)
	        	MakeButton(i);
			
	        for (int i = Global.Lock; i < 21; i++)
	        {				
	    		CCSprite lock = CCSprite.sprite("Lock.png");
	    		lock.setScale(Global.MAG_RATIO);
	    		lock.setPosition(((i % 7 + 1) * 60) * Global.TRS_RATIO_X, (270 - (i / 7 + 1) * 58) * Global.TRS_RATIO_Y);
	        	addChild(lock, 1);
	        }
	        
	    }
	    /**
	     * Images, tag and selector all use i + 1: i 0 loads 11.png and 12.png and calls
	     * onStartGame1 when tapped, which is why the selector must match a public method by name.
	     */
	    void MakeButton(int i)
	    {
	    	String normal = String.format("%d1.png", i + 1);
			String press = String.format("%d2.png", i + 1);
			String sel = String.format("onStartGame%d", i + 1);
	    	CCMenuItemImage MenuButton = CCMenuItemImage.item(normal, press, this, sel);
			MenuButton.setTag(i + 1);
			
	        MenuButton.setScale(Global.MAG_RATIO);
	        CCMenu Menu = CCMenu.menu(MenuButton);
	        // Seven per row: column i % 7 gives x = (col + 1) * 60 and row i / 7 gives y = 270 -
	        // (row + 1) * 58, so i 8 (level 9) lands at x 120, y 154 before scaling.
	        Menu.setPosition(((i % 7 + 1) * 60) * Global.TRS_RATIO_X, (270 - (i / 7 + 1) * 58) * Global.TRS_RATIO_Y);
	        
	        addChild(Menu, 1);
	        
			
	        // Draws HighStar[i + 1] stars 13 units below the button, 12 units apart, starting 13
	        // units left of its centre, since 9.5 - 22.5 is -13.
	        for (int j = 0; j < Global.HighStar[i + 1]; j++)
	        {				
	    		CCSprite star = CCSprite.sprite("Star.png");
	    		star.setScale(Global.MAG_RATIO);
	    		star.setPosition(((i % 7 + 1) * 60 + 9.5f + j * 12 - 22.5f) * Global.TRS_RATIO_X, (270 - (i / 7 + 1) * 58 - 13 ) * Global.TRS_RATIO_Y);
	        	addChild(star, 1);
	        }
	    }
	   
	    

	    public void onGotoStartGameLayer()
	    {
			CCScene pScene = CCScene.node(); 
			StartGameLayer pLayer = new StartGameLayer();
			pScene.addChild(pLayer, -1);
			CCDirector.sharedDirector().replaceScene(pScene); 
	    }
	    /**
	     * Every onStartGameN sets CurrentLevel first; this method only replaces the scene with a
	     * new Level layer.
	     */
	    public void onStartGame()
	    {
			CCScene pScene = CCScene.node(); 
			Level pLayer = new Level();
			pScene.addChild(pLayer);
			CCDirector.sharedDirector().replaceScene(pScene); 
	    }
	    /**
	     * One public method per level because each button's selector is looked up by name; the set
	     * runs to 21, matching the 21 grid slots.
	     */
	    public void onStartGame1()
	    {
	    	Global.CurrentLevel = 1;
	    	onStartGame();
	    }
	    public void onStartGame2()
	    {
	    	Global.CurrentLevel = 2;
	    	onStartGame();
	    }
	    public void onStartGame3()
	    {
	    	Global.CurrentLevel = 3;
	    	onStartGame();
	    }
	    public void onStartGame4()
	    {
	    	Global.CurrentLevel = 4;
	    	onStartGame();
	    }
	    public void onStartGame5()
	    {
	    	Global.CurrentLevel = 5;
	    	onStartGame();
	    }
	    public void onStartGame6()
	    {
	    	Global.CurrentLevel = 6;
	    	onStartGame();
	    }public void onStartGame7()
	    {
	    	Global.CurrentLevel = 7;
	    	onStartGame();
	    }public void onStartGame8()
	    {
	    	Global.CurrentLevel = 8;
	    	onStartGame();
	    }
	    public void onStartGame9()
	    {
	    	Global.CurrentLevel = 9;
	    	onStartGame();
	    }public void onStartGame10() 
	    {
	    	Global.CurrentLevel = 10;
	    	onStartGame();
	    }public void onStartGame11()
	    {
	    	Global.CurrentLevel = 11;
	    	onStartGame();
	    }
	    public void onStartGame12()
	    {
	    	Global.CurrentLevel = 12;
	    	onStartGame();
	    }public void onStartGame13()
	    {
	    	Global.CurrentLevel = 13;
	    	onStartGame();
	    }public void onStartGame14() 
	    {
	    	Global.CurrentLevel = 14;
	    	onStartGame();
	    }public void onStartGame15()
	    {
	    	Global.CurrentLevel = 15;
	    	onStartGame();
	    }
	    public void onStartGame16()
	    {
	    	Global.CurrentLevel = 16;
	    	onStartGame();
	    }public void onStartGame17()
	    {
	    	Global.CurrentLevel = 17;
	    	onStartGame();
	    }public void onStartGame18() 
	    {
	    	Global.CurrentLevel = 18;
	    	onStartGame();
	    }	 
	    public void onStartGame19()
	    {
	    	Global.CurrentLevel = 19;
	    	onStartGame();
	    }
	    public void onStartGame20()
	    {
	    	Global.CurrentLevel = 20;
	    	onStartGame();
	    }public void onStartGame21() 
	    {
	    	Global.CurrentLevel = 21;
	    	onStartGame();
	    }
	    
}

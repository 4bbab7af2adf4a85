/*
 * Keeps the game's shared state in static fields: the result of the level just played (win flag,
 * level, score, stars), saved progress (unlocked count, total score, best score and stars per
 * level), layout ratios for placing and scaling nodes, and one MediaPlayer per sound. Layers read
 * and write these fields directly instead of passing values, so each new screen sees whatever the
 * previous one left here. Mute applies VolumeFlag to every player at once and is called right
 * after that flag is toggled.
 */
package org.Cyromex;

import android.media.MediaPlayer;

import org.cocos2d.types.CGSize;

public class Global 
{
	public static boolean WinFlag;
	public static int CurrentLevel;
	public static int CurrentLevelScore;
	public static int GetStar;
	public static int TotalScore; 
	/**
	 * Count of unlocked levels: LevelLayer draws a button for each index below it and a lock for
	 * the rest, and saving caps it at 21.
	 */
	public static int Lock;
    /**
     * Indexed by level number 1 to 21, so slot 0 is skipped by the save, load and display loops.
     */
    public static int [] HighStar = new int [22];
    public static int [] HighScore = new int [22];
	public static float g_Scale = 32.0f;
	public static int SIZEFLAG;
	/**
	 * Used to centre full-screen backgrounds; in LevelLayer a width above 1000 also enlarges the
	 * level panel.
	 */
	public static CGSize ScreenSize;
	public static boolean fGameStart;
	//音乐开关
	public static boolean VolumeFlag;
	//音效-----------------------------
	//背景音乐
	public static MediaPlayer BackGroundMusic = new MediaPlayer();
	//音效
	public static MediaPlayer PlayMusic = new MediaPlayer();
	public static MediaPlayer BombFireMusic = new MediaPlayer();
	public static MediaPlayer BulletFireMusic = new MediaPlayer();
	public static MediaPlayer BreakDownMusic = new MediaPlayer();
	//男性的笑声
	public static MediaPlayer ManLaughMusic = new MediaPlayer();
	//女姓的笑声
	public static MediaPlayer GirlLaughMusic = new MediaPlayer();
	//男声死亡
	public static MediaPlayer ManDeadMusic = new MediaPlayer();
	//女声死亡
	public static MediaPlayer GirlDeadMusic = new MediaPlayer();
	//蓝瓶死亡瓶子破碎
	public static MediaPlayer BottleMusic = new MediaPlayer();
	//人点击
	public static MediaPlayer StartManMusic1 = new MediaPlayer();
	public static MediaPlayer StartManMusic2 = new MediaPlayer();
	public static MediaPlayer StartManMusic3 = new MediaPlayer();
	public static MediaPlayer StartManMusic4 = new MediaPlayer();
	//女孩点击
	public static MediaPlayer StartGirlMusic1 = new MediaPlayer();
	public static MediaPlayer StartGirlMusic2 = new MediaPlayer();
	//游戏胜利
	public static MediaPlayer VictorMusic = new MediaPlayer();
	public static MediaPlayer FailMusic = new MediaPlayer();
	//声音静音
	public static void Mute()
	{
		// Despite the name, a true VolumeFlag restores full volume on all eighteen players and
		// false silences them, so both branches need the same list of players for the toggle to
		// reach every sound.
		if (VolumeFlag)
		{
    		BackGroundMusic.setVolume(1.0f, 1.0f);
    		PlayMusic.setVolume(1.0f, 1.0f);
    		BombFireMusic.setVolume(1.0f, 1.0f);
    		BulletFireMusic.setVolume(1.0f, 1.0f);
    		BreakDownMusic.setVolume(1.0f, 1.0f);
			ManLaughMusic.setVolume(1.0f, 1.0f);
			GirlLaughMusic.setVolume(1.0f, 1.0f);
			ManDeadMusic.setVolume(1.0f, 1.0f);
			GirlDeadMusic.setVolume(1.0f, 1.0f);
			BottleMusic.setVolume(1.0f, 1.0f);
			StartManMusic1.setVolume(1.0f, 1.0f);
			StartManMusic2.setVolume(1.0f, 1.0f);
			StartManMusic3.setVolume(1.0f, 1.0f);
			StartManMusic4.setVolume(1.0f, 1.0f);
			StartGirlMusic1.setVolume(1.0f, 1.0f);
			StartGirlMusic2.setVolume(1.0f, 1.0f);
			VictorMusic.setVolume(1.0f, 1.0f);
			FailMusic.setVolume(1.0f, 1.0f);
		}
		else
		{
    		BackGroundMusic.setVolume(0, 0);
    		PlayMusic.setVolume(0, 0);
    		BombFireMusic.setVolume(0, 0);
    		BulletFireMusic.setVolume(0, 0);
    		BreakDownMusic.setVolume(0, 0);
			ManLaughMusic.setVolume(0, 0);
			GirlLaughMusic.setVolume(0, 0);
			ManDeadMusic.setVolume(0, 0);
			GirlDeadMusic.setVolume(0, 0);
			BottleMusic.setVolume(0, 0);
			StartManMusic1.setVolume(0, 0);
			StartManMusic2.setVolume(0, 0);
			StartManMusic3.setVolume(0, 0);
			StartManMusic4.setVolume(0, 0);
			StartGirlMusic1.setVolume(0, 0);
			StartGirlMusic2.setVolume(0, 0);
			VictorMusic.setVolume(0, 0);
			FailMusic.setVolume(0, 0);
		}
	}
	public static float PTM_RATIO = 32.0f;
    public static float MAG_RATIO;
    
    /**
     * Multipliers that turn layout coordinates into screen coordinates, while MAG_RATIO scales
     * node sizes; both layers read them while building, so they need their values before either
     * layer is constructed.
     */
    public static float TRS_RATIO_X;
    public static float TRS_RATIO_Y;
    
}

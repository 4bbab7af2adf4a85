/*
 * Runs one level of a physics demolition game on a cocos2d layer backed by a Box2D world.
 * InitLevelLayer resets the per-level state, builds the world and its walls, and calls one
 * LoadLevelN, which places blocks, men, girls and bottles through MakeBody. It then draws the HUD
 * and schedules the periodic callbacks. Each body's hidden sprite carries a tag that packs the
 * body index, style and number; Update, DrawPolygon, GameWon and the touch handler decode it to
 * route drawing, scoring and destruction. A tap on a block spends one weapon: BreakBlocks cuts the
 * block along two random lines and MakeSlice turns each piece into a new body, while GameWon
 * schedules LevelEnd once the outcome is known.
 */
package org.Cyromex;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.io.IOException;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * Per-body arrays have 800 slots and are indexed by the body index from MakeBody or MakeSlice,
 * which starts at 1. Per-fire arrays use the fire index nFire, which also starts at 1, so slot 0
 * is never filled by either path.
 */
public class Level extends CCLayer { 
	/**
	 * Weapon kinds for the level in throw order, filled by LoadLevelN; slots from nWeapon on stay
	 * 0. Kind 1 adds a bomb blast and a stronger push in MakeSlice, and DrawWeaponLayer rewrites a
	 * current kind 3 as 2.
	 */
	int ArrayWeapon[] = new int[10];
	/**
	 * Last animation frame number per man type, where the index is the Num of a style 5 body (1 to
	 * 6). ManAnimation wraps to frame 1 once a frame passes this value. Index 0 is unused.
	 */
	int nMaxManImage[] = {0,311,301,301,291,461,471};
    /**
     * Block widths in layout units, indexed [Style][Num]; row 0 and column 0 are unused. MakeBody
     * scales each width by 4/64*g_Scale and passes it to setAsBox as a half extent, so stone 1 (40
     * wide) gets a half width of 2.5*g_Scale world units.
     */
    int PatternWidth[][] = {{0,0,0,0,0,0,0,0,0,0,0}, {0,40,14,58,116,8,14,8,8,28,0}, 
    		{0,22,44,44,44,44,0,0,0,0,0}, {0,116,8,8,58,28,14,28,58,72,0},
    		{0,116,14,8,28,28,8,58,44,72,14},{0,33,39,32,30,30,30,0,0,0,0},{0,10,11,7,0,0,0,0,0,0,0}};
    /**
     * Heights with the same indexing as PatternWidth; stone 1 is 44 high, which gives a half
     * height of 4*44/64 = 2.75 times g_Scale.
     */
    int PatternHeight[][] = {{0,0,0,0,0,0,0,0,0,0,0}, {0,44,44,14,14,28,14,14,58,14,0}, 
    		{0,22,44,44,44,44,0,0,0,0,0}, {0,14,58,14,8,14,44,8,14,8,0},
    		{0,14,44,58,14,8,14,14,44,8,14},{0,31,36,30,28,30,30,0,0,0,0},{0,26,27,23,0,0,0,0,0,0,0}};

	/**
	 * nBody counts the bodies made by MakeBody and MakeSlice and gives each its index. nMan counts
	 * men and girls, and nBottle counts bottles.
	 */
	int nBody, nMan, nBottle;
	/**
	 * Score of this attempt: 1000 per man killed (girls score nothing) plus an area share for
	 * every slice. GameWon turns it into stars, and LevelEnd hands it to Global.
	 */
	int CurrentLevelScore;
	int nWeapon;
	/**
	 * Index of the next weapon in ArrayWeapon. It equals nWeapon once all weapons are spent, which
	 * the touch handler treats as nothing left to throw.
	 */
	int mCurrentWeaponNum;
	/**
	 * Vertical gravity fed to the world by IncreaseGravity; it starts at the field default of 0
	 * and falls by 0.2 per tick.
	 */
	float m_fGravity; 
	boolean m_fEnd, m_fNoThrow;
	/**
	 * Two-tick state for DisplayNoThrowOrTarget; the touch handler clears it each time it puts up
	 * a message.
	 */
	boolean NoThrowOrTargetShown;
	/**
	 * Frame number of the help-me animation, which runs from 1 to 66.
	 */
	int m_nHelpMeCount;
	/**
	 * Maps a man number (1 to nMan) to the index of that man's body.
	 */
	int[] nManBodyNum = new int[800]; 
	/**
	 * Current animation frame per body index, advanced in steps of 10.
	 */
	int[] mCurrentManImage = new int[800];
	/**
	 * Frame counter per fire index, advanced by BombFireEffect.
	 */
	int[] nCurrentFire = new int[800];
	/**
	 * Ticks that Update has counted before it sets Global.fGameStart.
	 */
	int m_nStartCount;
	/**
	 * Highest fire index in use. Fire slots are filled from 1 and are not reused during a level.
	 */
	int nFire;
	/**
	 * Fire kind per fire index; it chooses the fire's frames and length in BombFireEffect. -1 is
	 * any other destroyed body, 1 a man, 2 the tap bomb and 3 a girl.
	 */
	int[] SelectManOrBottle = new int[800];
	/**
	 * Num of each man by man number: 1 to 4 are men, 5 and 6 are girls.
	 */
	int[] ManType = new int[800]; 
	/**
	 * Set when the level holds a girl; GameWon then fails the level once no girl body is left.
	 */
	boolean IsGirl;
	/**
	 * Set once GameWon has decided the level. It makes onRestart do nothing and makes Update skip
	 * destroying a girl.
	 */
	boolean TimeOver;
	CCSprite NoThrowOrTargetSprite;
	CCLabel ScoreLabel;
	CCSprite HelpMeSprite = new CCSprite();
	/**
	 * Current frame sprite per fire index.
	 */
	CCSprite FireLayer[] = new CCSprite[800];
	CCSprite Cursor = new CCSprite();
	/**
	 * Visible man sprite per body index; the body's own tagged sprite stays parked off screen.
	 */
	CCSprite ManSprite[] = new CCSprite[800];
	/**
	 * Textured polygon per block body index, created by DrawPolygon the first time it sees that
	 * index.
	 */
	PolygonSprite BodyLayer[] = new PolygonSprite[800];
	/**
	 * Whether BodyLayer already holds a sprite for that body index.
	 */
	boolean AleadyMakeBody[] = new boolean[800];
	/**
	 * Whether the fire at that index has finished.
	 */
	boolean EndFire[] = new boolean[800];
	boolean IsMan[] = new boolean[800];
	/**
	 * Screen position of each fire, by fire index.
	 */
	CGPoint DeadObjectPos[] = new CGPoint[800];
	/**
	 * Screen position of each man, by body index; Update copies it from the physics body on every
	 * tick.
	 */
	CGPoint ManPos[] = new CGPoint[800];
	CGPoint HelpMePos = new CGPoint();
	
	/**
	 * The two pieces made by the first cut of a tap. The touch handler sets them to null before
	 * calling BreakBlocks, and any piece BreakBlocks makes while they are set gets pushed.
	 */
	Body body1, body2;
    /**
     * Holds the remaining weapon icons; DrawWeaponLayer rebuilds it.
     */
    CCLayer WeaponLayer;
    CCMenu VolumeMenu;

    World world;

    MyListener mContactListener = null;
   
	/**
	 * Builds the whole level first, then switches from the background track to the in-game one.
	 * prepare readies the stopped background track for a later start, and its IOException is
	 * ignored.
	 */
	public Level()
	{
	    InitLevelLayer();
	    Global.BackGroundMusic.stop();
	    try { Global.BackGroundMusic.prepare(); } catch (IOException e) { }
	    Global.PlayMusic.start();
	}

	@Override
	public void onExit()
	{	    
		// The world is disposed after the node tree is torn down, and nothing may use world after
		// this call.
		removeAllChildren(true);
	    super.onExit();
	    world.dispose();
	}
	
	/**
	 * Draws one of four backgrounds picked at random, the HUD bars, the volume, restart and menu
	 * buttons, and the cursor. Z orders are background -1, HUD 3 and cursor 5, so the cursor and
	 * messages stay above everything else.
	 */
	public void DrawBackGround()
	{
		Random nRand = new Random();
		// nextInt(4) yields 0 to 3, so the file is GameBackGround1.png to GameBackGround4.png.
		int nBackGround = nRand.nextInt(4);
		String FileName = String.format("GameBackGround%d.png",nBackGround+1);
		CCSprite Background = CCSprite.sprite(FileName);
		Background.setScale(4.0f*Global.MAG_RATIO);
		Background.setPosition(Global.ScreenSize.width/2,185.0f*Global.TRS_RATIO_Y);
		addChild(Background,-1);
		
		CCSprite WeaponLay = CCSprite.sprite("WeaponLayer.png");
		WeaponLay.setScale(Global.MAG_RATIO);
		WeaponLay.setPosition(420.0f*Global.TRS_RATIO_X,20.0f*Global.TRS_RATIO_Y);
		addChild(WeaponLay,3);
		
		CCSprite Black = CCSprite.sprite("Black.png");
		Black.setScale(Global.MAG_RATIO);
		Black.setPosition(Global.ScreenSize.width/2,305.0f*Global.TRS_RATIO_Y);
		addChild(Black,3);
		
		DrawVolumeButton();
		MakeMenu("ReStart11.png","ReStart12.png",70.0f*Global.TRS_RATIO_X,304.0f*Global.TRS_RATIO_Y,"onRestart");  
		MakeMenu("GoMenu11.png","GoMenu12.png",110.0f*Global.TRS_RATIO_X,304.0f*Global.TRS_RATIO_Y,"GoMenu");
		
        // Cursor marks the last touch. The touch handlers move it, and the tap bomb fire is placed
        // at its position.
        Cursor = CCSprite.sprite("+.png");
        Cursor.setScale(Global.MAG_RATIO);
        Cursor.setPosition(Global.ScreenSize.width/2, Global.ScreenSize.height/2);
        addChild(Cursor,5);
	}
	
	/**
	 * Called by name from the menu button; it replaces this scene with the start screen.
	 */
	public void GoMenu()
	{
	    CCScene scene = CCScene.node();
	    scene.addChild(new StartGameLayer());
	    CCDirector.sharedDirector().replaceScene(scene);
	}
	
	/**
	 * Picks the normal and pressed images from Global.VolumeFlag, then replaces the previous
	 * volume menu so that only one stays on screen.
	 */
	public void DrawVolumeButton()
	{  
		CCSprite normal , selected;
		if(Global.VolumeFlag)
			normal = CCSprite.sprite("Volume11.png");
		else
			normal = CCSprite.sprite("Volume21.png");
		
		if(Global.VolumeFlag)
			selected = CCSprite.sprite("Volume12.png");
		else
			selected = CCSprite.sprite("Volume22.png");

		// onVolume is given by name; the item calls that method on this layer when it is pressed.
		CCMenuItemSprite item = CCMenuItemSprite.item(normal,selected, this, "onVolume");
		item.setScale(Global.MAG_RATIO);
		
		removeChild(VolumeMenu,true);
		VolumeMenu = CCMenu.menu(item);
		VolumeMenu.setPosition(30.0f*Global.TRS_RATIO_X,304.0f*Global.TRS_RATIO_Y);
	    addChild(VolumeMenu,3);
	}
		
	public void onVolume()
	{
		// The flag flips before the redraw, so the new button shows the new state. The redraw
		// replaces the previous menu.
		Global.VolumeFlag = !Global.VolumeFlag;
		DrawVolumeButton();
		Global.Mute();
	}
	
	/**
	 * Adds a one-item menu at (x, y) whose item calls the method named FuncName on this layer, as
	 * with GoMenu and onRestart.
	 */
	public void MakeMenu(String Normal,String Select,float x,float y,String FuncName)
	{  
		CCMenuItemImage item = CCMenuItemImage.item(Normal, Select, this, FuncName);
		item.setScale(Global.MAG_RATIO);
		
		CCMenu menu =  CCMenu.menu(item);
		menu.setPosition(x, y);
	    addChild(menu,3);
	}
	
	/**
	 * Rebuilds the weapon strip from scratch. It removes the old layer, then draws one icon per
	 * unspent weapon, from mCurrentWeaponNum to nWeapon - 1, 25 units apart from x = 390. Example:
	 * four weapons after one throw draw three icons at 390, 415 and 440, each times TRS_RATIO_X.
	 */
	public void DrawWeaponLayer()
	{
	    if ( WeaponLayer != null )
	    	removeChild(WeaponLayer,true);

	    WeaponLayer = CCLayer.node();
	    
	    // A current weapon of kind 3 becomes kind 2, and the array itself changes, so both the
	    // icon and MakeSlice's force check see 2. Once every weapon is spent, this reads slot
	    // nWeapon, which holds 0.
	    if ( ArrayWeapon[mCurrentWeaponNum] == 3 )
	    	ArrayWeapon[mCurrentWeaponNum] = 2;

	    int j = 0; 
	 
	    for ( int i = mCurrentWeaponNum; i < nWeapon; ++i )
	    {
	    	String WeaponName = String.format("Bomb%d.png",ArrayWeapon[i]);
	        CCSprite Bomb = CCSprite.sprite(WeaponName);
	        Bomb.setScale(Global.MAG_RATIO);
	        Bomb.setPosition((j++*25+390)*Global.TRS_RATIO_X,20.0f*Global.TRS_RATIO_Y);
	        WeaponLayer.addChild(Bomb);
	    }
	    
	    addChild(WeaponLayer,4);
	}
	
	/**
	 * Tears the level down before leaving. It first stops every scheduled callback so no tick runs
	 * on a half-removed layer, then removes block polygons and man sprites, destroys man and
	 * bottle bodies, ends every fire and finally drops all children.
	 */
	public void RemoveLayer()
	{
	    unscheduleAllSelectors();
	    
	    Iterator<Body> arraybody = BodyIterator();
	    while(arraybody.hasNext()){
	    	Body b = arraybody.next();
	        CCSprite sprite = (CCSprite)b.getUserData();
	        if (sprite != null) {
	        	// Tag = index*10000 + style*100 + num; for example, 70302 decodes to index 7,
	        	// style 3 and num 2.
	        	int bodyIndex = sprite.getTag()/10000;
	            if ( BodyLayer[bodyIndex] != null )
	            	removeChild(BodyLayer[bodyIndex],true);
	            
	            int style = (sprite.getTag()%10000)/100;
	            if ( ManSprite[bodyIndex] != null )
	            	removeChild(ManSprite[bodyIndex],true);
	             
	            // Only men (style 5) and bottles (style 6) are destroyed here; block bodies stay
	            // in the world.
	            if ( style >= 5 )
	            {
	                if ( sprite != null )
	                	removeChild(sprite,true);
	                
	                world.destroyBody(b);
	                // remove acts on the Array copy made by BodyIterator, not on the world's own
	                // list.
	                arraybody.remove();
	            }
	        }
	    }

	    removeChild(Cursor,true);
	   
	    // Runs from 0 to nFire inclusive. Slot 0 is never filled, so the null check skips it.
	    for ( int i = 0; i <= nFire; ++i )
	    {
	    	EndFire[i] = true; 
	        if ( FireLayer[i] != null )
	        	removeChild(FireLayer[i],true);
	    }
	 
	    removeAllChildren(true);	    
	}
 
	/**
	 * Does nothing once TimeOver is set, so a decided level goes on to the LevelEnd that GameWon
	 * scheduled. Otherwise it tears this layer down and starts a fresh Level, which reads
	 * Global.CurrentLevel again.
	 */
	public void onRestart()
	{
	    if ( !TimeOver )
	    {
	        RemoveLayer();
	        CCScene scene = CCScene.node();
	        scene.addChild(new Level());
	        CCDirector.sharedDirector().replaceScene(scene);
	    }
	}
 
	/**
	 * Creates one dynamic box body from level data and registers it with the drawing and game
	 * state. X and Y are layout units, with Y measured down from the top of a 320-high layout, and
	 * Ang is in degrees. The box size comes from PatternWidth and PatternHeight, and the sprite
	 * carries the packed tag. The sprite itself is parked at (-300, -300): DrawPolygon draws
	 * blocks, ManSprite shows men, and Update moves a bottle's own sprite.
	 */
	public void MakeBody( int Style, int Num, float X, float Y, float Ang ) // Style: STONE(1),BOX(2),WOOD:(3),ICE:(4),MAN(5),BOTTLE:(6)
	{
		// Degrees to radians: 90 gives about 1.5708.
		float ang = 3.141592f*Ang/180.0f;
	    BodyDef bodyDef = new BodyDef(); 
	    CCSprite sprite = new CCSprite();

	    float x = X*4.0f*Global.g_Scale;
	    // Y = 280 lands on the floor edge set up in initPhysics: (320 - 280) * 4 * g_Scale = 160 *
	    // g_Scale, the floor's height before the PTM_RATIO division. So 280.0f - 22.0f in the
	    // level data means 22 units above the floor.
	    float y = (320-Y)*4.0f*Global.g_Scale;
	    // Indices start at 1 because InitLevelLayer resets nBody to 0.
	    ++nBody;
	    if (Style == 6)
	        ++nBottle;
	    
	 	AleadyMakeBody[nBody] = false;
	 	String FileName;
	 	switch(Style)
	 	{
		case(1) : 
		{
		 	FileName = String.format("Stone%d%d.png",Global.SIZEFLAG,Num);
			sprite = CCSprite.sprite(FileName);
			break;
		}
		case(2) : 
		{
		 	FileName = String.format("Box%d%d.png",Global.SIZEFLAG,Num);
			sprite = CCSprite.sprite(FileName);
			break;
		}
		case(3) : 
		{
		 	FileName = String.format("Wood%d%d.png",Global.SIZEFLAG,Num);
			sprite = CCSprite.sprite(FileName);
			break;
		}
		case(4) :
		{
		 	FileName = String.format("Ice%d%d.png",Global.SIZEFLAG,Num);
			sprite = CCSprite.sprite(FileName);
			break;
		}
		case(5) : 
		{
		    if ( Num == 1) sprite = CCSprite.sprite("Man10001.png",true);
		    if ( Num == 2) sprite = CCSprite.sprite("Man20001.png",true);
		    if ( Num == 3) sprite = CCSprite.sprite("Man30001.png",true);
		    if ( Num == 4) sprite = CCSprite.sprite("Man40001.png",true);
			if ( Num == 5) sprite = CCSprite.sprite("Girl10001.png",true);
			if ( Num == 6) sprite = CCSprite.sprite("Girl20001.png",true);
			break;
		}
		case(6) :
		{
		 	FileName = String.format("Bottle%d.png",Num);
			sprite = CCSprite.sprite(FileName);
			break;
		}
		}
	 	
	    sprite.setScale(Global.MAG_RATIO);
	    // Packs body index, style and number; num and style must each stay under 100 for the
	    // decode to hold. Example: a third body that is stone 1 gets 3*10000 + 100 + 1 = 30101.
	    sprite.setTag(nBody*10000+Style*100+Num);
	 
	    bodyDef.type = BodyDef.BodyType.DynamicBody;
	    bodyDef.position.set(x/Global.PTM_RATIO, y/Global.PTM_RATIO);
	    bodyDef.angle = ang;
	    Body body = world.createBody(bodyDef);
	    
	    body.setUserData(sprite);
	    body.setAwake(true);
	    
	    PolygonShape dynamicBox = new PolygonShape();
	    FixtureDef fixtureDef = new FixtureDef();
	    // setAsBox takes half extents. Wood 2 gives 4*8/64 = 0.5 and 4*58/64 = 3.625, each times
	    // g_Scale.
	    dynamicBox.setAsBox(4.0f*PatternWidth[Style][Num]/64.0f*Global.g_Scale, 4.0f*PatternHeight[Style][Num]/64.0f*Global.g_Scale);
	    fixtureDef.shape = dynamicBox;
	    fixtureDef.restitution = 0.2f;
	    fixtureDef.density = 1.0f;
	    fixtureDef.friction = 0.5f;
	    fixtureDef.isSensor = false;
	    
	    if ( Style == 5 )
	    {
	        // Staggers each man's first frame by body index, so the men do not animate in step.
	        // The 23rd body starts at 230 % 100 + 1 = 31. Every start value ends in 1, so
	        // ManAnimation's +10 steps stay on frames 1, 11, 21 and so on.
	        mCurrentManImage[nBody] = ((nBody*10)%100+1);
	        ++nMan;
	        nManBodyNum[nMan] = nBody;
	        ManType[nMan] = Num;
	        ManPos[nBody] = CGPoint.make(x,y);
	        // Nums 5 and 6 are girls. A girl starts a help-me animation 200*g_Scale to her left,
	        // which HelpMe steps at 60 Hz.
	        if (Num > 4)
	        {
	            IsGirl = true;
	            HelpMePos = CGPoint.make(x - 200.0f*Global.g_Scale, y);
	            HelpMeSprite = CCSprite.sprite("HelpMe0001.png",true);
	            addChild(HelpMeSprite,5);
	            m_nHelpMeCount = 1;
	            schedule("HelpMe",1.0f/60.0f);
	        }
	        
	        ManSprite[nBody] = new CCSprite(); 
	        // The visible man starts off screen with a placeholder frame; on its first tick
	        // ManAnimation sets the real frame and moves the sprite to ManPos.
	        ManSprite[nBody].setDisplayFrame(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("Man10001.png"));
	        ManSprite[nBody].setPosition(-300.0f,-300.0f);
	        addChild(ManSprite[nBody]);
	        fixtureDef.density = 1.0f;
	    }
	    
	    body.createFixture(fixtureDef);
	    dynamicBox.dispose();
	    addChild(sprite);
	    sprite.setPosition(-300.0f,-300.0f);	   
	}
 
	/**
	 * Replaces the speech sprite with frame m_nHelpMeCount on each tick. At frame 66 the sprite is
	 * added and removed in the same tick and the callback unschedules itself, so the animation
	 * plays once.
	 */
	public void HelpMe(float dt)
	{
	    removeChild(HelpMeSprite,true);
	    HelpMeSprite = CCSprite.sprite(String.format("HelpMe%04d.png",m_nHelpMeCount),true);
	    HelpMeSprite.setScale(Global.MAG_RATIO);
	    HelpMeSprite.setPosition(HelpMePos);
	    addChild(HelpMeSprite,5);

	    if ( m_nHelpMeCount == 66 )
	    {
	        unschedule("HelpMe");
	        removeChild(HelpMeSprite,true);
	    }
	    m_nHelpMeCount++;
	}
	
	/**
	 * Each LoadLevelN calls MakeBody with (style, num, x, y, angle) and then sets the weapon count
	 * and kinds. The order of the calls fixes the body indices, and DrawWeaponLayer and the touch
	 * handler read the weapon list.
	 */
	public void LoadLevel1()
	{
		MakeBody(1,1,127.0f,280.0f-22.0f,0.0f);
		MakeBody(1,1,359.0f,280.0f-22.0f,0.0f);
		
		MakeBody(2,4,243.0f,280.0f-22.0f,0.0f);
		
		MakeBody(3,1,185.0f,280.0f-51.0f,0.0f);
		MakeBody(3,1,301.0f,280.0f-51.0f,0.0f);
		
		MakeBody(4,2,185.0f,199.0f,0.0f);
		MakeBody(4,2,287.0f,199.0f,0.0f);
		MakeBody(4,1,236.0f,170.0f,0.0f);
		
		MakeBody(4,3,188.0f,134.0f,0.0f);
		MakeBody(4,3,232.0f,134.0f,0.0f);
		MakeBody(4,3,239.0f,134.0f,0.0f);
		MakeBody(4,3,284.0f,134.0f,0.0f);
		
		MakeBody(4,4,235.0f,98.0f,0.0f);
		MakeBody(4,5,188.0f,101.0f,0.0f);
		MakeBody(4,5,284.0f,101.0f,0.0f);
		MakeBody(4,5,284.0f,79.0f,0.0f);
		MakeBody(4,5,188.0f,79.0f,0.0f);
		MakeBody(4,6,178.0f,90.0f,0.0f);
		MakeBody(4,6,198.0f,90.0f,0.0f);
		MakeBody(4,6,274.0f,90.0f,0.0f);
		MakeBody(4,6,294.0f,90.0f,0.0f);
		
		MakeBody(5,1,185.0f,264.5f,0.0f);
		MakeBody(5,3,302.5f,266.0f,0.0f);
		MakeBody(5,2,235.0f,72.0f,0.0f);
		
		MakeBody(6,1,188.0f,62.0f,0.0f);
		MakeBody(6,2,283.5f,61.5f,0.0f);
		// Four weapons: the first is kind 2 and the rest are kind 3, each of which shows as 2 once
		// it becomes current.
		nWeapon = 4;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel2()
	{		
		MakeBody(2,4,137.0f,280.0f-22.0f,0.0f);
		MakeBody(2,4,235.0f,280.0f-22.0f,0.0f);
		MakeBody(2,4,337.0f,280.0f-22.0f,0.0f);
		
		MakeBody(3,2,159.0f,251.0f,0.0f);
		MakeBody(3,2,209.0f,251.0f,0.0f);
		MakeBody(3,2,261.0f,251.0f,0.0f);
		MakeBody(3,2,311.0f,251.0f,0.0f);
		
		MakeBody(3,1,177.0f,185.0f,0.0f);
		MakeBody(3,1,293.0f,185.0f,0.0f);
		
		MakeBody(3,3,220.0f,127.0f,0.0f);
		MakeBody(3,3,235.0f,127.0f,0.0f);
		MakeBody(3,3,249.0f,127.0f,0.0f);
		
		MakeBody(4,3,184.0f,218.0f,90.0f);
		MakeBody(4,3,286.0f,218.0f,90.0f);
		MakeBody(4,6,167.0f,207.0f,0.0f);
		MakeBody(4,6,298.0f,207.0f,0.0f);
		MakeBody(4,1,234.0f,113.0f,0.0f);
		MakeBody(4,1,234.0f,77.0f,0.0f);
		
		MakeBody(2,1,189.0f,95.0f,0.0f);
		MakeBody(2,1,211.0f,95.0f,0.0f);
		MakeBody(2,1,234.0f,95.0f,0.0f);
		MakeBody(2,1,257.0f,95.0f,0.0f);
		MakeBody(2,1,279.0f,95.0f,0.0f);
		
		MakeBody(2,2,235.0f,214.0f,0.0f);
		
		MakeBody(2,3,234.0f,156.0f,0.0f);
		
		MakeBody(5,1,279.0f,162.5f,0.0f);
		MakeBody(5,2,337.0f,218.0f,0.0f);
		MakeBody(5,3,182.5f,266.0f,0.0f);
		MakeBody(5,4,130.0f,223.0f,0.0f);
		
		MakeBody(6,2,342.5f,164.5f,0.0f);
		MakeBody(6,3,126.5f,166.5f,0.0f);
		
		nWeapon = 3;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
	}
 
	public void LoadLevel3()
	{
		MakeBody(4,1,140.0f,151.0f,0.0f);
		MakeBody(4,1,331.0f,151.0f,0.0f);
		
		MakeBody(3,6,103.0f,260.0f,0.0f);
		MakeBody(3,6,130.0f,260.0f,0.0f);
		MakeBody(3,6,174.0f,260.0f,0.0f);
		MakeBody(3,6,204.0f,260.0f,0.0f);
		MakeBody(3,6,274.0f,260.0f,0.0f);
		MakeBody(3,6,302.0f,260.0f,0.0f);
		MakeBody(3,6,344.0f,260.0f,0.0f);
		MakeBody(3,6,364.0f,260.0f,0.0f);

		MakeBody(3,5,117.0f,231.0f,0.0f);
		MakeBody(3,5,188.0f,231.0f,0.0f);
		MakeBody(3,5,286.0f,231.0f,0.0f);
		MakeBody(3,5,350.0f,231.0f,0.0f);

		MakeBody(3,2,127.0f,195.0f,0.0f);
		MakeBody(3,2,178.0f,195.0f,0.0f);
		MakeBody(3,2,230.0f,195.0f,0.0f);
		MakeBody(3,2,238.0f,195.0f,0.0f);
		MakeBody(3,2,291.0f,195.0f,0.0f);
		MakeBody(3,2,340.0f,195.0f,0.0f);

		// Opposite angles tilt the two pieces toward each other; MakeBody converts both to
		// radians.
		MakeBody(3,2,214.0f,190.0f,-50.0f);
		MakeBody(3,2,254.0f,190.0f, 50.0f);
		
		MakeBody(3,2,230.0f,253.0f,0.0f);
		MakeBody(3,2,238.0f,253.0f,0.0f);
		
		MakeBody(3,4,152.0f,162.0f,0.0f);
		MakeBody(3,4,315.0f,162.0f,0.0f);
		MakeBody(3,7,234.0f,162.0f,0.0f);
		
		MakeBody(2,1,90.0f,133.0f,0.0f);
	    MakeBody(2,1,177.0f,133.0f,0.0f);
		MakeBody(2,1,290.0f,133.0f,0.0f);
		MakeBody(2,1,377.0f,133.0f,0.0f);

		MakeBody(5,1,152.0f,266.0f,0.0f);
		MakeBody(5,4,322.0f,266.0f,0.0f);

		MakeBody(6,1,234.0f,145.0f,0.0f);
		nWeapon = 3;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
	}
 
	public void LoadLevel4()
	{
		MakeBody(1,1,236.0f,280.0f-20.0f,0.0f);
		
		MakeBody(1,2,198.0f,280.0f-20.0f,0.0f);
		MakeBody(1,2,272.0f,280.0f-20.0f,0.0f);
		
		MakeBody(1,3,207.0f,280.0f-29.0f-20.0f,0.0f);
		MakeBody(1,3,265.0f,280.0f-29.0f-20.0f,0.0f);
		
		MakeBody(2,2,236.0f,202.0f,0.0f);
		
		MakeBody(2,1,196.0f,141.0f,0.0f);
		MakeBody(2,1,277.0f,141.0f,0.0f);
		
		MakeBody(4,1,236.0f,173.0f,0.0f);
		MakeBody(4,7,179.0f,159.0f,0.0f);
		
		MakeBody(4,7,294.0f,159.0f,0.0f);
		
		MakeBody(4,3,218.0f,137.0f,0.0f);
		MakeBody(4,3,254.0f,137.0f,0.0f);
		MakeBody(4,3,237.0f,104.0f,90.0f);
		
		MakeBody(5,1,163.0f,266.5f,0.0f);
		MakeBody(5,2,312.0f,263.0f,0.0f);
		MakeBody(5,4,232.0f,87.0f,0.0f);
		MakeBody(5,5,188.5f,207.5f,0.0f);
		
		MakeBody(6,1,277.0f,118.0f,0.0f);
		MakeBody(6,2,273.5f,210.5f,0.0f);
		MakeBody(6,2,195.5f,117.5f,0.0f);
		MakeBody(6,3,235.5f,154.5f,0.0f);
		nWeapon = 4;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel5()
	{
	    MakeBody(1,2,345.0f,280.0f-18.0f,0.0f);
	    MakeBody(1,2,238.0f,280.0f-18.0f,0.0f);
	    MakeBody(1,2,129.0f,280.0f-18.0f,0.0f);

	    MakeBody(1,4,231.0f,219.0f,0.0f);
	    MakeBody(3,1,180.0f,233.0f,0.0f);
	    MakeBody(3,1,294.0f,233.0f,0.0f);
	    MakeBody(3,8,236.0f,117.0f,0.0f);
	    
	    MakeBody(2,4,236.0f,190.0f,0.0f);
	    MakeBody(2,2,237.0f,146.0f,0.0f);
	    MakeBody(2,1,238.0f,99.0f,0.0f);
	    
	    MakeBody(5,1,277.0f,196.5f,0.0f);
	    MakeBody(5,2,140.0f,207.0f,0.0f);
	    MakeBody(5,5,293.0f,267.5f,0.0f);
	    MakeBody(6,1,343.0f,219.0f,0.0f);
	    MakeBody(6,2,237.5f,74.5f,0.0f);
	    MakeBody(6,3,192.5f,199.5f,0.0f);  	 
	    nWeapon = 4;
	    ArrayWeapon[0] = 1;
	    ArrayWeapon[1] = 3;
	    ArrayWeapon[2] = 3;
	    ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel6()
	{
		MakeBody(1,6,189.0f,217.0f,0.0f);
		MakeBody(1,6,291.0f,217.0f,0.0f);
		
		MakeBody(1,5,192.0f,196.0f,0.0f);
		MakeBody(1,5,287.0f,196.0f,0.0f);
		
		MakeBody(1,7,147.0f,189.0f,0.0f);
		MakeBody(1,7,333.0f,189.0f,0.0f);
		
		MakeBody(3,5,175.0f,273.0f,0.0f);
		MakeBody(3,5,319.0f,273.0f,0.0f);
		
		MakeBody(3,5,154.0f,266.0f,90.0f);
		MakeBody(3,5,298.0f,266.0f,90.0f);
		
		MakeBody(3,5,182.0f,252.0f,90.0f);
		MakeBody(3,5,326.0f,252.0f,90.0f);
		
		MakeBody(3,5,161.0f,245.0f,0.0f);
		MakeBody(3,5,305.0f,245.0f,0.0f);
		
		MakeBody(3,5,168.0f,231.0f,0.0f);
		MakeBody(3,5,326.0f,231.0f,0.0f);
		
		MakeBody(3,5,147.0f,224.0f,90.0f);
		MakeBody(3,5,305.0f,224.0f,90.0f);
		
		MakeBody(3,5,175.0f,210.0f,90.0f);
		MakeBody(3,5,333.0f,210.0f,90.0f);
		
		MakeBody(3,5,154.0f,203.0f,0.0f);
		MakeBody(3,5,312.0f,203.0f,0.0f);
		
		MakeBody(4,1,240.0f,231.0f,0.0f);
		
		MakeBody(4,1,182.0f,175.0f,0.0f);
		MakeBody(4,1,298.0f,175.0f,0.0f);
		
		MakeBody(2,1,150.0f,157.0f,0.0f);
		MakeBody(2,1,245.0f,157.0f,0.0f);
		MakeBody(2,1,330.0f,157.0f,0.0f);
		MakeBody(2,1,330.0f,135.0f,0.0f);
		MakeBody(2,1,147.0f,135.0f,0.0f);
		
		MakeBody(5,1,147.0f,108.5f,0.0f);
		MakeBody(5,2,245.0f,127.0f,0.0f);
		MakeBody(5,4,327.0f,127.0f,0.0f);
		MakeBody(5,6,237.5f,215.0f,0.0f);

		MakeBody(6,1,170.0f,155.0f,0.0f);
		MakeBody(6,3,310.5f,157.5f,0.0f);
		nWeapon = 3;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
	}
 
	public void LoadLevel7()
	{
		MakeBody(1,3,203.0f,272.0f,0.0f);
		MakeBody(1,3,275.0f,272.0f,0.0f);
		
		MakeBody(1,3,167.0f,250.0f,90.0f);
		MakeBody(1,3,225.0f,236.0f,90.0f);
		MakeBody(1,3,239.0f,250.0f,90.0f);
		MakeBody(1,3,297.0f,236.0f,90.0f);
		
		MakeBody(1,3,189.0f,214.0f,0.0f);
		MakeBody(1,3,261.0f,214.0f,0.0f);
		MakeBody(1,3,239.0f,200.0f,0.0f);
		
		MakeBody(1,3,203.0f,178.0f,90.0f);
		MakeBody(1,3,261.0f,163.0f,90.0f);
		
		MakeBody(2,3,174.0f,185.0f,0.0f);
		MakeBody(2,2,290.0f,185.0f,0.0f);
		
		MakeBody(2,5,174.0f,141.0f,0.0f);
		
		MakeBody(5,1,232.0f,177.5f,0.0f);
		MakeBody(5,2,268.0f,248.0f,0.0f);
		MakeBody(5,4,195.0f,252.0f,0.0f);
		MakeBody(5,5,289.5f,146.5f,0.0f);
		
		nWeapon = 4;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
	
	public void LoadLevel8()
	{  
		MakeBody(1,3,127.0f,253.0f,90.0f);
		MakeBody(1,3,127.0f,195.0f,90.0f);
		
		MakeBody(1,3,356.0f,253.0f,90.0f);
		MakeBody(1,3,356.0f,195.0f,90.0f);
		
		MakeBody(1,4,127.0f,159.0f,0.0f);
		MakeBody(1,4,356.0f,159.0f,0.0f);
		
		MakeBody(1,8,224.0f,253.0f,0.0f);
		MakeBody(1,8,258.0f,253.0f,0.0f);
		
		MakeBody(1,8,258.0f,179.0f,0.0f);
		MakeBody(1,8,224.0f,179.0f,0.0f);
		
		MakeBody(1,7,219.0f,146.0f,90.0f);
		MakeBody(1,7,261.0f,146.0f,90.0f);
		
		MakeBody(3,4,240.0f,212.0f,0.0f);
		
		MakeBody(3,4,240.0f,138.0f,0.0f);
		
		MakeBody(3,4,240.0f,130.0f,0.0f);
		
		MakeBody(4,3,216.0f,253.0f,0.0f);
		MakeBody(4,3,266.0f,253.0f,0.0f);
		
		MakeBody(4,3,265.0f,179.0f,0.0f);
		MakeBody(4,3,216.0f,179.0f,0.0f);
		
		MakeBody(4,3,216.0f,97.0f,0.0f);
		MakeBody(4,3,264.0f,97.0f,0.0f);
		
		MakeBody(4,1,240.0f,61.0f,0.0f);
		
		MakeBody(5,1,93.0f,137.5f,0.0f); 
		MakeBody(5,1,320.0f,267.5f,0.0f);
		
		MakeBody(5,2,164.0f,134.0f,0.0f);
		MakeBody(5,2,394.0f,262.0f,0.0f);
		
		MakeBody(5,3,321.5f,138.0f,0.0f);
		MakeBody(5,3,92.5f,267.0f,0.0f);
		
		MakeBody(5,4,391.0f,140.0f,0.0f);
		MakeBody(5,4,167.0f,269.0f,0.0f);
		
		MakeBody(5,6,240.5f,115.0f,0.0f);
		
		MakeBody(6,1,283.0f,41.0f,0.0f);
		MakeBody(6,2,197.5f,40.5f,0.0f);
		// A single weapon of kind 1, so this level's only tap also fires a bomb blast and pushes
		// the second-cut pieces with force 300.
		nWeapon = 1;
		ArrayWeapon[0] = 1;
	}

	public void LoadLevel9()
	{
		MakeBody(1,2,61.0f,271.0f,90.0f);
		MakeBody(1,2,133.0f,271.0f,90.0f);
		
		MakeBody(1,2,338.0f,271.0f,90.0f);
		MakeBody(1,2,410.0f,271.0f,90.0f);
		
		MakeBody(1,2,90.0f,244.0f,0.0f);
		MakeBody(1,2,104.0f,244.0f,0.0f);
		
		MakeBody(1,2,367.0f,244.0f,0.0f);
		MakeBody(1,2,381.0f,244.0f,0.0f);
		
		MakeBody(1,9,97.0f,271.0f,0.0f);
		MakeBody(1,9,374.0f,271.0f,0.0f);
		
		MakeBody(1,1,61.0f,243.0f,0.0f);
		MakeBody(1,1,410.0f,243.0f,0.0f);
		
		MakeBody(1,1,133.0f,243.0f,0.0f);
		MakeBody(1,1,338.0f,243.0f,0.0f);
		
		MakeBody(1,4,97.0f,215.0f,0.0f);
		MakeBody(1,4,374.0f,215.0f,0.0f);
		
		MakeBody(1,4,236.0f,161.0f,90.0f);
		
		MakeBody(1,3,236.0f,248.0f,90.0f);
		
		MakeBody(1,8,200.0f,215.0f,90.0f);
		MakeBody(1,8,272.0f,215.0f,90.0f);
		
		MakeBody(3,8,222.0f,248.0f,90.0f);
		MakeBody(3,8,250.0f,248.0f,90.0f);
		
		MakeBody(3,8,90.0f,179.0f,90.0f);
		MakeBody(3,8,140.0f,179.0f,90.0f);
		
		MakeBody(3,8,331.0f,179.0f,90.0f);
		MakeBody(3,8,381.0f,179.0f,90.0f);
		
		MakeBody(3,8,90.0f,107.0f,90.0f);
		MakeBody(3,8,140.0f,107.0f,90.0f);
		
		MakeBody(3,8,331.0f,107.0f,90.0f);
		MakeBody(3,8,381.0f,107.0f,90.0f);
		
		MakeBody(3,8,214.0f,45.0f,90.0f);
		MakeBody(3,8,258.0f,45.0f,90.0f);
		
		MakeBody(3,8,112.0f,143.0f,0.0f);
		MakeBody(3,8,359.0f,143.0f,0.0f);
		
		MakeBody(3,8,236.0f,80.0f,0.0f);
		
		MakeBody(3,4,236.0f,91.0f,0.0f);
		
		MakeBody(3,4,112.0f,74.0f,0.0f);
		MakeBody(3,4,359.0f,76.0f,0.0f);
		
		MakeBody(3,6,111.0f,63.0f,90.0f);
		MakeBody(3,6,359.0f,63.0f,90.0f);
		
		MakeBody(3,5,111.0f,49.0f,0.0f);
		MakeBody(3,5,359.0f,49.0f,0.0f);
		
		MakeBody(3,1,222.0f,153.0f,90.0f);                    
		MakeBody(3,1,250.0f,153.0f,90.0f);
		
		MakeBody(5,1,281.0f,196.5f,0.0f);
		MakeBody(5,1,358.0f,193.0f,0.0f);
		
		MakeBody(5,2,115.0f,189.0f,0.0f);
		MakeBody(5,3,191.5f,197.0f,0.0f);
		
		MakeBody(5,3,114.5f,122.0f,0.0f);
		MakeBody(5,4,357.0f,123.0f,0.0f);
		
		MakeBody(5,5,235.5f,62.5f,0.0f);
		nWeapon = 3;
		ArrayWeapon[0] = 1;
		ArrayWeapon[1] = 1;
		ArrayWeapon[2] = 3;
	}
	
	public void LoadLevel10()
	{
		MakeBody(1,6,105.0f,280.0f-49.0f,0.0f);
		
		MakeBody(1,9,201.0f,280.0f-7.0f,0.0f);
		MakeBody(1,9,105.0f,280.0f-7.0f,0.0f);
		MakeBody(1,9,289.0f,280.0f-7.0f,0.0f);
		
		MakeBody(1,9,105.0f,280.0f-28.0f,90.0f);
		MakeBody(1,9,383.0f,280.0f-42.0f,90.0f);
		MakeBody(1,9,383.0f,280.0f-14.0f,90.0f);
		
		MakeBody(1,9,295.0f,280.0f-44.0f,90.0f);
		
		MakeBody(1,9,172.0f,144.0f,90.0f);
		MakeBody(1,9,200.0f,72.0f,90.0f);
		
		MakeBody(1,4,245.0f,280.0f-21.0f,0.0f);
		
		MakeBody(1,9,197.0f,238.0f,90.0f);
		
		MakeBody(1,5,219.0f,280.0f-42.0f,0.0f);
		MakeBody(1,5,271.0f,280.0f-42.0f,0.0f);
		MakeBody(1,5,111.0f,145.0f,0.0f);
		
		MakeBody(1,8,245.0f,220.0f,90.0f);
		
		MakeBody(3,1,149.0f,280.0f-63.0f,0.0f);
		MakeBody(3,1,336.0f,280.0f-63.0f,0.0f);
		MakeBody(3,1,149.0f,93.0f,0.0f);
		
		MakeBody(3,9,143.0f,162.0f,0.0f);
		MakeBody(3,9,346.0f,162.0f,0.0f);
		MakeBody(3,9,346.0f,97.0f,0.0f);
		
		MakeBody(3,2,245.0f,212.0f,90.0f);
		MakeBody(3,2,245.0f,146.0f,90.0f);
		MakeBody(3,2,245.0f,80.0f,90.0f);
		
		MakeBody(3,2,119.0f,129.0f,0.0f);
		MakeBody(3,2,161.0f,129.0f,0.0f);
		
		MakeBody(3,2,220.0f,179.0f,0.0f);
		MakeBody(3,2,270.0f,179.0f,0.0f);
		
		MakeBody(3,2,270.0f,113.0f,0.0f);
		MakeBody(3,2,220.0f,113.0f,0.0f);
		
		MakeBody(3,2,320.0f,130.0f,0.0f);
		MakeBody(3,2,371.0f,130.0f,0.0f);
		
		MakeBody(3,7,101.0f,196.0f,90.0f);
		MakeBody(3,7,197.0f,196.0f,90.0f);
		MakeBody(3,7,292.0f,196.0f,90.0f);
		MakeBody(3,7,387.0f,196.0f,90.0f);
		
		MakeBody(3,3,101.0f,178.0f,90.0f);
		MakeBody(3,3,197.0f,178.0f,90.0f);
		MakeBody(3,3,292.0f,178.0f,90.0f);
		MakeBody(3,3,387.0f,178.0f,90.0f);
		
		MakeBody(2,3,143.0f,188.0f,0.0f);
		MakeBody(2,3,346.0f,188.0f,0.0f);
		
		MakeBody(5,1,245.0f,126.5f,0.0f);
		MakeBody(5,2,243.0f,189.0f,0.0f);
		
		MakeBody(5,3,345.5f,144.0f,0.0f);
		MakeBody(5,4,138.0f,146.0f,0.0f);
		
		MakeBody(5,5,345.5f,263.5f,0.0f);
		
		MakeBody(6,1,245.0f,63.0f,0.0f);
		MakeBody(6,2,291.5f,160.5f,0.0f);
		MakeBody(6,3,153.5f,74.5f,0.0f);
		nWeapon = 3;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
	}

	public void LoadLevel11()
	{
		MakeBody(3,5,240.0f,266.0f,90.0f);
		
		MakeBody(3,7,178.0f,144.0f,90.0f);
		MakeBody(3,7,203.0f,144.0f,90.0f);
		MakeBody(3,7,225.0f,144.0f,90.0f);
		MakeBody(3,7,257.0f,144.0f,90.0f);
		MakeBody(3,7,277.0f,144.0f,90.0f);
		MakeBody(3,7,302.0f,144.0f,90.0f);

		MakeBody(3,1,240.0f,280.0f-35.0f,0.0f);
		
		MakeBody(3,9,190.0f,202.0f,90.0f);
		MakeBody(3,9,217.0f,202.0f,90.0f);
		MakeBody(3,9,265.0f,202.0f,90.0f);
		MakeBody(3,9,290.0f,202.0f,90.0f);
		
		MakeBody(3,2,203.0f,162.0f,90.0f);
		MakeBody(3,2,277.0f,162.0f,90.0f);
		
		MakeBody(3,2,178.0f,126.0f,90.0f);
		MakeBody(3,2,240.0f,126.0f,90.0f);
		MakeBody(3,2,302.0f,126.0f,90.0f);
		
		MakeBody(5,1,290.0f,106.5f,0.0f);
		MakeBody(5,2,240.0f,219.0f,0.0f);
		MakeBody(5,3,189.5f,108.0f,0.0f);
		
		MakeBody(5,4,149.0f,267.0f,0.0f);
		MakeBody(5,4,240.0f,109.0f,0.0f);
		MakeBody(5,5,330.5f,263.5f,0.0f);
		
		MakeBody(6,1,278.0f,225.0f,0.0f);
		MakeBody(6,2,203.5f,224.5f,0.0f);
		nWeapon = 2;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 3;
	}
 
	public void LoadLevel12()
	{
		MakeBody(1,1,124.0f,280.0f-21.0f,0.0f);
		MakeBody(1,1,240.0f,280.0f-21.0f,0.0f);
		MakeBody(1,1,356.0f,280.0f-21.0f,0.0f);
		
		MakeBody(1,1,124.0f,138.0f,0.0f);
		MakeBody(1,1,240.0f,138.0f,0.0f);
		MakeBody(1,1,356.0f,138.0f,0.0f);
		
		MakeBody(1,8,102.0f,203.0f,0.0f);
		MakeBody(1,8,146.0f,203.0f,0.0f);
		MakeBody(1,8,222.0f,203.0f,0.0f);
		MakeBody(1,8,256.0f,203.0f,0.0f);
		MakeBody(1,8,334.0f,203.0f,0.0f);
		MakeBody(1,8,378.0f,203.0f,0.0f);
		
		MakeBody(1,5,124.0f,228.0f,90.0f);
		MakeBody(1,5,356.0f,228.0f,90.0f);
		
		MakeBody(1,6,240.0f,96.0f,0.0f);
		MakeBody(1,4,240.0f,82.0f,0.0f);
		
		MakeBody(3,1,124.0f,167.0f,0.0f);
		MakeBody(3,1,240.0f,167.0f,0.0f);
		MakeBody(3,1,356.0f,167.0f,0.0f);
		
		MakeBody(3,1,124.0f,110.0f,0.0f);
		MakeBody(3,1,240.0f,110.0f,0.0f);
		MakeBody(3,1,356.0f,110.0f,0.0f);

		MakeBody(2,1,403.0f,92.0f,0.0f);
		MakeBody(5,1,350.0f,88.5f,0.0f);
		
		MakeBody(5,3,134.5f,90.0f,0.0f);
		MakeBody(5,4,124.0f,211.0f,0.0f);
		MakeBody(5,4,356.0f,211.0f,0.0f);
		
		MakeBody(5,5,306.5f,149.5f,0.0f);
		
		MakeBody(6,1,397.0f,150.0f,0.0f);
		MakeBody(6,2,182.5f,146.5f,0.0f);
		MakeBody(6,3,82.5f,150.5f,0.0f);
		MakeBody(6,3,82.5f,91.5f,0.0f);
		nWeapon = 4;
		ArrayWeapon[0] = 1;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel13()
	{
		MakeBody(1,1,177.0f,280.0f-23.0f,0.0f);
		MakeBody(1,1,302.0f,280.0f-23.0f,0.0f);
		
		MakeBody(4,1,146.0f,221.0f,90.0f);
		MakeBody(4,1,209.0f,221.0f,90.0f);
		MakeBody(4,1,271.0f,221.0f,90.0f);
		MakeBody(4,1,332.0f,221.0f,90.0f);
		
		MakeBody(4,7,177.0f,156.0f,0.0f);
		MakeBody(4,7,240.0f,156.0f,0.0f);
		MakeBody(4,7,302.0f,156.0f,0.0f);
		
		MakeBody(4,5,206.0f,144.0f,0.0f);
		MakeBody(4,5,274.0f,144.0f,0.0f);
		
		MakeBody(4,3,215.0f,111.0f,0.0f);
		MakeBody(4,3,264.0f,111.0f,0.0f);
		
		MakeBody(4,3,240.0f,79.0f,90.0f);
		
		MakeBody(5,1,169.0f,133.0f,0.0f);
		MakeBody(5,2,307.0f,129.0f,0.0f);
		MakeBody(5,3,302.0f,220.0f,0.0f);
		MakeBody(5,4,177.0f,221.0f,0.0f);
		
		MakeBody(5,5,240.0f,58.5f,0.0f);
		
		MakeBody(6,1,240.0f,136.0f,0.0f);
		nWeapon = 4;
		ArrayWeapon[0] = 1;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}

	public void LoadLevel14()
	{
		MakeBody(3,5,139.0f,272.0f,0.0f);
		MakeBody(3,5,249.0f,272.0f,0.0f);
		MakeBody(3,5,357.0f,272.0f,0.0f);
		
		MakeBody(3,5,125.0f,244.0f,0.0f);
		MakeBody(3,5,235.0f,244.0f,0.0f);
		MakeBody(3,5,343.0f,244.0f,0.0f);
		
		MakeBody(3,5,204.0f,216.0f,0.0f);
		MakeBody(3,5,278.0f,216.0f,0.0f);
		
		MakeBody(3,5,174.0f,180.0f,0.0f);
		MakeBody(3,5,204.0f,180.0f,0.0f);
		MakeBody(3,5,277.0f,180.0f,0.0f);
		MakeBody(3,5,308.0f,180.0f,0.0f);
		
		MakeBody(3,5,118.0f,280.0f-15.0f,90.0f);
		MakeBody(3,5,228.0f,280.0f-15.0f,90.0f);
		MakeBody(3,5,336.0f,280.0f-15.0f,90.0f);
		
		MakeBody(3,5,146.0f,280.0f-29.0f,90.0f);
		MakeBody(3,5,256.0f,280.0f-29.0f,90.0f);
		MakeBody(3,5,364.0f,280.0f-29.0f,90.0f);
		
		MakeBody(3,5,183.0f,280.0f-71.0f,90.0f);
		MakeBody(3,5,299.0f,280.0f-71.0f,90.0f);
		
		MakeBody(3,1,183.0f,280.0f-50.0f,0.0f);
		MakeBody(3,1,299.0f,280.0f-50.0f,0.0f);
		
		MakeBody(3,1,241.0f,280.0f-226.0f,0.0f);
		MakeBody(3,1,200.0f,280.0f-163.0f,70.0f);
		MakeBody(3,1,281.5f,280.0f-163.0f,-70.0f);
		
		MakeBody(3,4,189.0f,280.0f-89.0f,0.0f);
		MakeBody(3,4,293.0f,280.0f-89.0f,0.0f);
		MakeBody(3,4,241.0f,280.0f-111.0f,0.0f);
		
		MakeBody(3,3,214.0f,280.0f-78.0f,0.0f);
		MakeBody(3,3,268.0f,280.0f-78.0f,0.0f);
		
		MakeBody(5,4,138.0f,280.0f-70.0f,0.0f);
		MakeBody(5,5,240.5f,148.5f,0.0f);
		nWeapon = 4;
		ArrayWeapon[0] = 1;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel15()
	{
		MakeBody(1,1,180.0f,280.0f-22.0f,0.0f);
		MakeBody(1,1,305.0f,280.0f-22.0f,0.0f);
		
		MakeBody(1,3,240.0f,280.0f-7.0f,0.0f);
		
		MakeBody(1,2,172.0f,230.0f,90.0f);
		MakeBody(1,2,307.0f,230.0f,90.0f);
		
		MakeBody(2,4,206.0f,215.0f,0.0f);
		MakeBody(2,4,273.0f,215.0f,0.0f);
		
		MakeBody(2,3,218.0f,171.0f,0.0f);
		MakeBody(2,2,262.0f,171.0f,0.0f);
		
		MakeBody(2,1,185.0f,124.0f,0.0f);
		MakeBody(2,1,294.0f,124.0f,0.0f);
		
		MakeBody(3,1,240.0f,142.0f,0.0f);
		
		MakeBody(4,6,240.0f,131.0f,90.0f);
		
		MakeBody(4,7,240.0f,120.0f,0.0f);
		
		MakeBody(5,1,365.0f,264.5f,0.0f);
		MakeBody(5,2,112.0f,261.0f,0.0f);
		MakeBody(5,3,300.5f,209.0f,0.0f);
		
		MakeBody(5,4,240.0f,253.0f,0.0f);
		
		MakeBody(5,5,190.5f,206.5f,0.0f);
		
		MakeBody(6,1,155.0f,210.0f,0.0f);
		MakeBody(6,2,239.5f,99.5f,0.0f);
		MakeBody(6,3,325.5f,211.5f,0.0f);
		nWeapon = 4;
		ArrayWeapon[0] = 1;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel16()
	{
		MakeBody(3,6,215.0f,280.0f-7.0f,90.0f);
		MakeBody(3,6,259.0f,280.0f-7.0f,90.0f);
		
		MakeBody(3,6,193.0f,280.0f-21.0f,90.0f);
		MakeBody(3,6,237.0f,280.0f-21.0f,90.0f);
		MakeBody(3,6,281.0f,280.0f-21.0f,90.0f);
		
		MakeBody(3,6,215.0f,280.0f-35.0f,90.0f);
		MakeBody(3,6,259.0f,280.0f-35.0f,90.0f);
		
		MakeBody(3,6,193.0f,280.0f-49.0f,90.0f);
		MakeBody(3,6,237.0f,280.0f-49.0f,90.0f);
		MakeBody(3,6,281.0f,280.0f-49.0f,90.0f);
		
		MakeBody(3,6,215.0f,280.0f-63.0f,90.0f);
		MakeBody(3,6,259.0f,280.0f-63.0f,90.0f);
		MakeBody(3,6,193.0f,280.0f-77.0f,90.0f);
		MakeBody(3,6,237.0f,280.0f-77.0f,90.0f);
		MakeBody(3,6,281.0f,280.0f-77.0f,90.0f);
		
		MakeBody(3,3,175.0f,280.0f-7.0f,0.0f);
		MakeBody(3,3,175.0f,280.0f-35.0f,0.0f);
		MakeBody(3,3,175.0f,280.0f-63.0f,0.0f);
		MakeBody(3,3,299.0f,280.0f-63.0f,0.0f);
		MakeBody(3,3,299.0f,280.0f-35.0f,0.0f);
		MakeBody(3,3,299.0f,280.0f-7.0f,0.0f);
		
		MakeBody(3,2,219.0f,167.0f,0.0f);
		MakeBody(3,2,255.0f,167.0f,0.0f);
		
		MakeBody(3,1,196.0f,139.0f,75.0f);
		MakeBody(3,1,277.0f,139.0f,-75.0f);
		
		MakeBody(2,5,237.0f,116.0f,0.0f);
		
		MakeBody(5,1,139.0f,264.5f,0.0f);
		MakeBody(5,2,237.0f,75.0f,0.0f);
		MakeBody(5,4,330.0f,267.0f,0.0f);
		MakeBody(5,5,236.5f,179.5f,0.0f);
		nWeapon = 4;
		ArrayWeapon[0] = 1;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel17()
	{
		MakeBody(4,8,66.0f,280.0f-23.0f,0.0f);
		MakeBody(4,8,411.0f,280.0f-23.0f,0.0f);
		
		MakeBody(4,3,221.0f,250.0f,0.0f);
		MakeBody(4,3,261.0f,250.0f,0.0f);
		MakeBody(4,3,99.0f,242.0f,0.0f);
		MakeBody(4,3,157.0f,242.0f,0.0f);
		MakeBody(4,3,319.0f,242.0f,0.0f);
		MakeBody(4,3,377.0f,242.0f,0.0f);
		
		MakeBody(4,3,128.0f,275.0f,90.0f);
		MakeBody(4,3,348.0f,275.0f,90.0f);
		
		MakeBody(4,3,348.0f,210.0f,90.0f);
		MakeBody(4,3,128.0f,280.0f-70.0f,90.0f);
		
		MakeBody(4,3,240.0f,167.0f,90.0f);
		MakeBody(4,9,240.0f,217.0f,0.0f);
		
		MakeBody(4,5,128.0f,267.0f,0.0f);
		MakeBody(4,5,348.0f,267.0f,0.0f);
		MakeBody(4,5,348.0f,259.0f,0.0f);
		MakeBody(4,5,128.0f,259.0f,0.0f);
		MakeBody(4,5,74.0f,231.0f,0.0f);
		MakeBody(4,5,403.0f,231.0f,0.0f);
		
		MakeBody(4,6,70.0f,220.0f,0.0f);
		MakeBody(4,6,84.0f,220.0f,0.0f);
		MakeBody(4,6,393.0f,220.0f,0.0f);
		MakeBody(4,6,407.0f,220.0f,0.0f);
		
		MakeBody(4,6,175.0f,217.0f,90.0f);
		MakeBody(4,6,302.0f,217.0f,90.0f);
		
		MakeBody(4,6,175.0f,206.0f,0.0f);
		MakeBody(4,6,302.0f,206.0f,0.0f);
		
		MakeBody(4,2,211.0f,192.0f,0.0f);
		MakeBody(4,2,269.0f,192.0f,0.0f);
		
		MakeBody(4,4,80.0f,206.0f,0.0f);
		MakeBody(4,4,397.0f,206.0f,0.0f);
		
		MakeBody(4,1,124.0f,192.0f,0.0f);
		MakeBody(4,1,353.0f,192.0f,0.0f);
		
		MakeBody(4,1,240.0f,62.0f,0.0f);
		
		MakeBody(4,8,204.0f,91.0f,0.0f);
		MakeBody(4,8,276.0f,91.0f,0.0f);
		
		MakeBody(4,2,240.0f,141.0f,0.0f);
		
		MakeBody(4,7,204.0f,142.0f,90.0f);
		MakeBody(4,7,276.0f,142.0f,90.0f);
		
		MakeBody(4,7,175.0f,250.0f,90.0f);
		MakeBody(4,7,302.0f,250.0f,90.0f);
		
		MakeBody(2,1,240.0f,44.0f,0.0f);
		
		MakeBody(5,1,348.0f,239.5f,0.0f);
		MakeBody(5,1,377.0f,169.5f,0.0f);
		
		MakeBody(5,2,128.0f,236.0f,0.0f);
		MakeBody(5,3,99.5f,171.0f,0.0f);
		
		MakeBody(5,5,245.5f,196.0f,0.0f);
		
		MakeBody(6,1,343.0f,172.0f,0.0f);
		MakeBody(6,2,133.5f,171.5f,0.0f);
		nWeapon = 4;
		ArrayWeapon[0] = 1;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel18()
	{
		MakeBody(1,1,123.0f,260.0f,0.0f);
		MakeBody(1,1,353.0f,260.0f,0.0f);
		
		MakeBody(2,1,205.0f,90.0f,0.0f);
		MakeBody(2,1,269.0f,90.0f,0.0f);
		
		MakeBody(2,5,237.0f,261.0f,0.0f);
		
		MakeBody(3,1,179.0f,232.0f,0.0f);
		MakeBody(3,1,295.0f,232.0f,0.0f);
		
		MakeBody(3,6,179.0f,203.0f,0.0f);
		MakeBody(3,6,208.0f,203.0f,0.0f);
		MakeBody(3,6,237.0f,203.0f,0.0f);
		MakeBody(3,6,266.0f,203.0f,0.0f);
		MakeBody(3,6,295.0f,203.0f,0.0f);
		
		MakeBody(3,4,186.0f,177.0f,0.0f);
		MakeBody(3,4,288.0f,177.0f,0.0f);
		
		MakeBody(3,2,205.0f,144.0f,0.0f);
		MakeBody(3,2,269.0f,144.0f,0.0f);
		
		MakeBody(4,1,237.0f,108.0f,0.0f);
		
		MakeBody(5,1,342.0f,209.5f,0.0f);
		MakeBody(5,1,137.0f,209.5f,0.0f);
		
		MakeBody(5,4,179.0f,269.0f,0.0f);
		MakeBody(5,3,269.5f,268.0f,0.0f); 
		MakeBody(5,5,236.5f,164.5f,0.0f);
		
		MakeBody(6,1,307.0f,161.0f,0.0f);
		MakeBody(6,3,168.5f,161.5f,0.0f);
		nWeapon = 4;
		ArrayWeapon[0] = 1;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel19()
	{
		MakeBody(2,4,142.0f,280.0f-19.0f,0.0f);
		MakeBody(2,4,364.0f,280.0f-19.0f,0.0f);
		
		MakeBody(3,6,245.0f,280.0f-19.0f,0.0f);
		MakeBody(3,6,259.0f,280.0f-19.0f,0.0f);

		MakeBody(3,8,135.0f,280.0f-48.0f,0.0f);
		MakeBody(3,8,252.0f,280.0f-48.0f,0.0f);
		MakeBody(3,8,371.0f,280.0f-48.0f,0.0f);
		
		MakeBody(3,1,194.0f,174.0f,0.0f);
		MakeBody(3,1,310.0f,174.0f,0.0f);
		
		MakeBody(3,1,252.0f,116.0f,0.0f);
		
		MakeBody(4,2,155.0f,203.0f,0.0f);
		MakeBody(4,2,252.0f,203.0f,0.0f);
		MakeBody(4,2,349.0f,203.0f,0.0f);
		
		MakeBody(4,2,216.0f,145.0f,0.0f);
		MakeBody(4,2,288.0f,145.0f,0.0f);
		
		MakeBody(5,1,250.0f,151.5f,0.0f);
		MakeBody(5,2,252.0f,90.0f,0.0f);
		
		MakeBody(5,3,303.5f,269.0f,0.0f);
		MakeBody(5,3,196.0f,270.0f,0.0f);
		MakeBody(5,5,181.5f,150.5f,0.0f);
		
		MakeBody(6,1,347.0f,154.0f,0.0f);
		MakeBody(6,2,380.5f,211.5f,0.0f);
		MakeBody(6,2,154.5f,153.5f,0.0f);
		
		MakeBody(6,3,123.5f,214.5f,0.0f);
		nWeapon = 4;
		ArrayWeapon[0] = 1;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 3;
	}
 
	public void LoadLevel20()
	{
		MakeBody(2,5,253.0f,280.0f-18.0f,0.0f);
		MakeBody(2,4,231.0f,280.0f-18.0f-44.0f,0.0f);
		MakeBody(2,4,275.0f,280.0f-18.0f-44.0f,0.0f);
		
		// 280 - 18 - 44 - 44 = 174 places these boxes two 44-unit rows above the bottom box at
		// 262.
		MakeBody(2,3,209.0f,280.0f-18.0f-44.0f-44.0f,0.0f);
		MakeBody(2,3,297.0f,280.0f-18.0f-44.0f-44.0f,0.0f);
		
		MakeBody(3,6,194.0f,262.0f,0.0f);
		MakeBody(3,6,312.0f,262.0f,0.0f);
		
		MakeBody(3,6,312.0f,218.0f,0.0f);
		MakeBody(3,6,194.0f,218.0f,0.0f);
		
		MakeBody(3,6,209.0f,130.0f,0.0f);
		MakeBody(3,6,298.0f,130.0f,0.0f);
		
		MakeBody(3,1,252.0f,101.0f,0.0f);
		
		MakeBody(5,3,156.0f,270.0f,0.0f);
		MakeBody(5,4,344.0f,271.0f,0.0f);
		MakeBody(5,5,252.5f,180.5f,0.0f);
		nWeapon = 3;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 3;
		ArrayWeapon[2] = 1;
	}
 
	public void LoadLevel21()
	{
		MakeBody(1,1,101.0f,280.0f-15.0f,0.0f);
		MakeBody(1,1,101.0f,280.0f-15.0f-44.0f,0.0f);
		MakeBody(1,1,101.0f,178.0f,0.0f);
		MakeBody(1,1,101.0f,135.0f,0.0f);
		
		MakeBody(1,1,377.0f,135.0f,0.0f);
		MakeBody(1,1,377.0f,178.0f,0.0f);
		MakeBody(1,1,377.0f,280.0f-15.0f-44.0f,0.0f);
		MakeBody(1,1,377.0f,280.0f-15.0f,0.0f);
		
		MakeBody(2,4,145.0f,280.0f-15.0f,0.0f);
		MakeBody(2,4,239.0f,280.0f-15.0f,0.0f);
		MakeBody(2,4,333.0f,280.0f-15.0f,0.0f);
		
		MakeBody(3,1,181.0f,280.0f-15.0f-29.0f,0.0f);
		MakeBody(3,1,181.0f,280.0f-15.0f-29.0f-29.0f-29.0f,0.0f);
		// Each 29-unit step stacks one more piece: 280 - 15 - 29*5 = 120.
		MakeBody(3,1,181.0f,280.0f-15.0f-29.0f-29.0f-29.0f-29.0f-29.0f,0.0f);
		
		MakeBody(3,1,297.0f,280.0f-15.0f-29.0f-29.0f-29.0f-29.0f-29.0f,0.0f);
		MakeBody(3,1,297.0f,178.0f,0.0f);
		MakeBody(3,1,297.0f,280.0f-15.0f-29.0f,0.0f);
		
		MakeBody(3,6,130.0f,280.0f-15.0f-58.0f,0.0f);
		MakeBody(3,6,181.0f,280.0f-15.0f-58.0f,0.0f);
		MakeBody(3,6,239.0f,280.0f-15.0f-58.0f,0.0f);
		MakeBody(3,6,297.0f,280.0f-15.0f-58.0f,0.0f);
		MakeBody(3,6,348.0f,280.0f-15.0f-58.0f,0.0f);
		
		MakeBody(3,6,348.0f,280.0f-15.0f-58.0f-58.0f,0.0f);
		MakeBody(3,6,297.0f,280.0f-15.0f-58.0f-58.0f,0.0f);
		MakeBody(3,6,239.0f,280.0f-15.0f-58.0f-58.0f,0.0f);
		MakeBody(3,6,181.0f,280.0f-15.0f-58.0f-58.0f,0.0f);
		MakeBody(3,6,130.0f,280.0f-15.0f-58.0f-58.0f,0.0f);
		
		MakeBody(5,1,325.0f,213.5f,0.0f);
		MakeBody(5,1,327.0f,98.5f,0.0f);
		MakeBody(5,2,272.0f,210.0f,0.0f);
		MakeBody(5,2,214.0f,152.0f,0.0f);
		MakeBody(5,2,272.0f,95.0f,0.0f);
		MakeBody(5,3,269.5f,157.0f,0.0f);
		
		MakeBody(5,3,152.5f,215.0f,0.0f);
		MakeBody(5,3,152.5f,157.0f,0.0f);
		MakeBody(5,3,152.5f,100.0f,0.0f);
		MakeBody(5,4,211.0f,216.0f,0.0f);
		MakeBody(5,4,211.0f,100.0f,0.0f);
		MakeBody(5,4,324.0f,158.0f,0.0f);
		// Five weapons, the most of any level; ArrayWeapon has 10 slots.
		nWeapon = 5;
		ArrayWeapon[0] = 2;
		ArrayWeapon[1] = 1;
		ArrayWeapon[2] = 3;
		ArrayWeapon[3] = 1;
		ArrayWeapon[4] = 3;
	}

	/**
	 * Prepares a fresh level. initPhysics must run first because every MakeBody call needs world.
	 * The LoadLevelN switch must run before DrawWeaponLayer because it sets nWeapon and
	 * ArrayWeapon. Callbacks are scheduled last, once the bodies and HUD exist.
	 */
	public void InitLevelLayer()
	{	    
		System.runFinalization();
		System.gc();
		// Clears every running action on the shared manager before the new level's nodes are made.
		CCActionManager.sharedManager().removeAllActions();
		
	    initPhysics();
	 
	    m_fEnd = false;
	    m_fNoThrow = false;
	    nFire = 0;
	  
	    nMan = 0;
	    nBody = 0;
	    IsGirl = false;
	    nBottle = 0;
	    CurrentLevelScore = 0;
	    mCurrentWeaponNum = 0;
	    NoThrowOrTargetSprite = null;
	    m_nStartCount = 0;
	    Global.fGameStart = false;
	    TimeOver = false;
	    // Each Level instance starts with zeroed arrays from its field initialisers; this loop
	    // resets the first 300 slots.
	    for ( int i = 0; i < 300; ++i ) 
	    {
	        DeadObjectPos[i] = null;
	        mCurrentManImage[i] = 0;
	        nCurrentFire[i] = 0;
	        SelectManOrBottle[i] = 0;
	        AleadyMakeBody[i] = false;
	        EndFire[i] = false;
	        IsMan[i] = false;
	    }

	    // A level number outside 1 to 21 loads no bodies. nWeapon then stays 0, so the first tap
	    // shows the nothing-to-throw message, and GameWon finds no men and declares a win.
	    switch (Global.CurrentLevel)
	    {
		    case(1) : LoadLevel1(); break;
		    case(2) : LoadLevel2(); break;
		    case(3) : LoadLevel3(); break;
		    case(4) : LoadLevel4(); break;
		    case(5) : LoadLevel5(); break;
		    case(6) : LoadLevel6(); break;
		    case(7) : LoadLevel7(); break; 
		    case(8) : LoadLevel8(); break;
		    case(9) : LoadLevel9(); break;
		    case(10) : LoadLevel10(); break;
		    case(11) : LoadLevel11(); break;
		    case(12) : LoadLevel12(); break;
		    case(13) : LoadLevel13(); break;
		    case(14) : LoadLevel14(); break;
		    case(15) : LoadLevel15(); break;
		    case(16) : LoadLevel16(); break;
		    case(17) : LoadLevel17(); break;
		    case(18) : LoadLevel18(); break;
		    case(19) : LoadLevel19(); break;
		    case(20) : LoadLevel20(); break;
		    case(21) : LoadLevel21(); break;
	  	}

	    DrawBackGround();
	    DrawWeaponLayer();

	    CCLabel LevelLabel = CCLabel.makeLabel(String.format("LEVEL %d",Global.CurrentLevel),"Marker Felt", 138);
	    LevelLabel.setScale(Global.g_Scale);
	    LevelLabel.setColor(ccColor3B.ccc3(255, 255, 0));
	    LevelLabel.setPosition(Global.ScreenSize.width/2, 302.0f*Global.TRS_RATIO_Y);
	    addChild(LevelLabel,3);
	      
	    // HighScore is indexed by level number.
	    CCLabel HighScoreLabel = CCLabel.makeLabel(String.format("HIGHSCORE: %d",Global.HighScore[Global.CurrentLevel]),"Marker Felt", 72);
	    HighScoreLabel.setScale(Global.g_Scale);
	    HighScoreLabel.setColor(ccColor3B.ccc3(255, 255, 0));
	    HighScoreLabel.setPosition(400.0f*Global.TRS_RATIO_X, 310.0f*Global.TRS_RATIO_Y);
	    addChild(HighScoreLabel,3);
	  
	    this.setIsTouchEnabled(true);
	    this.setIsAccelerometerEnabled(true);
	 
	    // Update, ManAnimation, BombFireEffect and GameWon run every 0.05 s, and DrawPolygon every
	    // 0.1 s. Each string names a method on this layer that takes a float dt.
	    this.schedule("Update", 0.05f);
	    this.schedule("ManAnimation", 0.1f*0.5f);
	    this.schedule("BombFireEffect", 0.025f*2.0f);
	    this.schedule("DrawPolygon", 0.1f);
	    this.schedule("GameWon",0.1f*0.5f);
	}
	
    /**
     * Creates the world with zero gravity and sleeping allowed, then starts IncreaseGravity to
     * ramp gravity in. A static body gets four edge fixtures: the floor at 160*g_Scale pixels, the
     * ceiling at the screen top, and side walls 200 world units beyond each screen edge, so pieces
     * can fly far sideways before they hit a wall.
     */
    public void initPhysics() {
    	Vector2 gravity = new Vector2(0.0f, 0.0f);
    	boolean dosleep = true;
        world = new World(gravity, dosleep);
        schedule("IncreaseGravity",0.1f);

        mContactListener = new MyListener();
        world.setContactListener(mContactListener);
        // Continuous collision checks stop fast bodies from passing through thin ones between
        // steps.
        world.setContinuousPhysics(true);
 
    	BodyDef groundBodyDef = new BodyDef();
    	groundBodyDef.position.set(0.0f,0.0f);
    		  
    	Body groundBody = world.createBody(groundBodyDef);
    	    
    	EdgeShape groundBox = new EdgeShape();
    	    
    	// Floor: the same height that MakeBody gives to level Y = 280.
    	groundBox.set(0.0f,160.0f/Global.PTM_RATIO*Global.g_Scale,Global.ScreenSize.width/Global.PTM_RATIO + 200f,160.0f/Global.PTM_RATIO*Global.g_Scale);
    	groundBody.createFixture(groundBox, 10000.0f);
    		  
    	 // Top
    	 groundBox.set(0.0f,Global.ScreenSize.height/Global.PTM_RATIO,Global.ScreenSize.width/Global.PTM_RATIO + 200f,Global.ScreenSize.height/Global.PTM_RATIO); 		    	
    	 groundBody.createFixture(groundBox, 10000.0f);
    		   
    	  // Left
    	 groundBox.set(-200f, Global.ScreenSize.height/Global.PTM_RATIO, -200f, 160.0f/Global.PTM_RATIO*Global.g_Scale);		    	
    	 groundBody.createFixture(groundBox, 10000.0f);
    		  
    	  // Right
    	 groundBox.set(Global.ScreenSize.width/Global.PTM_RATIO + 200f,Global.ScreenSize.height/Global.PTM_RATIO,Global.ScreenSize.width/Global.PTM_RATIO + 200f,160.0f/Global.PTM_RATIO*Global.g_Scale);
    	 groundBody.createFixture(groundBox, 10000.0f);
    	 // Each fixture holds its own copy of the shape, so the shape can be freed after the last
    	 // createFixture.
    	 groundBox.dispose();
    }

    /** Walks a copy of the world's body list, so a loop may destroy the body it is on. */
    Iterator<Body> BodyIterator()
    {
        Array<Body> bodies = new Array<Body>();
        world.getBodies(bodies);
        return bodies.iterator();
    }
    
    /**
     * For each living man, picks the frame image from his type and current frame, places the
     * sprite at ManPos, and advances the frame by 10, wrapping to 1 once it passes nMaxManImage.
     * Type 1 therefore cycles 1, 11, ..., 311 and back to 1. Men killed in Update have a null
     * ManSprite and are skipped.
     */
    public void ManAnimation(float dt)
    { 
        for (int i = 1; i <= nMan; ++i )
        {
            int bodyIndex = nManBodyNum[i];
            int type = ManType[i];
            if ( ManSprite[bodyIndex] != null )
            {
                // Frame 1 begins each loop, so a man's sound starts once per cycle.
                if ( mCurrentManImage[bodyIndex] == 1 ) {
                	if ( type == 1 ) Global.StartManMusic1.start();
                	if ( type == 2 )  Global.StartManMusic2.start();
                	if ( type == 3 )  Global.StartManMusic3.start();
                	if ( type == 4 )  Global.StartManMusic4.start();
                }

                // Girls also sound at frame 281, but not after a win.
                if( mCurrentManImage[bodyIndex] == 1 || mCurrentManImage[bodyIndex] == 281 )
                {
                	if( !Global.WinFlag && type == 5 ) Global.StartGirlMusic1.start();            		
                }
                
                if( mCurrentManImage[bodyIndex] == 1 || mCurrentManImage[bodyIndex] == 281 )
                {
                	if( !Global.WinFlag && type == 6 ) Global.StartGirlMusic2.start();            		
                }
           
                String frameName = "";
                if ( type == 1 ) frameName = String.format("Man1%04d.png",mCurrentManImage[bodyIndex]);
                if ( type == 2 ) frameName = String.format("Man2%04d.png",mCurrentManImage[bodyIndex]);
                if ( type == 3 ) frameName = String.format("Man3%04d.png",mCurrentManImage[bodyIndex]);
                if ( type == 4 ) frameName = String.format("Man4%04d.png",mCurrentManImage[bodyIndex]);
                if ( type == 5 ) frameName = String.format("Girl1%04d.png",mCurrentManImage[bodyIndex]);
                if ( type == 6 ) frameName = String.format("Girl2%04d.png",mCurrentManImage[bodyIndex]);
                ManSprite[bodyIndex].setDisplayFrame(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(frameName));
                ManSprite[bodyIndex].setScale(0.65f*Global.MAG_RATIO);
                ManSprite[bodyIndex].setPosition(ManPos[bodyIndex]);
                mCurrentManImage[bodyIndex]+=10;
                // Example: type 5 has a maximum of 461. Frame 461 becomes 471, which passes 461,
                // so it resets to 1.
                if ( mCurrentManImage[bodyIndex] > nMaxManImage[type] )
                	mCurrentManImage[bodyIndex] = 1;
            }
        }
    }

    /**
     * Ramps gravity down from 0 in steps of 0.2 every 0.1 s. Each tick applies the current value,
     * then lowers it, and the callback stops once the value drops below -10. That takes about 51
     * ticks, roughly five seconds, with the last applied value near -10.
     */
    public void IncreaseGravity( float dt )
    {
    	Vector2 gravity = new Vector2(0.0f, m_fGravity);
        world.setGravity(gravity);
        m_fGravity -= 0.2;
        if ( m_fGravity < -10.0f ) 
        	unschedule("IncreaseGravity");
    }
    
    /**
     * Advances every running fire by one frame: the old sprite is replaced by the next numbered
     * frame of the fire's kind at DeadObjectPos. A fire ends, and its sprite is removed, once its
     * counter reaches the kind's length: 15 for -1, 20 for a man, 14 for the tap bomb and 34 for a
     * girl.
     */
    public void BombFireEffect(float dt)
    { 
        // Fire entries start at 1. nFire only grows during a level, and the fire arrays have
        // 800 slots.
        for ( int i = 1; i <= nFire; ++i )
        {
            if ( !EndFire[i] )  
            {
            	removeChild(FireLayer[i],true); 
            	switch ( SelectManOrBottle[i] )
            	{
            	// The ++ runs before formatting, so a new fire whose counter is 0 shows frame 0001
            	// first.
            	case(-1) : FireLayer[i] = CCSprite.sprite(String.format("BombFire3%04d.png",++nCurrentFire[i]),true); break;
                case(1) : FireLayer[i] = CCSprite.sprite(String.format("BombFire2%04d.png",++nCurrentFire[i]),true); break;
                case(2) : FireLayer[i] = CCSprite.sprite(String.format("BombFire1%04d.png",++nCurrentFire[i]),true); break;
                case(3) : FireLayer[i] = CCSprite.sprite(String.format("GirlFire%04d.png",++nCurrentFire[i]),true); break;
            	}
            	
                FireLayer[i].setScale(Global.MAG_RATIO);
                FireLayer[i].setPosition(DeadObjectPos[i]);
                addChild(FireLayer[i]);
                boolean flag = false;
                switch ( SelectManOrBottle[i] )
                {
            	case(-1) : if( nCurrentFire[i] >= 15) flag = true; break;
            	case(1) : if( nCurrentFire[i] >= 20) flag = true; break;
            	case(2) : if( nCurrentFire[i] >= 14) flag = true; break;
            	case(3) : if( nCurrentFire[i] >= 34) flag = true; break;
                }
                if(flag)
                {
                	EndFire[i] = true; 
                    removeChild(FireLayer[i],true);
                }
            }
        }
    }

    /**
     * Advances physics by dt, then syncs game state to the bodies. It counts start ticks, redraws
     * the score, copies each man's position into ManPos and moves bottle sprites. A body whose tag
     * index is above 100 is removed here: a fire starts at its position, a man scores 1000 and
     * loses his sprite, the matching sound plays, and the body is destroyed.
     */
    public void Update(float dt)
    {	
        int velocityIterations = 10;
        int positionIterations = 1;

        // Uses 10 velocity iterations and 1 position iteration per step; dt is the scheduled
        // interval of about 0.05 s.
        world.step(dt, velocityIterations, positionIterations);
        
        // The counter reaches 31 after 31 ticks, and the flag turns on at the 32nd tick, about 1.6
        // s in.
        if ( m_nStartCount > 30 ) 
      	  Global.fGameStart = true;
      	else
      		m_nStartCount++;
         
        DrawScoreLabel();
	 
        Iterator<Body> arrayBody = BodyIterator();
        while(arrayBody.hasNext()) {
        	Body b = arrayBody.next();
            Vector2 pos = b.getPosition();
            
            CCSprite sprite = (CCSprite)b.getUserData();
            if (sprite != null) {
            	int bodyIndex = sprite.getTag()/10000;
                int style = (sprite.getTag() % 10000)/100;
                if(style==5) ManPos[bodyIndex] = CGPoint.make(pos.x*Global.PTM_RATIO,pos.y*Global.PTM_RATIO);
                int num = sprite.getTag() % 100;
                if(style==6) sprite.setPosition(pos.x*Global.PTM_RATIO,pos.y*Global.PTM_RATIO);  

                // A body index above 100 is treated as a destruction mark. Subtracting 100
                // restores the index used by ManSprite and the other per-body arrays, which is why
                // ManSprite[bodyIndex-100] below is this man's sprite.
                if ( bodyIndex > 100 )
                {
                	// The tag is restored before anything else, so a girl skipped below is left
                	// with an ordinary tag.
                	sprite.setTag( (bodyIndex - 100 )*10000 + style * 100 + num );
                    // Once the level is decided, a girl's mark is dropped without a fire or
                    // removal, and she stays in the world for GameWon.
                    if ( TimeOver && style == 5 && num > 4 ) continue; 
                    ++nFire;
                    DeadObjectPos[nFire] = CGPoint.ccp(pos.x*Global.PTM_RATIO , pos.y*Global.PTM_RATIO);
                    SelectManOrBottle[nFire] = -1;
                    nCurrentFire[nFire] = 0;
                    EndFire[nFire] = false;
                    FireLayer[nFire] = CCSprite.sprite("BombFire30001.png",true); 
                    FireLayer[nFire].setPosition(pos.x*Global.PTM_RATIO,pos.y*Global.PTM_RATIO);
                    addChild(FireLayer[nFire]);	                  

                    if ( style == 5 )
                    {                     
                    	if( num < 5 )                     
                            CurrentLevelScore += 1000;
                        
                        SelectManOrBottle[nFire] = 1;
                        // bodyIndex still holds the marked value here, so subtracting 100 gives
                        // this man's ManSprite slot.
                        removeChild(ManSprite[bodyIndex-100],true);
                        ManSprite[bodyIndex-100] = null;
                        if( num >= 5 )
                            SelectManOrBottle[nFire] = 3;   

                        if( num >= 5 )
                        	Global.GirlDeadMusic.start();
                        else
                            Global.ManDeadMusic.start();
                    }
                    else
                    	Global.BottleMusic.start();
                    
                    removeChild(sprite, true);
                    world.destroyBody(b);
                    arrayBody.remove();
                }
            }
        }
    }

    /**
     * Draws block bodies (styles 1 to 4) as textured polygons. The first time a block index is
     * seen, it builds a PolygonSprite in pixels from the fixture's local vertices, using that
     * block's image. After that it only updates rotation and position. Slices made by MakeSlice
     * have fresh indices with AleadyMakeBody false, so each gets its own polygon cut from the same
     * texture.
     */
    public void DrawPolygon(float dt)
    {
        Iterator<Body> arrayBody = BodyIterator();
        while(arrayBody.hasNext()) {
        	Body b = arrayBody.next();
            
            CCSprite sprite = (CCSprite)b.getUserData();
            if (sprite != null) {
            	int bodyIndex = sprite.getTag()/10000;
                int style = (sprite.getTag() % 10000)/100;
                int num = sprite.getTag() % 100;

                if( style <= 4)
                {	
                    // Only the first fixture is read; MakeBody and MakeSlice each give a body
                    // exactly one fixture.
                    PolygonShape sh = (PolygonShape) b.getFixtureList().get(0).getShape();
                     
                    Vector2 vertex = new Vector2();

                    Vector<CGPoint> polygonPoints = new Vector<CGPoint>();
                    for (int vertexIndex = 0; vertexIndex < sh.getVertexCount(); vertexIndex++) {
                         sh.getVertex(vertexIndex, vertex);                       
                         polygonPoints.add(CGPoint.make(vertex.x*Global.PTM_RATIO , vertex.y*Global.PTM_RATIO));  
                    }
                                      
                    CGPoint Pos = new CGPoint();
                    Pos.x = b.getPosition().x*Global.PTM_RATIO;
                    Pos.y = b.getPosition().y*Global.PTM_RATIO;
                    if ( AleadyMakeBody[bodyIndex] )
                    { 	
                    	// Box2D angles are counter-clockwise radians while cocos2d rotation is
                    	// clockwise degrees, hence the sign flip and the 180/pi factor.
                    	BodyLayer[bodyIndex].setRotation(-1.0f*b.getAngle()*180.0f/3.141592f);
                        BodyLayer[bodyIndex].setPosition(Pos);
                    }
                    else 
                    { 
                        String polygonImage;
                        switch(style)
                        {
                        case(1) : polygonImage = String.format("Stone%d%d.png",Global.SIZEFLAG,num); break;
                        case(2) : polygonImage = String.format("Box%d%d.png",Global.SIZEFLAG,num); break;
                        case(3) : polygonImage = String.format("Wood%d%d.png",Global.SIZEFLAG,num); break;
                        case(4) : polygonImage = String.format("Ice%d%d.png",Global.SIZEFLAG,num); break;
                        default :
                        	return;
                        }
	                         
                        AleadyMakeBody[bodyIndex] = true;
                        BodyLayer[bodyIndex] = new PolygonSprite(polygonImage,polygonPoints);
                        BodyLayer[bodyIndex].setRotation(-1.0f*b.getAngle()*180.0f/3.141592f);
                        BodyLayer[bodyIndex].setPosition(Pos);
                        addChild(BodyLayer[bodyIndex],1);
                    }
                }
            }           
        }
    }

  
    /**
     * Rebuilds the score label on every call; Update calls it every tick.
     */
    public void DrawScoreLabel()
    {
        removeChild(ScoreLabel,true);
        ScoreLabel = CCLabel.makeLabel(String.format("SCORE: %d",CurrentLevelScore),"Marker Felt", 72);
	    ScoreLabel.setScale(Global.g_Scale);
	    ScoreLabel.setColor(ccColor3B.ccc3(255, 255, 0));
	    ScoreLabel.setPosition(400.0f*Global.TRS_RATIO_X, 293.0f*Global.TRS_RATIO_Y);
	    addChild(ScoreLabel,3);
    }
  
    /**
     * A point exactly on an edge gives zero for that edge and sets neither flag, so it counts as
     * inside. Vertex must hold Count points in order around the polygon.
     */
    public boolean PointInPoly(Vector2[] Vertex,int Count,CGPoint Pos)
    {
    	boolean Flag1 = false;
    	boolean Flag2 = false;
        // Inside a convex polygon the point lies on the same side of every edge.
        for ( int i = 0; i < Count; i++ )
        {
        	Vector2 v1 = new Vector2(Vertex[i]);
        	Vector2 v2 = new Vector2(Vertex[(i + 1)%Count]);
            // Example: for the square (0,0),(1,0),(1,1),(0,1) and point (0.5,0.5), the first edge
            // gives 0.25 - (-0.25) = 0.5 > 0, and every other edge has the same sign.
            if ( (Pos.x - v1.x)*(Pos.y-v2.y) - (Pos.y - v1.y)*(Pos.x-v2.x) > 0 ) 
                Flag1 = true;
            
            if ( (Pos.x - v1.x)*(Pos.y-v2.y) - (Pos.y - v1.y)*(Pos.x-v2.x) < 0 ) 
                Flag2 = true;
        }
     
        return ( !(Flag1 && Flag2) );
    }
    
    /**
     * Intersects y = a1*x + b1 with y = a2*x + b2 by equating them, x = (b2 - b1)/(a1 - a2), and
     * writes the point into p. It always returns true. Example: y = x and y = -x + 2 meet at (1,
     * 1).
     */
    public boolean LineIntersect(float a1,float b1,float a2,float b2,Vector2 p)
    {
        p.x = (b2 - b1) / (a1 - a2);
        p.y = p.x * a1 + b1;

        return true;
    }

    /**
     * Checks only that v3 lies within the bounding box of v1 and v2, ends included; v3 is assumed
     * to be on their line already. Example: v1 = (0,0), v2 = (2,0), v3 = (3,0) gives 3*1 > 0, so
     * false.
     */
    public boolean PointOnLine(Vector2 v1,Vector2 v2,Vector2 v3)
    {
        if ( (v3.x - v1.x) * (v3.x - v2.x) > 0 ) return false;
        if ( (v3.y - v1.y) * (v3.y - v2.y) > 0 ) return false;

        return true;
    }
    
    /**
     * Fans out from Vertex[0] and sums cross products, which gives twice the signed area. It is
     * positive for counter-clockwise order. Example: the square (0,0),(2,0),(2,2),(0,2) sums 4 + 4
     * = 8, twice its area of 4.
     */
    public float GetArea( Vector2[] Vertex,int Count )
    {    
        float area = 0;
        float t;
        for ( int i = 1; i < Count - 1; ++i )
        {
            int j = i + 1; 
            t = (Vertex[i].x - Vertex[0].x) * (Vertex[j].y - Vertex[0].y) - (Vertex[i].y - Vertex[0].y) * (Vertex[j].x - Vertex[0].x);
            area += t;
        }

        return area;
    }
   
    /**
     * Box2D takes 3 to 8 points of which at least 3 stay once points closer than 0.0025 are
     * welded, with an area above FLT_EPSILON, and aborts the process on any other polygon. The
     * weld distance and the area (twice the area, see GetArea) keep a margin for rounding.
     */
    public boolean IsPolygon( Vector2[] Vertex,int Count )
    {
    	if ( Count < 3 || Count > 8 )
    		return false;

    	Vector2[] Welded = new Vector2[Count];
    	int n = 0;
    	for ( int i = 0; i < Count; i++ )
    	{
    		int j = 0;
    		while ( j < n && Vertex[i].dst2(Welded[j]) >= 0.003f*0.003f )
    			j++;
    		if ( j == n )
    			Welded[n++] = Vertex[i];
    	}

    	return n >= 3 && Math.abs(GetArea(Welded, n)) > 0.0001f;
    }

    /**
     * Turns one piece of a cut body into a new dynamic body at the cut body's position and angle,
     * so the piece stays where it was drawn. Vertex arrives in the frame BreakBlocks built and is
     * moved back to local coordinates here. The new tag keeps the cut body's style and num with a
     * fresh index, so DrawPolygon textures the piece like the original. Returns null when the
     * points fail IsPolygon.
     */
    public Body MakeSlice( Vector2[] Vertex,int Count, Body b, boolean ApplyForce, Vector2 Center )
    {        
        // A slice that Box2D would refuse makes no body and scores nothing.
        if ( !IsPolygon(Vertex, Count) )
        	return null;

        BodyDef bodyDef = new BodyDef();
        CCSprite sprite;
        
        float Area = GetArea(Vertex, Count);
        // Area is GetArea's doubled measure. Example: a 2 by 2 piece with MAG_RATIO 1 gives
        // 100*8/16 = 50 points, and the compound += truncates the sum to an int.
        CurrentLevelScore += 100.0f*Area/(16.0f*Global.MAG_RATIO*Global.MAG_RATIO);

        CCSprite sprite1 = (CCSprite) b.getUserData();

        ++nBody;
	    // This hidden sprite only carries the tag and is parked off screen.
	    sprite = CCSprite.sprite("Stone11.png");   
	    sprite.setPosition(-300.0f, -300.0f);
	    sprite.setTag(nBody*10000+sprite1.getTag()%10000);    
	    AleadyMakeBody[nBody] = false;
	 
        for ( int i = 0; i < Count; ++i )
        {
            // Edits the caller's array in place; BreakBlocks builds fresh arrays for each call.
            Vertex[i].x -= b.getPosition().x;
            Vertex[i].y -= b.getPosition().y;
        }
 
	    bodyDef.type = BodyDef.BodyType.DynamicBody;
	    bodyDef.angle = b.getAngle();
	    bodyDef.position.set(b.getPosition());

	    Body body = world.createBody(bodyDef);
    	body.setUserData(sprite);

    	PolygonShape dynamicBox = new PolygonShape();
    	// A slice holds the vertices on its side of the cut plus the two crossing points, so one
    	// more than the cut body at most; IsPolygon has checked them.
    	dynamicBox.set(Vertex);
 
    	FixtureDef fixtureDef = new FixtureDef();
    	fixtureDef.shape = dynamicBox;
    	fixtureDef.density = 1.0f;
    	fixtureDef.friction = 0.5f;
    	fixtureDef.restitution = 0.2f;
        // Tiny pieces, under 0.2 in GetArea's doubled measure, become sensors and stop colliding.
        if(Area < 0.2f)
        	fixtureDef.isSensor = true;
        body.createFixture(fixtureDef);
        dynamicBox.dispose();
        addChild(sprite);

        // The weapon index advances only after all cuts of a tap, so this reads the weapon just
        // used: force 300 for kind 1, 10 otherwise.
        int ForceNormal = 10;
        if ( ArrayWeapon[mCurrentWeaponNum] == 1 )   
            ForceNormal = 300;

        // Pushes a piece horizontally away from the tap point, with a small upward part. A piece
        // centred exactly on the tap's x gets no push.
        if ( ApplyForce && (Center.x > body.getWorldCenter().x) ) 
        	body.applyForce(new Vector2(-ForceNormal,5.0f), body.getWorldCenter(), true);

        if ( ApplyForce && (Center.x < body.getWorldCenter().x) ) 
        	body.applyForce(new Vector2( ForceNormal,5.0f), body.getWorldCenter(), true);
     
        return body;
    }
    
    /**
     * Cuts body b along the line from LineVertex1 to LineVertex2 into two slices, then destroys b.
     * It finds where the line crosses b's edges and walks the vertices between the two crossings
     * in each direction to form two polygons, handing each to MakeSlice. In a tap, the first call
     * fills body1 and body2 with unpushed pieces; later calls cut those pieces and push the
     * results away from Center. If the line crosses fewer than two edges, b is left whole.
     */
    public void BreakBlocks(Body b, Vector2 LineVertex1,Vector2 LineVertex2, Vector2 Center )
    { 
        // body1 or body2 stays null when MakeSlice made no body.
        if ( b == null )
        	return;

        CCSprite sprite = (CCSprite) b.getUserData();

        PolygonShape sh = (PolygonShape) b.getFixtureList().get(0).getShape();  
        Vector2[] Insec = new Vector2[20];
        Vector2[] Slice1 = new Vector2[20];
        Vector2[] Slice2 = new Vector2[20];
        Vector2[] Vertex = new Vector2[20];
        int n = 0;
        int nSlice1 = 1;
        int nSlice2 = 1;
        int[] Link = new int[2];           	
        int Count = sh.getVertexCount();
        for (int i = 0; i < Count; i++) {
        	Vertex[i] = new Vector2();            
            sh.getVertex(i, Vertex[i]);
            // Vertices keep the body's unrotated frame and are moved by the body position only;
            // MakeSlice takes it off again.
            Vertex[i].add(b.getPosition());
        }
 
        // The cut line is turned into that same frame, so a rotated body is cut where it shows.
        LineVertex1 = new Vector2(b.getLocalPoint(LineVertex1)).add(b.getPosition());
        // Uses the same conversion as LineVertex1, so both ends of the cut line share the
        // vertices' frame.
        LineVertex2 = new Vector2(b.getLocalPoint(LineVertex2)).add(b.getPosition());
        // Slope and intercept of the cut line, y = a1*x + b1.
        float a1 = (LineVertex1.y - LineVertex2.y)/(LineVertex1.x - LineVertex2.x);
        float b1 = LineVertex1.y - LineVertex1.x*a1;
        for ( int i = 0; i < Count; i++ )
        {
            Vector2 v1 = new Vector2(Vertex[i]);
            Vector2 v2 = new Vector2(Vertex[(i + 1)%Count]);
            Vector2 v3 = new Vector2(); 
            
            // A vertical edge fixes x and a horizontal edge fixes y; the cut line then gives the
            // other coordinate.
            if( v1.x == v2.x )
            {
                v3.x = v1.x;
                v3.y = v3.x * a1 + b1;
            }
            else if ( v1.y == v2.y )
            {
                v3.y = v1.y;
                v3.x = ( v3.y - b1 )/a1;
            }
           
            else
            {
                float a2 = (v1.y - v2.y)/(v1.x - v2.x);
                float b2 = v1.y - v1.x*a2;
                if ( !LineIntersect(a1,b1,a2,b2,v3))
                	continue;
            }

            // A crossing counts only if it lies within both the edge and the cut segment. Link
            // keeps the edge index i, for the edge that runs from vertex i to vertex i + 1.
            if ( PointOnLine(v1,v2,v3) && PointOnLine(LineVertex1,LineVertex2,v3) )
            {
                Insec[n] = v3;
                Link[n] = i;
                n++;
            }
        }
 
        if ( n < 2 ) 
        	return;
 
        // Slice1 runs from Insec[0] through the vertices after edge Link[0] up to and including
        // vertex Link[1], then Insec[1]. Example: a square 0..3 cut on edges 0 and 2 gives Slice1
        // = I0, v1, v2, I1 and Slice2 = I1, v3, v0, I0.
        Slice1[0] = new Vector2(Insec[0]);   
        int k = (Link[0] + 1)%Count;
        while (true)
        {
        	Slice1[nSlice1++] = new Vector2(Vertex[k]);
            if ( k == Link[1] ) 
            	break;
            
            k = (k + 1)%Count;
        } 

        Slice1[nSlice1++] = new Vector2(Insec[1]);
 
        Slice2[0] = new Vector2(Insec[1]);
        k = (Link[1] + 1)%Count;
        while (true )
        {
        	Slice2[nSlice2++] = new Vector2(Vertex[k]);
            if ( k == Link[0] ) 
            	break;
            
            k = (k + 1)%Count;
        }
 
        Slice2[nSlice2++] = new Vector2(Insec[0]);

        // Copies trimmed to the exact counts, because MakeSlice hands the whole array to the
        // shape.
        Vector2[] RealSlice1 = new Vector2[nSlice1];
        Vector2[] RealSlice2 = new Vector2[nSlice2];
 
        for ( int i = 0; i < nSlice1; i++ )   
        	RealSlice1[i] = new Vector2(Slice1[i]);

        for ( int i = 0; i < nSlice2; i++ )  
        	RealSlice2[i] = new Vector2(Slice2[i]);
 
        // The first cut of a tap sets body1 and body2; while they are null, the new pieces are
        // kept and get no force.
        if ( body1 == null ) 
        	body1 = MakeSlice(RealSlice1,nSlice1,b,false,Center);
        else 
        	MakeSlice(RealSlice1,nSlice1,b,true,Center);

        if ( body2 == null )  
        	body2 = MakeSlice(RealSlice2,nSlice2,b,false,Center); 
        else  
        	MakeSlice(RealSlice2,nSlice2,b,true,Center);
        
        // b is destroyed only after both slices exist, and its polygon sprite is removed by its
        // own index.
        world.destroyBody( b );
        removeChild(BodyLayer[sprite.getTag()/10000],true);
    }
    
    /**
     * Scheduled by GameWon to run 3 s later. It passes the score to Global and shows the result
     * scene; RemoveLayer then unschedules everything, this callback included, so it runs once.
     */
    public void LevelEnd(float dt)
    {	
    	Global.CurrentLevelScore = CurrentLevelScore;
	    CCScene scene = CCScene.node();
	    scene.addChild(new LevelEnd());
	    CCDirector.sharedDirector().replaceScene(scene);
	    RemoveLayer();
    }	

    /**
     * Checks the outcome on every tick. It scans the bodies for living men (num 1 to 4) and girls
     * (num 5 and 6), and computes stars as score / 3000 capped at 3, so 7500 gives 2. A level with
     * a girl is lost once no girl body is left; otherwise it is won once no man is left. Either
     * way TimeOver is set and LevelEnd runs 3 s later. Bodies marked for destruction still count
     * until Update removes them.
     */
    public void GameWon(float dt)
    {
       Iterator<Body> arraybody = BodyIterator();
       boolean GuyChk = false;
       boolean GirlChk = false;
       while(arraybody.hasNext()){
    	   Body b = arraybody.next();
            CCSprite sprite = (CCSprite)b.getUserData();
            if ( sprite != null )
            {
                int bodyIndex = sprite.getTag()/10000;
                int style = (sprite.getTag() % 10000)/100;
                int num = sprite.getTag() % 100;
                if( bodyIndex >= 1 )
                {
                	if( style == 5 && num < 5 ) GuyChk = true;
                	if( style == 5 && num > 4 ) GirlChk = true;
                }
            }
        }
  
        Global.GetStar = CurrentLevelScore/3000;
        if(Global.GetStar > 3) Global.GetStar = 3;
 
        if( IsGirl && !GirlChk)
        {
            Global.WinFlag = false;
            schedule("LevelEnd", 3.0f);
            TimeOver = true;
        }
        else if ( !GuyChk )
        {
            Global.WinFlag = true;
            if(IsGirl) Global.GirlLaughMusic.start();              
            TimeOver = true;
            schedule("LevelEnd", 3.0f);
        }
    }
    
    /**
     * The touch handler clears NoThrowOrTargetShown. The first tick sets it and the second removes
     * the message, so the message shows for about a second.
     */
    public void DisplayNoThrowOrTarget(float dt)
    {
        if ( NoThrowOrTargetShown )
        {
            removeChild(NoThrowOrTargetSprite,true);                 
            unschedule("DisplayNoThrowOrTarget");
        }
        else
        	NoThrowOrTargetShown = true;
    }
 
    /**
     * On a tap with weapons left, finds the first body whose world-space polygon contains the
     * touch. A man or bottle there shows the no-target message and spends nothing. A block is cut
     * by two random lines through the touch point: first along one line, then each of its two
     * pieces along the other, so one tap can leave up to four pieces. The weapon index then
     * advances. With no weapons left, it shows the nothing-to-throw message instead.
     */
    @Override
	public boolean ccTouchesBegan(MotionEvent event) {
    	CGPoint touchLocation = CGPoint.make(event.getX(),event.getY());
    	touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
        Cursor.setPosition(touchLocation);    	
        // Converts from GL pixels to world units so the touch matches body positions.
        touchLocation.x /= Global.PTM_RATIO;
        touchLocation.y /= Global.PTM_RATIO;        
        if (mCurrentWeaponNum != nWeapon)
        {	
        	Iterator<Body> arraybody = BodyIterator();
        	while(arraybody.hasNext()){
        		Body b = arraybody.next();
        		CCSprite sprite = (CCSprite)b.getUserData();
        		if (sprite != null) {          
        			PolygonShape sh = (PolygonShape) b.getFixtureList().get(0).getShape();          
        			int j = sh.getVertexCount();
        			// Room for 10 vertices; the boxes have 4, and IsPolygon limits slices to 8.
        			Vector2 v[] = new Vector2[10];
        			for (int i = 0; i < j; i++) {
        				v[i] = new Vector2();                      
        				sh.getVertex(i, v[i]);
        				// getWorldPoint applies the body's position and rotation, so the hit test
        				// matches what is drawn.
        				v[i].set(b.getWorldPoint(v[i]));
        			} 
        			
        			if (j  >= 3 && PointInPoly(v,j,touchLocation)) {
        				// A style above 4 means a man or a bottle.
        				if (((sprite.getTag()%10000) / 100) > 4 ) { 	                    
        					NoThrowOrTargetShown = false;
        					removeChild(NoThrowOrTargetSprite,true);
        					NoThrowOrTargetSprite = CCSprite.sprite("NoTarget.png");
        					NoThrowOrTargetSprite.setScale(Global.MAG_RATIO);
        					NoThrowOrTargetSprite.setPosition(Global.ScreenSize.width/2, 250.0f*Global.TRS_RATIO_Y);
        					addChild(NoThrowOrTargetSprite,5); 
        					schedule("DisplayNoThrowOrTarget", 0.5f);	                    
        					return super.ccTouchesBegan(event);	                
        				}
        				if (ArrayWeapon[mCurrentWeaponNum] == 1) {
        					++nFire;
        					// The tap bomb fire starts at the cursor, which is in screen pixels,
        					// unlike touchLocation, which is now in world units.
        					DeadObjectPos[nFire] = Cursor.getPosition();
        					EndFire[nFire] = false;
        					FireLayer[nFire] = CCSprite.sprite("BombFire10001.png",true); 
        					FireLayer[nFire].setPosition(Cursor.getPosition());
        					SelectManOrBottle[nFire] = 2;
        					nCurrentFire[nFire] = 0;
        					addChild(FireLayer[nFire]);
        					Global.BombFireMusic.start();	              
        				}
        				else Global.BulletFireMusic.start();
	              
        				Random r = new Random(); 
        				// Angles in [0, 3.14) cover every line direction once. Each line reaches
        				// 2000 units each way from the touch, so it runs across the whole block.
        				float ang1 = r.nextFloat() * 3.14f;
        				float ang2 = r.nextFloat() * 3.14f;
        				Vector2 v1 = new Vector2();
        				Vector2 v2 = new Vector2();
        				Vector2 v3 = new Vector2();
        				Vector2 v4 = new Vector2();
        				v1.x = touchLocation.x + 2000.0f*(float)Math.cos(ang1);
        				v1.y = touchLocation.y + 2000.0f*(float)Math.sin(ang1);
        				v2.x = touchLocation.x - 2000.0f*(float)Math.cos(ang1);
        				v2.y = touchLocation.y - 2000.0f*(float)Math.sin(ang1);
        				v3.x = touchLocation.x + 2000.0f*(float)Math.cos(ang2);
        				v3.y = touchLocation.y + 2000.0f*(float)Math.sin(ang2);
        				v4.x = touchLocation.x - 2000.0f*(float)Math.cos(ang2);
        				v4.y = touchLocation.y - 2000.0f*(float)Math.sin(ang2);
        				// Reset before the first cut so that BreakBlocks stores its two pieces
        				// here.
        				body1 = null;
        				body2 = null;
        				BreakBlocks(b,v1,v2,new Vector2(touchLocation.x, touchLocation.y));
        				BreakBlocks(body1,v3,v4,new Vector2(touchLocation.x, touchLocation.y));
        				BreakBlocks(body2,v3,v4,new Vector2(touchLocation.x, touchLocation.y));   	  	  	              
        				mCurrentWeaponNum++;
        				DrawWeaponLayer();	              
        				// Only the first body found is cut.
        				break;
        			}
        		}
        	}
        	return super.ccTouchesBegan(event);	                
        }
        else
        {
        	m_fNoThrow = true;
        	NoThrowOrTargetShown = false;
        	Global.ManLaughMusic.start();
        	removeChild(NoThrowOrTargetSprite,true);
        	NoThrowOrTargetSprite = CCSprite.sprite("NothingToThrow.png");
        	NoThrowOrTargetSprite.setScale(Global.MAG_RATIO);
        	NoThrowOrTargetSprite.setPosition(Global.ScreenSize.width/2,250.0f*Global.TRS_RATIO_Y);
        	addChild(NoThrowOrTargetSprite,5);
        	schedule("DisplayNoThrowOrTarget",0.5f);
        }
        
        return super.ccTouchesBegan(event);	                
	}
    
    /**
     * The cursor follows a dragging finger; nothing else changes.
     */
    @Override
	public boolean ccTouchesMoved(MotionEvent event) {
    	CGPoint touchLocation = CGPoint.make(event.getX(),event.getY());
    	touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
    	
        Cursor.setPosition(touchLocation);
        
        return super.ccTouchesMoved(event);
	}
}

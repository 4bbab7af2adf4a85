/*
 * Hosts the cocos2d OpenGL view in a full-screen landscape window and sets up the game's shared
 * sound players in Global. onCreate only builds the surface view. Each onStart releases and
 * recreates the Global players, turns the sound switch on, applies it with Global.Mute, attaches
 * the director to the view and runs a scene holding StartGameLayer. Focus changes start or stop
 * the two looping tracks, and a stopped track is prepared again so a later start() can play it.
 */
package org.Cyromex;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

import org.VikingMenace.R;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class MainActivity extends Activity {
	static {
		// Runs once, when the class is loaded, so the native library is in place before any
		// physics object from com.badlogic.gdx is created.
		System.loadLibrary("gdx");
	}

	private CCGLSurfaceView mGLSurfaceView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Kept in a field because onStart attaches the director to this same view.
		mGLSurfaceView    = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each player of the last visit is released before it is replaced.
		Global.BackGroundMusic.release();
		// True means sound on, so every start of the activity turns sound back on, whatever the
		// switch was before.
		Global.VolumeFlag = true;
		Global.BackGroundMusic  = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound115);
		// Only the background track starts at once; the other players are created here and wait
		// for the game to start them.
		Global.BackGroundMusic.start();
		Global.BackGroundMusic.setLooping(true);
		// PlayMusic loops like the background track but is not started here.
		Global.PlayMusic.release();
		Global.PlayMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound121);
		Global.PlayMusic.setLooping(true);
		Global.BombFireMusic.release();
		Global.BombFireMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound131);
		Global.BombFireMusic.setLooping(false);
		Global.BulletFireMusic.release();
		Global.BulletFireMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound114);
		Global.BulletFireMusic.setLooping(false);
		Global.BreakDownMusic.release();
		Global.BreakDownMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound123);
		Global.BreakDownMusic.setLooping(false);
		Global.ManLaughMusic.release();
		Global.ManLaughMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound125);
		Global.ManLaughMusic.setLooping(false);
		Global.GirlLaughMusic.release();
		Global.GirlLaughMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound126);
		Global.GirlLaughMusic.setLooping(false);
		Global.ManDeadMusic.release();
		Global.ManDeadMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound129);
		Global.ManDeadMusic.setLooping(false);
		Global.GirlDeadMusic.release();
		Global.GirlDeadMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound120);
		Global.GirlDeadMusic.setLooping(false);
		Global.BottleMusic.release();
		Global.BottleMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound128);
		Global.BottleMusic.setLooping(false);
		Global.StartManMusic1.release();
		Global.StartManMusic1 = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound117);
		Global.StartManMusic1.setLooping(false);
		Global.StartManMusic2.release();
		Global.StartManMusic2 = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound139);
		Global.StartManMusic2.setLooping(false);
		Global.StartManMusic3.release();
		Global.StartManMusic3 = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound140);
		Global.StartManMusic3.setLooping(false);
		Global.StartManMusic4.release();
		Global.StartManMusic4 = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound141);
		Global.StartManMusic4.setLooping(false);
		Global.StartGirlMusic1.release();
		Global.StartGirlMusic1 = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound133);
		Global.StartGirlMusic1.setLooping(false);
		Global.StartGirlMusic2.release();
		Global.StartGirlMusic2 = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound134);
		Global.StartGirlMusic2.setLooping(false);
		Global.VictorMusic.release();
		Global.VictorMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound135);
		Global.VictorMusic.setLooping(false);
		Global.FailMusic.release();
		Global.FailMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sound127);
		Global.FailMusic.setLooping(false);
		// Called after every player has been replaced, so the switch state reaches the new players
		// rather than the released ones.
		Global.Mute();
		// The director must be attached to the view before a scene is run.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		CCScene scene  = CCScene.node();
		// z-order -1 keeps the start layer behind anything later added to the scene.
		scene.addChild(new StartGameLayer(), -1);
		CCDirector.sharedDirector().runWithScene(scene);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Regaining focus restarts only the background loop; PlayMusic stays stopped until other
		// code starts it.
		if (hasFocus) {
			Global.BackGroundMusic.start();
		} else {
			// Losing focus stops both looping tracks.
			Global.BackGroundMusic.stop();
			Global.PlayMusic.stop();
			// A stopped player plays again only once it is prepared again.
			try { Global.BackGroundMusic.prepare(); } catch (IOException e) { }
			try { Global.PlayMusic.prepare(); } catch (IOException e) { }
		}
		super.onWindowFocusChanged(hasFocus);
	}
}

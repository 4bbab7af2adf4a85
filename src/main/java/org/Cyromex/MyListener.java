/*
 * Marks sprites whose bodies hit hard during a game. Box2D calls beginContact when two fixtures
 * start touching; sensor pairs and bodies without a CCSprite as user data are skipped. For the
 * rest, the relative speed of the two bodies is compared with 0.5, and each sprite whose tag meets
 * the range test gets 1,000,000 added to its tag, which other code can read.
 */
package org.Cyromex;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.cocos2d.nodes.CCSprite;

public class MyListener implements ContactListener {

	@Override
	public void beginContact(Contact contact) {

		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		if ( fixtureA.isSensor() || fixtureB.isSensor() ) {
			return;
		}
		
		Body   BodyA     = fixtureA.getBody();
		Body   BodyB     = fixtureB.getBody();

		CCSprite Sprite1 = (CCSprite) BodyA.getUserData();
		CCSprite Sprite2 = (CCSprite) BodyB.getUserData();
		// Bodies with no sprite attached cannot be marked, so the whole contact is ignored.
		if ( Sprite1 == null || Sprite2 == null ){
			return;
		}
		Vector2  velocityA = new Vector2(BodyA.getLinearVelocity());
		Vector2  velocityB = new Vector2(BodyB.getLinearVelocity());


		Vector2  relative  = new Vector2();
		relative.x = velocityA.x - velocityB.x;
		relative.y = velocityA.y - velocityB.y;

		/*
		 *  
		 * 碰撞的阈值
		 * */
		if(Global.fGameStart){
			// Takes the digits in the hundreds and thousands places: tag 10523 gives 523 / 100 =
			// 5, which is above 4, so this sprite can be marked.
			if ( (Sprite1.getTag() % 10000) / 100 > 4 ) {
				/*
				 *  
				 * 碰撞的强度
				 * */
				if (relative.x * relative.x + relative.y * relative.y > 0.5f * 0.5f) {
					// Speed is compared squared to avoid a root: relative (0.4, 0.4) gives 0.32 >
					// 0.25. Adding 1,000,000 leaves the digits below 10000 intact, so the test
					// above still passes and each later hard hit adds again.
					Sprite1.setTag(Sprite1.getTag() + 10000 * 100 );
				}
			}
			if ( (Sprite2.getTag() % 10000) / 100 > 4 ) {
				/*
				 *  
				 * 碰撞的强度
				 * */
				if (relative.x * relative.x + relative.y * relative.y > 0.5f * 0.5f) {
					Sprite2.setTag(Sprite2.getTag() + 10000 * 100 );
				}
			}
		} 
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}

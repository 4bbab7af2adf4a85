/*
 * Checks the rules beneath the screens directly: PRKit's ear clipping, PolygonSprite's texture
 * mapping, Level's PointInPoly, GetArea and BreakBlocks, MyListener's speed threshold, and
 * GameWon's rule for a level with a girl. The helpers build point lists and Box2D vertex arrays
 * from flat x, y pairs. hit runs MyListener on a bare two-box World with no activity behind it,
 * while the Level tests start a level through the buttons and then call its methods themselves.
 */
package org.Cyromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class RulesTest extends GameTest {
	/**
	 * Reads xy as consecutive x, y pairs, in order.
	 */
	static Vector<CGPoint> polygon(float... xy) {
		Vector<CGPoint> points = new Vector<CGPoint>();
		for (int i = 0; i < xy.length; i += 2)
			points.add(CGPoint.make(xy[i], xy[i + 1]));
		return points;
	}

	/**
	 * The length is halved with truncation, so a trailing odd value is dropped.
	 */
	static Vector2[] vectors(float... xy) {
		Vector2[] v = new Vector2[xy.length / 2];
		for (int i = 0; i < v.length; i++)
			v[i] = new Vector2(xy[2 * i], xy[2 * i + 1]);
		return v;
	}

	/** Triangle count and the sum of the triangles' unsigned areas. */
	static void assertTriangulates(Vector<CGPoint> polygon, float area) {
		Vector<CGPoint> t = new PRKit().triangulateVertices(polygon);
		// Ear clipping turns n vertices into n - 2 triangles of three points each; the 2 x 2
		// square gives 2 triangles, 6 points.
		assertEquals((polygon.size() - 2) * 3, t.size());
		float sum = 0;
		for (int i = 0; i < t.size(); i += 3)
			sum += Math.abs((t.get(i + 1).x - t.get(i).x) * (t.get(i + 2).y - t.get(i).y)
					- (t.get(i + 1).y - t.get(i).y) * (t.get(i + 2).x - t.get(i).x)) / 2;
		assertEquals(area, sum, 1e-4);
	}

	@Test
	public void triangulationCoversConvexAndConcavePolygonsInEitherWinding() {
		Vector<CGPoint> square = polygon(0, 0, 2, 0, 2, 2, 0, 2);
		// An L shape with its reflex corner at (1, 1): a 4 x 1 strip plus a 1 x 2 column gives
		// area 6.
		Vector<CGPoint> ell = polygon(0, 0, 4, 0, 4, 1, 1, 1, 1, 3, 0, 3);
		assertTriangulates(square, 4);
		assertTriangulates(ell, 6);
		// Reversing the order turns both polygons clockwise, so the negative-winding path of PRKit
		// is checked too.
		Collections.reverse(square);
		Collections.reverse(ell);
		assertTriangulates(square, 4);
		assertTriangulates(ell, 6);
	}

	@Test
	public void polygonSpriteMapsItsTextureByWidthAndHeightAndMayLeaveBeforeItsFirstDraw() {
		// Wood04.png is 232 x 32 px: the triangle's corners take the texture's corners.
		PolygonSprite sprite = new PolygonSprite("Wood04.png", polygon(0, 0, 232, 0, 0, 32));
		List<FloatBuffer> pointers = new ArrayList<FloatBuffer>();
		// A GL10 proxy records the buffer passed to each call whose name ends in Pointer (argument
		// 3 in glVertexPointer and glTexCoordPointer) and does nothing else.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().endsWith("Pointer"))
						pointers.add(((ByteBuffer) args[3]).asFloatBuffer());
					return null;
				});
		sprite.draw(gl);
		// The first recorded buffer is read as vertices with x, y, z per point, the second as
		// texture coordinates with u, v.
		FloatBuffer vertices = pointers.get(0), texture = pointers.get(1);
		for (int i = 0; i < 3; i++) {
			assertEquals(vertices.get(3 * i) / 232, texture.get(2 * i), 1e-6);
			// v is flipped: the corner (232, 0) maps to (1, 1) and (0, 32) to (0, 0).
			assertEquals(1 - vertices.get(3 * i + 1) / 32, texture.get(2 * i + 1), 1e-6);
		}
		// Taken off the screen before it was ever drawn.
		sprite = new PolygonSprite("Wood04.png", polygon(0, 0, 232, 0, 0, 32));
		// Passes if adding the sprite and removing it with cleanup, before any draw, throws
		// nothing.
		layer().addChild(sprite);
		layer().removeChild(sprite, true);
	}

	@Test
	public void pointInPolyAndGetAreaInEitherWinding() {
		Level level = play(1);
		Vector2[] ccw = vectors(0, 0, 1, 0, 1, 1, 0, 1);
		Vector2[] cw = vectors(0, 1, 1, 1, 1, 0, 0, 0);
		for (Vector2[] square : new Vector2[][] { ccw, cw }) {
			// A point on the edge x = 1 counts as inside, in both windings.
			assertTrue(level.PointInPoly(square, 4, CGPoint.make(0.5f, 0.5f)));
			assertTrue(level.PointInPoly(square, 4, CGPoint.make(1, 0.5f)));
			assertFalse(level.PointInPoly(square, 4, CGPoint.make(1.5f, 0.5f)));
		}
		// GetArea gives twice the signed area: the unit square gives 2 counter-clockwise and -2
		// clockwise, and the half-unit triangle gives 1.
		assertEquals(2, level.GetArea(ccw, 4), 1e-6);
		assertEquals(-2, level.GetArea(cw, 4), 1e-6);
		assertEquals(1, level.GetArea(vectors(0, 0, 1, 0, 0, 1), 3), 1e-6);
	}

	/** The body's polygon in its own frame. */
	static Vector2[] vertices(Body b) {
		// Reads only the first fixture; getVertex fills the given vector with a point relative to
		// the body's position.
		PolygonShape shape = (PolygonShape) b.getFixtureList().get(0).getShape();
		Vector2[] v = new Vector2[shape.getVertexCount()];
		for (int i = 0; i < v.length; i++)
			shape.getVertex(i, v[i] = new Vector2());
		return v;
	}

	@Test
	public void breakBlocksSlicesABoxInTwoHalvesAndLeavesItWholeWhenTheLineMisses() {
		Level level = play(1);
		level.MakeBody(2, 1, 240, 100, 0);
		int boxes = level.world.getBodyCount();
		Body box = body(level, 2, num -> num == 1);
		Vector2 c = new Vector2(box.getPosition());
		// Both are cleared first, so afterwards a null means BreakBlocks made no piece.
		level.body1 = null;
		level.body2 = null;
		level.BreakBlocks(box, new Vector2(c.x - 5, c.y + 5), new Vector2(c.x + 5, c.y + 5), c);
		assertNull(level.body1);
		assertEquals(boxes, level.world.getBodyCount());

		int score = level.CurrentLevelScore;
		// A line of slope 0.5 through the centre splits the box into two halves of equal area.
		level.BreakBlocks(box, new Vector2(c.x - 5, c.y - 2.5f), new Vector2(c.x + 5, c.y + 2.5f), c);
		assertNotNull(level.body1);
		assertNotNull(level.body2);
		assertEquals(boxes + 1, level.world.getBodyCount());
		// The 22 px box is 0.6875 m wide: each half is 0.236 m2, so GetArea gives 0.4727 and scores 47.
		for (Body half : new Body[] { level.body1, level.body2 })
			assertEquals(0.4727f, Math.abs(level.GetArea(vertices(half), vertices(half).length)), 1e-3);
		assertEquals(score + 94, level.CurrentLevelScore, 1);
	}

	@Test
	public void aCutPassingNextToACornerMakesNoSliverAndTheTouchGoesOn() {
		Level level = play(1);
		level.MakeBody(2, 1, 240, 100, 0);
		Body box = body(level, 2, num -> num == 1);
		int index = ((CCSprite) box.getUserData()).getTag() / 10000;
		Vector2[] v = vertices(box);
		float area = level.GetArea(v, v.length);
		Vector2 c = new Vector2(box.getPosition());
		// v[2] is the top right corner, made absolute by adding the centre.
		Vector2 corner = new Vector2(c).add(v[2]);
		// As a touch does: a first cut, here 0.0007 m from the top right corner, then two more.
		level.body1 = null;
		level.body2 = null;
		// The line of slope -1 passes 0.001 m below the corner at its x, that is 0.001 / 1.414 =
		// 0.0007 m from it.
		level.BreakBlocks(box, new Vector2(corner.x - 5, corner.y + 4.999f), new Vector2(corner.x + 5, corner.y - 5.001f), c);
		// Exactly one piece is expected, so one of the next two calls gets a null body.
		assertTrue(level.body1 == null ^ level.body2 == null);
		level.BreakBlocks(level.body1, new Vector2(c.x - 5, c.y - 2.5f), new Vector2(c.x + 5, c.y + 2.5f), c);
		level.BreakBlocks(level.body2, new Vector2(c.x - 5, c.y - 2.5f), new Vector2(c.x + 5, c.y + 2.5f), c);
		Array<Body> bodies = new Array<Body>();
		level.world.getBodies(bodies);
		float pieces = 0;
		for (Body b : bodies) {
			// No body left in the world is without a fixture.
			assertTrue(b.getFixtureList().size > 0);
			// Pieces get indices above the box's own, so only they are summed, and their areas
			// must add up to the box's.
			if (b.getUserData() != null && ((CCSprite) b.getUserData()).getTag() / 10000 > index)
				pieces += level.GetArea(vertices(b), vertices(b).length);
		}
		assertEquals(area, pieces, 0.01f);
	}

	@Test
	public void aBlockStoodOnItsEndIsHitAndCutWhereItShows() {
		Level level = play(1);
		// A 58 x 8 px plank at 90 degrees stands 58 px high and 8 px wide.
		level.MakeBody(3, 4, 420, 60, 90);
		Body plank = body(level, 3, num -> num == 4);
		Vector2 c = new Vector2(plank.getPosition());
		level.body1 = null;
		level.body2 = null;
		// Cut across a quarter of the way down from its top.
		level.BreakBlocks(plank, new Vector2(c.x - 5, c.y + 0.453f), new Vector2(c.x + 5, c.y + 0.453f), c);
		float top = Math.abs(level.GetArea(vertices(level.body1), vertices(level.body1).length));
		float bottom = Math.abs(level.GetArea(vertices(level.body2), vertices(level.body2).length));
		assertEquals(0.2266f, Math.min(top, bottom), 1e-3);
		assertEquals(0.6797f, Math.max(top, bottom), 1e-3);

		level.MakeBody(3, 4, 60, 60, 90);
		// 20 px above its centre, inside what shows, outside the plank as laid flat.
		touch(MotionEvent.ACTION_DOWN, 60, 280);
		// One weapon used means the touch counted as a hit on the standing plank.
		assertEquals(1, level.mCurrentWeaponNum);
	}

	/** Speed at which a man (style 5) hits a resting stone, and the tag it has afterwards. */
	static int hit(float speed, boolean started, int style) {
		// fGameStart is static, so each call sets it again for the listener.
		Global.fGameStart = started;
		// No gravity: only the set velocity brings the man down, across a 0.5 m gap, within the
		// 300 steps of 1/60 s (5 s).
		World world = new World(new Vector2(0, 0), true);
		world.setContactListener(new MyListener());
		CCSprite man = new CCSprite();
		// Tag 10000 + style x 100 + 1 gives index 1, the given style and Num 1; the stone's tag
		// gives index 2, style 1 and Num 1.
		man.setTag(10000 + style * 100 + 1);
		CCSprite stone = new CCSprite();
		stone.setTag(20101);
		Body moving = box(world, 0, 1.5f, man);
		box(world, 0, 0, stone);
		moving.setLinearVelocity(0, -speed);
		for (int i = 0; i < 300; i++)
			world.step(1 / 60f, 10, 1);
		world.dispose();
		// The sprite outlives the disposed world, so its tag is still readable.
		return man.getTag();
	}

	static Body box(World world, float x, float y, CCSprite sprite) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(x, y);
		Body b = world.createBody(def);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.5f, 0.5f);
		b.createFixture(shape, 1);
		b.setUserData(sprite);
		return b;
	}

	@Test
	public void listenerMarksMenAndBottlesHitFasterThanHalfAMetreASecondOnceTheGameStarted() {
		// A marked tag gains 1000000: 10501 becomes 1010501 at 0.6 m/s, and stays 10501 at 0.4
		// m/s, before the start, or for style 4 even at 5 m/s.
		assertEquals(1010501, hit(0.6f, true, 5));
		assertEquals(1010601, hit(0.6f, true, 6));
		assertEquals(10501, hit(0.4f, true, 5));
		assertEquals(10501, hit(0.6f, false, 5));
		assertEquals(10401, hit(5, true, 4));
	}

	@Test
	public void levelWithAGirlIsLostWhenSheIsGoneEvenIfTheMenAreGoneToo() {
		for (boolean girlGone : new boolean[] { true, false }) {
			Level level = play(4);
			Body b;
			// With girlGone every style 5 body goes; otherwise only those with Num below 5, the
			// men, and the girl stays.
			while ((b = body(level, 5, num -> num < 5 || girlGone)) != null)
				level.world.destroyBody(b);
			level.GameWon(0);
			assertTrue(level.TimeOver);
			assertEquals(!girlGone, Global.WinFlag);
			tap("GoMenu");
		}
		// With everyone still there, GameWon leaves the level running.
		Level level = play(4);
		level.GameWon(0);
		assertFalse(level.TimeOver);
	}
}

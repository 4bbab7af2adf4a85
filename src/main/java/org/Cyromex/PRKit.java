package org.Cyromex;

import java.util.Vector;

import org.cocos2d.types.CGPoint;

/**
 * Splits a simple polygon, in either winding, into triangles by ear clipping. PolygonSprite
 * draws the result three points a triangle.
 */
public class PRKit {

	public Vector<CGPoint> triangulateVertices(Vector<CGPoint> Points)
	{
		Vector<CGPoint> triangles = new Vector<CGPoint>();
		Vector<CGPoint> polygon = new Vector<CGPoint>(Points);
		// An ear turns the same way as the whole polygon: +1 counter-clockwise, -1 clockwise.
		float winding = Math.signum(Area(polygon));
		int i = 0;
		int misses = 0;
		while (polygon.size() > 3)
		{
			int n = polygon.size();
			CGPoint a = polygon.get((i + n - 1) % n);
			CGPoint b = polygon.get(i);
			CGPoint c = polygon.get((i + 1) % n);
			// After a full round without an ear (only rounding can cause that) the vertex is
			// clipped anyway, so the loop always ends.
			if (IsEar(a, b, c, polygon, winding) || misses >= n)
			{
				triangles.add(a);
				triangles.add(b);
				triangles.add(c);
				polygon.remove(i);
				misses = 0;
				i = i % polygon.size();
			}
			else
			{
				i = (i + 1) % n;
				misses++;
			}
		}
		if (polygon.size() == 3)
			triangles.addAll(polygon);
		return triangles;
	}

	private static float Cross(CGPoint a, CGPoint b, CGPoint c)
	{
		return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
	}

	/** Twice the signed area: positive for counter-clockwise order. */
	private static float Area(Vector<CGPoint> polygon)
	{
		float area = 0;
		for (int i = 0; i < polygon.size(); i++)
		{
			CGPoint p = polygon.get(i);
			CGPoint q = polygon.get((i + 1) % polygon.size());
			area += p.x * q.y - q.x * p.y;
		}
		return area;
	}

	/** b is an ear when it turns with the polygon and no other vertex lies inside a, b, c. */
	private static boolean IsEar(CGPoint a, CGPoint b, CGPoint c, Vector<CGPoint> polygon, float winding)
	{
		if (Cross(a, b, c) * winding <= 0)
			return false;
		for (CGPoint p : polygon)
		{
			if (p == a || p == b || p == c)
				continue;
			if (Cross(a, b, p) * winding > 0 && Cross(b, c, p) * winding > 0 && Cross(c, a, p) * winding > 0)
				return false;
		}
		return true;
	}
}

/*
 * Draws a polygon filled with a texture. The constructor copies the outline points, triangulates
 * them with PRKit into a flat list where each three consecutive points form one triangle, and maps
 * each point to a texture coordinate by dividing by the texture size. draw binds the texture with
 * repeat wrapping and sends the triangles to GL one at a time. onExit releases the buffers and
 * drops the point list and the texture.
 */
package org.Cyromex;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.FastFloatBuffer;

public class PolygonSprite extends CCNode{

	private Vector<CGPoint>  Vertecies = new Vector<CGPoint>();
	private Vector<CGPoint>  TextureVertecies = new Vector<CGPoint>();

	private CCTexture2D texture;
	private Vector<CGPoint>  vec = new Vector<CGPoint>();
	private int TriangleVertexCount;

	private FastFloatBuffer        Vertexbuffer ;
	private FastFloatBuffer        Texturebuffer;

	public PolygonSprite(String FileName, Vector<CGPoint> Points){
		texture =  CCTextureCache.sharedTextureCache().addImage(FileName);
		for(int j = 0; j < Points.size(); j++){
			vec.add(Points.get(j));
		}

		PRKit  kit = new PRKit();
		// Each run of three points is one triangle; draw uses count / 3, so any leftover points
		// are never drawn.
		Vertecies = kit.triangulateVertices(vec);
		TriangleVertexCount = Vertecies.size();

		for(int i = 0; i < TriangleVertexCount; i++){
			// Maps pixels to texture space with y flipped: (128, 64) on a 256 x 256 texture gives
			// (0.5, 0.75).
			TextureVertecies.add(CGPoint.make(Vertecies.get(i).x / texture.getWidth(), 1 - Vertecies.get(i).y / texture.getHeight()));
		}
	}

	public void draw(GL10 gl){
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.name());

		// Repeat wrapping lets points outside the texture's size tile the image instead of
		// stretching its edge.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);


		for(int j = 0; j < TriangleVertexCount / 3; j++){
			// Fresh buffers are made for each triangle; only the last pair stays in the fields for
			// onExit.
			Vertexbuffer = new FastFloatBuffer(9 * 8);
			Texturebuffer = new FastFloatBuffer(6 * 8);
			Vertexbuffer.position(0);
			Texturebuffer.position(0);
			for(int i = 0; i < 3; i++){
				Vertexbuffer.put(Vertecies.get(j * 3 + i).x);
				Vertexbuffer.put(Vertecies.get(j * 3 + i).y);
				Vertexbuffer.put(0.0f);

				Texturebuffer.put(TextureVertecies.get(j * 3 + i).x);
				Texturebuffer.put(TextureVertecies.get(j * 3 + i).y);
			}
			// Rewound so GL reads the three vertices from the start of each buffer.
			Vertexbuffer.position(0);
			Texturebuffer.position(0);

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, Vertexbuffer.bytes);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Texturebuffer.bytes);
			// A strip of exactly three vertices draws one triangle.
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
		}
	}

	public void onExit(){
		super.onExit();
		// The buffers exist only once a triangle has been drawn.
		if (Vertexbuffer != null) {
			Vertexbuffer.clear();
			Texturebuffer.clear();
		}
		Vertecies.clear();
		texture = null;
	}
}

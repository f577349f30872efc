/*
 * Stand-in for the Rajawali 3D engine's scene object (no GL here): it keeps its pose, its scale,
 * its lights and how many vertices and faces its model has.
 */
package rajawali;

import java.util.ArrayList;
import java.util.List;

import rajawali.lights.DirectionalLight;

public class BaseObject3D {
	private final int mNumVertices;
	private final int mNumFaces;
	private final List<DirectionalLight> mLights = new ArrayList<DirectionalLight>();
	private float mRotX, mRotY, mScale = 1;

	public BaseObject3D(int numVertices, int numFaces) {
		mNumVertices = numVertices;
		mNumFaces = numFaces;
	}

	public int getNumVertices() { return mNumVertices; }
	public int getNumFaces() { return mNumFaces; }
	public float getRotX() { return mRotX; }
	public void setRotX(float degrees) { mRotX = degrees; }
	public float getRotY() { return mRotY; }
	public void setRotY(float degrees) { mRotY = degrees; }
	public float getScale() { return mScale; }
	public void setScale(float scale) { mScale = scale; }

	public void addLight(DirectionalLight light) {
		mLights.add(light);
	}
}

/*
 * Stand-in for the Rajawali 3D engine's Wavefront OBJ parser (no GL here): it reads the raw
 * resource and counts its vertices ("v") and faces ("f") into the object it returns.
 */
package rajawali.parser;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import rajawali.BaseObject3D;

public class ObjParser {
	private final Resources mResources;
	private final int mResourceId;
	private BaseObject3D mObject;

	public ObjParser(Resources resources, int resourceId) {
		mResources = resources;
		mResourceId = resourceId;
	}

	public void parse() {
		int vertices = 0, faces = 0;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(mResources.openRawResource(mResourceId)))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.startsWith("v ")) vertices++;
				else if (line.startsWith("f ")) faces++;
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot read the model", e);
		}
		mObject = new BaseObject3D(vertices, faces);
	}

	public BaseObject3D getParsedObject() {
		return mObject;
	}
}

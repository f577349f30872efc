/* Stand-in for the Rajawali 3D engine's directional light (no GL here): a direction and a power. */
package rajawali.lights;

public class DirectionalLight {
	private final float[] mDirection;
	private float mPower = 1;

	public DirectionalLight(float x, float y, float z) {
		mDirection = new float[] { x, y, z };
	}

	public float getPower() { return mPower; }
	public void setPower(float power) { mPower = power; }
}

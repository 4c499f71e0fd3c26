package teldetra.com.kellifox;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY) from fromDegrees to toDegrees,
 * pushed back by up to depthZ. With reverse true the view recedes as it turns; with false it comes
 * back from depthZ to the front.
 */
public class Rotate3dAnimation extends Animation {
	private final float m_from_degrees;
	private final float m_to_degrees;
	private final float m_center_x;
	private final float m_center_y;
	private final float m_depth_z;
	private final boolean m_reverse;
	private Camera m_camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse) {
		m_from_degrees = fromDegrees;
		m_to_degrees = toDegrees;
		m_center_x = centerX;
		m_center_y = centerY;
		m_depth_z = depthZ;
		m_reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is made here, so applyTransformation needs initialize to have run first.
		m_camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = m_from_degrees + (m_to_degrees - m_from_degrees) * interpolatedTime;
		// With reverse, depth grows from 0 to depthZ; without it, depth falls from depthZ to 0.
		// For example, depthZ 300 gives 150 halfway either way.
		float depth = m_reverse ? m_depth_z * interpolatedTime : m_depth_z * (1.0f - interpolatedTime);
		Matrix matrix = t.getMatrix();

		// save and restore leave the camera as it was, so each frame starts afresh instead of
		// adding to the last one.
		m_camera.save();
		m_camera.translate(0.0f, 0.0f, depth);
		m_camera.rotateY(degrees);
		m_camera.getMatrix(matrix);
		m_camera.restore();

		// turn about the centre rather than the view's top-left corner
		matrix.preTranslate(-m_center_x, -m_center_y);
		// The pre-translation moves the centre to the origin before the turn, and the
		// post-translation moves it back after.
		matrix.postTranslate(m_center_x, m_center_y);
	}
}

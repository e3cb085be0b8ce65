/*
 * Shifts the view horizontally only, computing the offset per frame in applyTransformation.
 */
package altelor.enrepeater.english.common;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 左右抖动动画，幅度逐渐减小，用于提示输入错误。
 */
public class CustomAnim extends Animation {

	@Override
	protected void applyTransformation(float t, Transformation trans) {
		// With t running 0 to 1, sin(8πt) makes four full swings and (1 − t) shrinks the 20px
		// amplitude to 0; t = 0.0625 gives dx = 18.75, t = 1 gives 0.
		float dx = (float) (20 * Math.sin(t * 4 * 2 * Math.PI) * (1 - t));
		trans.getMatrix().setTranslate(dx, 0);
	}
}

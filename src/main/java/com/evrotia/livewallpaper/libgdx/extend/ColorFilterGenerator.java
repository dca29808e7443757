/*
 * Builds color filters that rotate hue. The angle is clamped to plus or minus 180 degrees,
 * converted to radians, and turned into a rotation matrix weighted by luminance. That matrix is
 * post-concatenated onto a ColorMatrix.
 */
package com.evrotia.livewallpaper.libgdx.extend;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * 颜色过滤器的生成类
 * 
 *
 */
public class ColorFilterGenerator {
	public static ColorFilter adjustHue(float angle) {
		ColorMatrix mColorMatrix = new ColorMatrix();
		adjustHue(mColorMatrix, angle);
		return new ColorMatrixColorFilter(mColorMatrix);
	}

	public static void adjustHue(ColorMatrix cm, float value) {
		// Degrees to radians after clamping, so 270 becomes 180 and then pi.
		value = cleanValue(value, 180f) / 180f * (float) Math.PI;
		// At 0 the matrix is left untouched.
		if (value == 0) {
			return;
		}

		float cosVal = (float) Math.cos(value);
		float sinVal = (float) Math.sin(value);

		float lumR = 0.213f;

		float lumG = 0.715f;
		float lumB = 0.072f;
		// The color rows each sum to 1, so grays keep their value; the alpha row passes alpha
		// through unchanged.
		float[] mat = new float[] { lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal
				* (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
				lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG)
						+ sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0,
				0, lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG)
						+ sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0, 0,
				0, 0, 1, 0, 0, 0, 0, 0, 1, };
		cm.postConcat(new ColorMatrix(mat));
	}

	/**
	 * Clamps the value to the range from -p_limit to p_limit; cleanValue(200, 180) gives 180.
	 */
	protected static float cleanValue(float p_val, float p_limit) {
		return Math.min(p_limit, Math.max(-p_limit, p_val));
	}
}

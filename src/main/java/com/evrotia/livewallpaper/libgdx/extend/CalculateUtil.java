/*
 * Maps a screen touch point onto a plane at depth -farFrustum, scaled by the frustum sizes, and
 * passes it through MatrixState.fromPtoPreP.
 */
package com.evrotia.livewallpaper.libgdx.extend;

/**
 * @describe 常用计算方法集
 *
 */
public class CalculateUtil {
	public static float[] calculateABPosition(float screenX, float screenY,
			float width, float height, float near,float nearFrustum,float farFrustum, float farDis) {
		float w = farDis / farFrustum;
		float[] ls = new float[3];
		float[] temp = new float[3];
		// 屏幕坐标转换为视景体内坐标
		temp[0] = (screenX - width / 2.0F) * 2.0F * near
				/ width;
		temp[1] =(height / 2.0F - screenY) * 2.0F * nearFrustum/ height;
		temp[2] = -farFrustum;
		temp = MatrixState.fromPtoPreP(temp);

		// Only the first three components of the converted array are copied into the result.
		ls[0] = temp[0];
		ls[1] = temp[1];
		ls[2] = temp[2];
		return ls;
	}
}

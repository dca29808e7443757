package com.evrotia.livewallpaper.libgdx.extend;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.io.ByteArrayOutputStream;

/**
 * @describe: Bitmap 与 libgdx 纹理之间的转换
 */
public class BitMapUtil {

	/**
	 * The bitmap goes through PNG bytes into a Pixmap, which keeps its colours; the pixel buffers
	 * of the two differ in byte order.
	 */
	public static Texture convertBitmapToTexture(Bitmap bitmap, int quality) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
		byte[] bytes = stream.toByteArray();
		Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}
}

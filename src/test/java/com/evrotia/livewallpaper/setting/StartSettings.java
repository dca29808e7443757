package com.evrotia.livewallpaper.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start of the app's launcher screen here: mvn test -Dtest=StartSettings (not part of the plain
 * mvn test). Opens the activity that the launcher opens, prints what it shows and writes a picture
 * of its window to target/settings-launcher-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSettings {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// What a launcher starts: the MAIN/LAUNCHER activity that the manifest declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("Launcher intent: " + launch);
		System.out.println("Screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");

		View decor = activity.getWindow().getDecorView();
		print(decor, "  ");

		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target", "settings-launcher-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the window (" + decor.getWidth() + "x" + decor.getHeight() + "): "
				+ png.getAbsolutePath());
	}

	/** Prints the texts, buttons and clickable views of the tree, one a line, indented by depth. */
	private static void print(View view, String indent) {
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : null;
		if (view instanceof TextView || view.isClickable() || id != null) {
			StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
			if (id != null) {
				line.append(" #").append(id);
			}
			if (view instanceof TextView) {
				line.append(" \"").append(((TextView) view).getText()).append('"');
			}
			if (view.getTag() != null) {
				line.append(" tag=").append(view.getTag());
			}
			if (view.isClickable()) {
				line.append(" [clickable]");
			}
			line.append(" at ").append(view.getLeft()).append(',').append(view.getTop())
					.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}

package com.evrotia.livewallpaper.libgdx.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.utils.Array;
import com.evrotia.livewallpaper.host.GdxStandIn;
import com.evrotia.livewallpaper.host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Base3DTest {

	@Test
	public void reportsTheLoadingProgressAsItChangesAndLoadedOnce() throws InterruptedException {
		// assumeTrue marks the test as skipped, not failed, when the natives are unavailable.
		assumeTrue(WallpaperHost.CANNOT_RUN, WallpaperHost.prepareNatives());
		GdxStandIn.install(480, 800, RuntimeEnvironment.getApplication().getAssets());
		final List<Float> percents = new ArrayList<Float>();
		final int[] loaded = new int[1];
		Base3D scene = new Base3D() {
			@Override
			protected void update(float delta) {
			}

			@Override
			protected void render(ModelBatch batch, Array<ModelInstance> instances) {
			}

			@Override
			protected void onLoadPercentChange(float percent) {
				percents.add(percent);
			}

			@Override
			protected void onLoaded() {
				loaded[0]++;
			}
		};
		scene.create();
		scene.mAssets.load("default_halo.png", Texture.class);
		scene.mAssets.load("grass_halo.png", Texture.class);

		for (int frame = 0; frame < 200 && loaded[0] == 0; frame++) {
			scene.render();
			// The pause gives loading time to advance between frames; the 200-frame limit bounds
			// the wait.
			Thread.sleep(5);
		}
		// Ten more frames after loading would expose a repeated percent or a second onLoaded.
		for (int frame = 0; frame < 10; frame++) {
			scene.render();
		}

		// With two textures each finished one adds half, so the list holds only 0.5 and then 1:
		// the starting value is not reported and unchanged values are not repeated.
		assertEquals(Arrays.asList(0.5f, 1f), percents);
		assertEquals(1, loaded[0]);
	}
}

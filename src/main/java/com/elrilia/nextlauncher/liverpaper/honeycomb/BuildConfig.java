package com.elrilia.nextlauncher.liverpaper.honeycomb;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}

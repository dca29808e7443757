/*
 * Stand-in for the maker's spread library, which is not served anywhere: a small working
 * replacement with only the members that the app calls.
 */
package com.elrilia.nextlauncher.library.spread;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class SpreadMain {

	/** Whether the package is installed. */
	public static boolean isApplicationExsit(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Opens the uri in the given store app, or in any app that opens it when that store is missing. */
	public static void gotoMarket(Context context, String uri, String marketPackage) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (isApplicationExsit(context, marketPackage)) {
			intent.setPackage(marketPackage);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}

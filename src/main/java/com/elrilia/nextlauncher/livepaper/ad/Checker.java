/*
 * Answers the receiver's questions about the device: which packages are installed, whether a trial
 * is still running according to a .check file on external storage, and whether the ad was already
 * shown. The ad counts as shown when the verify file that AdSchedule.handleAdPush creates exists.
 */
package com.elrilia.nextlauncher.livepaper.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Checker implements IChecker {
	private Context mContext;
	public Checker(Context context) {
		mContext = context;
	}
	
	/**
	 * Treats a package as installed when createPackageContext succeeds. Any exception, not only
	 * NameNotFoundException, is logged and gives false.
	 */
	public static boolean isAppExist(Context context, String packageName) {
		boolean exist = false;
		try {
			context.createPackageContext(packageName,
					Context.CONTEXT_IGNORE_SECURITY);
			exist = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exist;
	}
	
	/**
	 * Returns null when external storage is not mounted, so callers must check for null before
	 * using the file.
	 */
	public static File getVerifyFile() {
		final String SDCardState = Environment.getExternalStorageState();
		File file = null;
		if (SDCardState.equals(Environment.MEDIA_MOUNTED)) {
			file = Environment.getExternalStorageDirectory();
			file = new File(file, ".nextlauncher_livewapper.verify");
		}
		return file;
	}
	
	/**
	 * Only the third line of the .check file decides the result: a value of 1 means the trial is
	 * over, and an absent file gives false.
	 */
	private boolean isNextLauncherTrialOverTime() {
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/.check";
		boolean isOverTime = false;
		File checkFile = new File(path);
		if (checkFile != null && checkFile.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(checkFile));
				try {
					long mStartTime = Long.parseLong(reader.readLine());
					long mCabineTime = Long.parseLong(reader.readLine());
					int mModifyDate = Integer.parseInt(reader.readLine());
					int used = Integer.parseInt(reader.readLine());
					if (mModifyDate == 1) {
						isOverTime = true;
					}
				} catch (NullPointerException e) {

				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return isOverTime;
	}
	
	@Override
	public boolean isGOLauncherInstalled() {
		return isAppExist(mContext, "com.gau.go.launcherex");
	}

	@Override
	public boolean isNextLauncherInstalled() {
		return isAppExist(mContext, "com.elrilia.nextlauncher");
	}

	@Override
	public boolean isNextLauncherInTrial() {
		// A trial counts as running only if its package exists and its .check file does not mark
		// it as over.
		return isNextLauncherTrialInstalled() && !isNextLauncherTrialOverTime();
	}

	@Override
	public boolean isNextLauncherTrialInstalled() {
		return isAppExist(mContext, "com.elrilia.nextlauncher.trial");
	}

	@Override
	public boolean isSecondShow() {
		// When storage is unmounted the file is null and this returns false.
		File file = getVerifyFile();
		boolean exist = false;
		if (file != null) {
			exist = file.exists();
		}
		return exist;
	}
}

/*
 * Stand-in for the maker's core library's crash reporter, which is not served anywhere: writes
 * each uncaught exception to a file in the app's files folder, then hands it on to the handler
 * that was in place before.
 */
package com.evrotia.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class CrashReport implements Thread.UncaughtExceptionHandler {

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public void start(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		long time = System.currentTimeMillis();
		File file = new File(mContext.getFilesDir(), "crash-" + time + ".txt");
		try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
			writer.println(new Date(time) + " on thread " + thread.getName());
			ex.printStackTrace(writer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}

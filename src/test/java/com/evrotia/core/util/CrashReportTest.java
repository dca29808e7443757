/*
 * Checks that once the application has started, an exception escaping a worker thread is written
 * as a single report into the app's files folder and is still passed to the default handler that
 * was in place before start. The test installs a recording handler first and then runs the app's
 * onCreate, so the app start sees that handler as the previous one. It then crashes a thread,
 * reads the report file and puts the original JVM-wide handler back in the finally block, so later
 * tests keep their own handler even when an assertion fails.
 */
package com.evrotia.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void afterAppStartAThreadCrashIsReportedInTheFilesFolderAndHandedOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				handedOn.add(ex);
			}
		});
		try {
			Application application = RuntimeEnvironment.getApplication();
			// the app start, with the handler above as the one in place before it
			application.onCreate();
			final RuntimeException crash = new IllegalStateException("crash on a worker thread");
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					throw crash;
				}
			});
			thread.start();
			// join returns only after the dying thread has run its uncaught exception handler, so
			// the assertions below see its effects.
			thread.join();

			assertEquals(Collections.singletonList(crash), handedOn);
			File[] reports = application.getFilesDir().listFiles();
			// Exactly one file is expected, so the crash must produce one report and nothing else
			// may land in that folder during start.
			assertEquals(1, reports.length);
			String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
			assertTrue(report, report.contains("java.lang.IllegalStateException: crash on a worker thread"));
			// The exception is created in this test method, so its recorded stack trace has a
			// frame of this class even though it is thrown on another thread.
			assertTrue(report, report.contains("at " + getClass().getName()));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}

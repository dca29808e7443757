/*
 * Checks that Checker.isNextLauncherInTrial, with the trial package installed, reads a .check file
 * in the root of external storage. No file, or a third line of 0, means the trial is still
 * running. A third line of 1 means it is over.
 */
package com.elrilia.nextlauncher.livepaper.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CheckerTest {

	private static void writeCheckFile(String lines) throws IOException {
		// try-with-resources closes the writer, so the content is on disk before Checker reads it;
		// each call overwrites the file.
		try (FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), ".check"))) {
			writer.write(lines);
		}
	}

	@Test
	public void checkFileThirdLineOneMeansTrialOverAndNoFileMeansNotOver() throws IOException {
		Application context = RuntimeEnvironment.getApplication();
		AdPushReceiverTest.install(context, "com.elrilia.nextlauncher.trial");
		Checker checker = new Checker(context);

		assertTrue(checker.isNextLauncherInTrial());

		writeCheckFile("1\n1\n0\n1\n");
		assertTrue(checker.isNextLauncherInTrial());

		writeCheckFile("0\n0\n1\n0\n");
		assertFalse(checker.isNextLauncherInTrial());
	}
}

/*
 * Runs a full launch under Robolectric: the splash, the hand-off to the main screen, the
 * permission grants and the All Musics list, then dumps what a user would see. It follows the same
 * Host steps as the tests, including registering the service before the main activity is built.
 * The activity is built from the very intent the splash sent. Native graphics mode lets drawing
 * into the bitmap produce real pixels for the screenshot.
 */
package br.com.jalrolia.jalrolia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): launches SplashScreen with the host set up as a phone, waits for
 * the splash, grants the permissions at the prompts, opens Musics > All Musics, prints the texts on
 * the screen and saves a screenshot to target/screenshot.png. Songs come from -Dsongs=FILE (the
 * sample beside the media store stand-in by default).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.DeviceEqualizer.class, Host.DeviceVisualizer.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Host.setUp(System.getProperty("songs", Host.SAMPLE_SONGS));
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent main = null;
		// Polls in wall time for up to ten seconds, idling the main looper each 100 ms, until the
		// splash starts the next activity.
		for (long end = System.currentTimeMillis() + 10000; main == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(100);
			Host.idle();
			main = shadowOf(splash).getNextStartedActivity();
		}
		if (main == null)
			throw new AssertionError("The splash screen did not open the main screen");
		Host.registerService();
		MainActivity_v11 activity = Robolectric.buildActivity(MainActivity_v11.class, main).setup().get();
		Host.idle();
		Host.answerPrompts(activity, true);
		shadowOf(activity).clickMenuItem(R.id.menu_musics);
		Host.idle();
		// The category list is found by its first item's text rather than by id, so only a shown
		// list that starts with "All Musics" matches.
		ListView categories = findList(activity.getWindow().getDecorView(), "All Musics");
		categories.performItemClick(categories.getChildAt(0), 0, categories.getItemIdAtPosition(0));
		Host.idle();

		View decor = activity.getWindow().getDecorView();
		System.out.println("=== Screen texts ===");
		printTexts(decor, "");
		// The bitmap is as large as the laid-out decor view; a zero size there would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screenshot.png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("=== Screenshot: " + png.getAbsolutePath() + " ===");
	}

	/** The shown list whose first row is the given text. */
	private static ListView findList(View view, String firstRow) {
		// Matches on the string form of the adapter's first item, which is why the list must be
		// non-empty and shown. Otherwise it searches depth first and returns the first match, or
		// null.
		if (view instanceof ListView && view.isShown() && ((ListView) view).getCount() > 0
				&& firstRow.equals(String.valueOf(((ListView) view).getItemAtPosition(0))))
			return (ListView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i), firstRow);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Prints the text of every shown TextView; rows of a list are marked with "| ". */
	private static void printTexts(View view, String mark) {
		// A hidden view skips its whole subtree, so nothing off the shown screen is printed.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(mark + ((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i), view instanceof ListView ? "| " : mark);
		}
	}
}

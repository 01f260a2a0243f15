package in.lormeren.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import in.lormeren.android.ui.ArticleBrowserActivity;

/**
 * The start (not a test: surefire's default patterns skip it). Run with
 * mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the feed server stand-in, runs the app from its launcher activity to the article list, prints the tabs
 * and the article titles as the screen shows them, and saves a screenshot to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		ArticleBrowserActivity browser = AppHost.startToList();
		// Lets work started after the first page finish before the screen is read.
		AppHost.settle(1000);

		LinearLayout tabs = (LinearLayout) browser.findViewById(R.id.linearScroll);
		StringBuilder line = new StringBuilder("Tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// The tab's text view is looked up by an id equal to the tab's index.
			line.append(" [").append(((TextView) tabs.getChildAt(i).findViewById(i)).getText()).append("]");
		}
		System.out.println(line);
		ListView list = AppHost.list(browser);
		System.out.println("Articles:");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes a new row for every position, including rows off screen;
			// rows without a title view are skipped.
			View row = list.getAdapter().getView(i, null, list);
			if (row != null && row.findViewById(R.id.title) != null) {
				System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText());
			}
		}

		View decor = browser.getWindow().getDecorView();
		// NATIVE graphics mode makes draw give real pixels; the decor's size comes from the layout
		// done by setup.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}

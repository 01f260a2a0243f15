package in.lormeren.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import in.lormeren.android.model.ArticlesModel;

/** What the movie screen tests share: an installed app talking to the feed server stand-in, and waiting. */
class MovieScreens {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The intent the article list sends for a tapped movie entry (type "3"). */
	static Intent movieEntry(String entryId, String title) {
		ArticlesModel.Synopsis syn = new ArticlesModel.Synopsis();
		syn.mEntryId = entryId;
		syn.mEntryTitle = title;
		syn.mEntryType = "3";
		syn.mChannelId = "3";
		syn.mChannelName = "Movies";
		syn.mExpiryStatus = "0";
		return new Intent(app(), MovieProfileActivity.class).putExtra("KEY_SYNOPSIS_OBJECT", syn);
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Lets the screen's background thread and the main looper run until the condition holds (10 s at most). */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Checks before each sleep, so a condition that already holds costs no wait; 200 tries at
		// 50 ms gives the 10 s limit.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One last check after the loop, so running out of tries fails the test rather than
		// returning quietly.
		assertTrue("timed out", condition.call());
	}

	/** The movie page of the given entry, once loaded. */
	static MovieProfileActivity openMovie(String entryId) throws Exception {
		final MovieProfileActivity a = start(MovieProfileActivity.class, movieEntry(entryId, "review"));
		// The page counts as loaded once movieprofilelayout is visible.
		waitUntil(() -> a.findViewById(in.lormeren.android.R.id.movieprofilelayout).getVisibility() == android.view.View.VISIBLE);
		return a;
	}
}

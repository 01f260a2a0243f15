/*
 * Starts the browser so it schedules its alarms, picks the one aimed at TimingServicecalss and
 * fires it against a prepared image cache and database, then counts what survived. The second test
 * calls Util.clearAllData directly on a set of data files and checks which one is kept.
 */
package in.lormeren.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;

import android.preference.PreferenceManager;

import in.lormeren.android.AppHost;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.FileCache;

/** The daily cache clean-up the browser schedules: cached images and cached tables. */
@RunWith(RobolectricTestRunner.class)
public class TimingServicecalssTest {

	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Creates an empty file at the path FileCache gives for this url and screen kind, then
	 * back-dates it to the given time.
	 */
	File cached(String url, int screen, long modified) throws Exception {
		File f = new FileCache(app).getFile(url, screen);
		new FileOutputStream(f).close();
		f.setLastModified(modified);
		return f;
	}

	int rows(SQLiteDatabase db, String table) {
		return (int) android.database.DatabaseUtils.queryNumEntries(db, table);
	}

	@Test
	public void theDailyAlarmClearsTheCachedImagesAndTables() throws Exception {
		AppHost.startToList();
		ShadowAlarmManager.ScheduledAlarm daily = null;
		// The last alarm whose saved intent names TimingServicecalss is kept; if none does, daily
		// stays null and the interval check throws.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (TimingServicecalss.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				daily = alarm;
			}
		}
		// A daily repeat: 24 hours is 86,400,000 ms.
		assertEquals(24 * 60 * 60 * 1000L, daily.interval);

		// The list's own images land in the same folder: let them settle, then start from an empty folder.
		File articles = new FileCache(app).getFile("http://img/a0", 0).getParentFile();
		// Polls every 250 ms, at most 40 times (10 s), until two reads in a row give the same file
		// count.
		for (int n = -1, wait = 0; wait < 40 && n != articles.list().length; wait++) {
			n = articles.list().length;
			Thread.sleep(250);
		}
		for (File f : articles.listFiles()) {
			f.delete();
		}
		long now = System.currentTimeMillis();
		// Files of screen kinds 1 to 3 are dated now, yet all must be removed.
		File movie = cached("http://img/movie", 1, now);
		File actor = cached("http://img/actor", 2, now);
		File player = cached("http://img/player", 3, now);
		// Sixty kind-0 files in all: a0 is 100,000 s (about 27.8 hours) old, and a1 to a59 run
		// from 59,000 s down to 1,000 s old; 51 must remain, so nine go, a0 among them.
		File oldest = cached("http://img/a0", 0, now - 100000000L);
		for (int i = 1; i < 60; i++) {
			cached("http://img/a" + i, 0, now - 1000000L * (60 - i));
		}
		// Opens the app's database by name and creates both tables if they are missing, so the
		// inserts work whether or not the app made them.
		SQLiteDatabase db = app.openOrCreateDatabase("LormerenApp", 0, null);
		db.execSQL("create table if not exists Article(articleentid INTEGER, articletitle TEXT, articlepubDate INTEGER)");
		// Twelve Article rows go in; after the clean-up ten must remain, while Movie must be
		// emptied.
		for (int i = 1; i <= 12; i++) {
			db.execSQL("insert into Article values(?, ?, ?)", new Object[] { 1000 + i, "Article " + i, 1700000000 + i });
		}
		db.execSQL("create table if not exists Movie(movieid INTEGER, canonical TEXT)");
		db.execSQL("insert into Movie values(30001001, 'long-road')");

		daily.operation.send();
		// Lets the service the alarm started run before the checks.
		AppHost.runServices();

		assertFalse(movie.exists() || actor.exists() || player.exists() || oldest.exists());
		assertEquals(51, articles.listFiles().length);
		assertEquals(10, rows(db, "Article"));
		assertEquals(0, rows(db, "Movie"));
		db.close();
	}

	/** The daily clear of cached data files, as the article list's refresh runs it once its interval has passed. */
	@Test
	public void theDataClearDeletesEachCachedProfileAndFixtureFile() throws Exception {
		// Dated 25 hours back, so more than a day has passed since the last clear.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong("lastCleared", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();
		for (String name : new String[] { "movieProfile_30001001.json", "playerProfile_p101.json", "bbbFixtures_5001.json",
				"cricketRank.json", "profile.cfg" }) {
			app.openFileOutput(name, 0).close();
		}
		Util.clearAllData(app);
		// Every other file is deleted; profile.cfg alone is kept.
		assertEquals("[profile.cfg]", java.util.Arrays.toString(app.fileList()));
	}
}

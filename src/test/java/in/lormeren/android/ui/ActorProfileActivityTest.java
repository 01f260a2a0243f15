/*
 * Checks the person profile screen and the data layer behind it. The first test starts
 * ActorProfileActivity with an actorId extra and waits for the profile layout to turn visible. It
 * then taps one entry in each of the photo, film and latest-news strips and reads the intent that
 * each tap starts. The second test drives ActorHelper and FetchActorModel directly. Both tables
 * are created before a model is bound to the helper, a parse stores the reply, a second model for
 * the same id reads it back, and an id never stored is looked up as not found.
 */
package in.lormeren.android.ui;

import static in.lormeren.android.ui.MovieScreens.app;
import static in.lormeren.android.AppHost.install;
import static in.lormeren.android.ui.MovieScreens.start;
import static in.lormeren.android.ui.MovieScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONObject;

import in.lormeren.android.R;
import in.lormeren.android.Datahelper.ActorHelper;
import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.FetchActorModel;
import in.lormeren.android.utils.Util;

/** The profile of a person of a movie's cast or crew, as a cast row of the movie page opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActorProfileActivityTest {

	@Test
	public void showsThePersonAndEachListOpensItsScreen() throws Exception {
		// install() runs before start so the screen's load has its data. The wait polls because
		// the layout only turns visible once the profile has loaded.
		install();
		final ActorProfileActivity a = start(ActorProfileActivity.class,
				new Intent(app(), ActorProfileActivity.class).putExtra("actorId", "503"));
		waitUntil(() -> a.findViewById(R.id.actorprofilelayout).getVisibility() == View.VISIBLE);
		ViewGroup details = (ViewGroup) a.findViewById(R.id.actor_details);
		assertEquals("Arjun Dev", ((TextView) a.findViewById(R.id.actorName)).getText().toString());
		// The born line is read as child 1 of actor_details, so reordering the detail rows breaks
		// this assertion.
		assertEquals("Born: 1985, Chennai", ((TextView) details.getChildAt(1)).getText().toString());

		((ViewGroup) a.findViewById(R.id.photoBadge)).getChildAt(1).performClick();
		// getNextStartedActivity pops the next queued intent, so each tap is read before the next
		// tap; otherwise an intent would be matched to the wrong tap.
		Intent photo = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoViewerActivity.class.getName(), photo.getComponent().getClassName());
		// Tapping photo child 1 must open the viewer at position 1. The default of -1 makes a
		// missing extra fail.
		assertEquals(1, photo.getIntExtra("ArrayValuesPositions", -1));

		ViewGroup films = (ViewGroup) a.findViewById(R.id.filmBadge);
		assertEquals(2, films.getChildCount());
		films.getChildAt(1).performClick();
		Intent movie = shadowOf(a).getNextStartedActivity();
		assertEquals(MovieProfileActivity.class.getName(), movie.getComponent().getClassName());
		// A film row opens the movie page with a serialized Synopsis under KEY_SYNOPSIS_OBJECT,
		// the same key the article list uses for movie entries.
		assertEquals("30001002",
				((ArticlesModel.Synopsis) movie.getSerializableExtra("KEY_SYNOPSIS_OBJECT")).mEntryId);

		((ViewGroup) a.findViewById(R.id.latestNews)).getChildAt(0).performClick();
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleViewActivity.class.getName(), news.getComponent().getClassName());
		// A news row opens the reader with a plain entryID string, not with a Synopsis.
		assertEquals("3101", news.getStringExtra("entryID"));
	}

	/** A reply whose related story has no image URL is parsed and stored, and read back from the tables. */
	@Test
	public void aRelatedStoryWithoutAnImageIsKeptAndAnUncachedPersonIsNotFound() throws Exception {
		// DEVICE_TYPE is static shared state, so it is set before the helper and models are built.
		// It stays set for later tests in the same process.
		Util.DEVICE_TYPE = "mobile";
		ActorHelper helper = new ActorHelper(app());
		// Both tables exist before any model is bound, because the parse below stores into them
		// and startLoadingFromFile reads them back.
		helper.creatingActorTable("Actor", helper.generatingActorFields());
		helper.creatingActorTable("PersonShort", helper.generatingActorShortFields());
		FetchActorModel fetched = new FetchActorModel(app(), null);
		fetched.setActorId("77");
		fetched.getObjForFetchActorModel(helper);
		helper.getObjforFetchActor(fetched);
		// org.json accepts the unquoted keys and single-quoted strings. The related story has
		// entryID and entryTitle but no image field.
		assertTrue(fetched.new FetchActorResponse().parse(new JSONObject("{status: 'TRUE', actorShort: {personID: '77',"
				+ " personName: 'Meera'}, bioShorts: [], photoStrip: [], filmography: [], latest: [],"
				+ " related: [{entryID: '3101', entryTitle: 'Premiere night'}]}")));
		// The missing image URL becomes the empty string, not null.
		assertEquals("", fetched.mRelated.get(0).mEntryImgUrl);

		// A fresh model for the same id shows that the title and name come from the tables, not
		// from the first model's fields.
		FetchActorModel stored = new FetchActorModel(app(), null);
		stored.setActorId("77");
		stored.getObjForFetchActorModel(helper);
		helper.getObjforFetchActor(stored);
		assertTrue(stored.startLoadingFromFile());
		assertEquals("Premiere night", stored.mRelated.get(0).mEntryTitle);
		assertEquals("Meera", stored.mActorShort.personName);

		android.database.sqlite.SQLiteDatabase db = Util.OpeningDb(app());
		// Id 78 was never stored, so both lookups return false. The database opened here is closed
		// by the test itself.
		assertFalse(helper.retrivingActorNames(db, "78"));
		assertFalse(helper.retrivingActorShorts(db, new FetchActorModel.ActorShort(), "78"));
		db.close();
	}
}

/*
 * Builds ArticleBrowserActivity from the intent a flash-news notification carries and checks the
 * flash dialog it shows. flash() fills every extra of that intent and runs the activity through
 * setup. dialog() then picks the flash dialog out of the dialogs shown so far. One test covers a
 * Tamil alert with an image, whose OK button opens the store link; the other covers a plain flash,
 * whose OK button only closes.
 */
package in.lormeren.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import feedserver.Data;
import in.lormeren.android.R;
import in.lormeren.android.utils.TamilUtil;

/** A flash-news push (entry id 0) opens the list with the flash dialog on top. */
@RunWith(RobolectricTestRunner.class)
public class FlashNewsTest {

	/** The intent GCMIntentService.generateNotification puts in the notification for a flash push. */
	static ArticleBrowserActivity flash(String language, String content, String newsAlert, String image) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ArticleBrowserActivity.class);
		i.putExtra("checkingpush", "PUSH").putExtra("showad", 0).putExtra("flashnews", 1);
		// Content and header become the dialog's text and the first list position is selected.
		i.putExtra("flashnewscontent", content).putExtra("csFlashHeader", "Flash").putExtra("selectedposition", 0);
		i.putExtra("channelid", 0).putExtra("languageType", language).putExtra("newsAlert", newsAlert);
		i.putExtra("storeURL", "market://details?id=in.lormeren.android").putExtra("fimage", image);
		// FLAG_ACTIVITY_CLEAR_TOP is set as the notification sets it before the activity is built.
		return Robolectric.buildActivity(ArticleBrowserActivity.class, i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.setup().get();
	}

	/** The flash dialog among the dialogs the list has shown (its progress dialog is another). */
	static Dialog dialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only the flash dialog has the breaking-news text view, which tells it apart from the
			// list's progress dialog; null means no flash dialog was shown.
			if (d.findViewById(R.id.breaking_news_textview) != null) {
				return d;
			}
		}
		return null;
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void aTamilAlertShowsImageAndTextAndOkOpensTheStoreLink() throws Exception {
		Reading.installed();
		String content = "<b>சென்னையில்</b> கனமழை";
		// Language 6 with newsAlert 1 and an image URL gives the dialog its image and both
		// buttons.
		ArticleBrowserActivity browser = flash("6", content, "1", Data.imageUrl("flash"));
		Dialog dialog = dialog();
		assertEquals("Flash News", text(dialog, R.id.textView1));
		// The expected text goes through the same Tamil conversion and HTML parse as the screen's,
		// so the test need not hold the converted characters itself.
		assertEquals(Html.fromHtml(TamilUtil.convertToTamilFlash(0, content, browser)).toString(),
				text(dialog, R.id.breaking_news_textview));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
		dialog.findViewById(R.id.btn_ok).performClick();
		// OK starts an intent whose data is the storeURL extra and then dismisses the dialog.
		assertEquals("market://details?id=in.lormeren.android", shadowOf(browser).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aPlainFlashHasOnlyOkWhichCloses() throws Exception {
		Reading.installed();
		// Language 1 with newsAlert 0 and an empty image hides the image and the cancel button.
		ArticleBrowserActivity browser = flash("1", "Markets <i>close</i> higher", "0", "");
		Dialog dialog = dialog();
		// The HTML is parsed, so the italic tags vanish and only their text is left.
		assertEquals("Markets close higher", text(dialog, R.id.breaking_news_textview));
		assertEquals(View.GONE, dialog.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
		// Here OK only closes the dialog; no activity is started.
		assertNull(shadowOf(browser).getNextStartedActivity());
	}
}

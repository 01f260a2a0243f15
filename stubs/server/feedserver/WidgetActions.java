package feedserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Feed server stand-in, home-screen widget action: FetchWidgetArticles (appwidget/FetchArticlesWidget), the newest
 * plain articles of the request's language over all its channels, as many as the widget rotates through (7), from
 * stubs/data/articles.json. An unknown installation or session gets status FALSE.
 */
public class WidgetActions {

	/** The widget assumes 7 articles until its first rotation tick tells it the real count. */
	static final int WIDGET_ARTICLES = 7;

	static void register() {
		FeedServer.register("FetchWidgetArticles", WidgetActions::fetchWidgetArticles);
	}

	static JSONObject fetchWidgetArticles(JSONObject req) throws Exception {
		if (Store.installation(req) == null) {
			return ProfileActions.status(false);
		}
		JSONArray channels = ProfileActions.channels(req.optString("languageSel", "1"));
		List<JSONObject> articles = new ArrayList<JSONObject>();
		for (int i = 0; i < channels.length(); i++) {
			for (JSONObject a : ArticleActions.articles(channels.getJSONObject(i).getInt("channelID"))) {
				if (a.optString("entryType", "1").equals("1")) {
					articles.add(a);
				}
			}
		}
		Collections.sort(articles, (a, b) -> Long.compare(b.optLong("entryPublishTime"), a.optLong("entryPublishTime")));
		JSONArray synopses = new JSONArray();
		for (int i = 0; i < articles.size() && i < WIDGET_ARTICLES; i++) {
			JSONObject a = articles.get(i);
			synopses.put(new JSONObject().put("entryID", a.getString("entryID"))
					.put("entryTitle", a.getString("entryTitle"))
					.put("entryImgURL", Data.imageUrl("a" + a.getString("entryID")))
					.put("entryPublishTime", a.getString("entryPublishTime")));
		}
		return ProfileActions.status(true).put("synopsisArray", synopses);
	}
}

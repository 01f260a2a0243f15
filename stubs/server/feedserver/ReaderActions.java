package feedserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Feed server stand-in, article reader actions: FetchArticle (an article of stubs/data/articles.json by entryID: its
 * HTML with the title inside, its slides, brand and up to three other articles of its channel as recommendations;
 * bodies, slides and brands come from stubs/data/reader.json), FetchSearchResults (titles containing the search
 * text, in the requested language, newest first; no hit answers without a synopsisArray, as the app reads "no
 * results"; the cricket fixtures entry is reported under channel 101, where the app opens the fixtures screen) and
 * fetchEntryID (the entry whose webURL is articelUrl). An unknown entry or URL answers status FALSE.
 */
public class ReaderActions {

	static void register() {
		FeedServer.register("FetchArticle", ReaderActions::fetchArticle);
		FeedServer.register("FetchSearchResults", ReaderActions::fetchSearchResults);
		FeedServer.register("fetchEntryID", ReaderActions::fetchEntryId);
	}

	/** The public URL of an article; a deep link to it opens the reader. */
	static String webUrl(String entryId) {
		return FeedServer.BASE_URL + "/news/" + entryId + ".html";
	}

	static JSONArray all() throws Exception {
		return Data.json("articles.json").getJSONArray("articles");
	}

	static JSONObject article(String entryId) throws Exception {
		JSONArray all = all();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("entryID").equals(entryId)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject synopsis(JSONObject a, String channelId) throws Exception {
		return new JSONObject().put("entryID", a.getString("entryID")).put("entryTitle", a.getString("entryTitle"))
				.put("entryImgURL", Data.imageUrl("a" + a.getString("entryID")) + "?w=200")
				.put("entryPublishTime", a.getString("entryPublishTime"))
				.put("entryType", a.optString("entryType", "1")).put("channelID", channelId)
				.put("channelName", "").put("extraInfo", "");
	}

	static JSONObject fetchArticle(JSONObject req) throws Exception {
		JSONObject a = Store.installation(req) == null ? null : article(req.optString("entryID"));
		if (a == null) {
			return ProfileActions.status(false);
		}
		String id = a.getString("entryID");
		JSONObject reader = Data.json("reader.json");
		String body = reader.getJSONObject("bodies").optString(id, "<p>" + a.getString("entryTitle") + ".</p>");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		JSONArray slides = new JSONArray();
		JSONArray given = reader.getJSONObject("slides").optJSONArray(id);
		for (int i = 0; given != null && i < given.length(); i++) {
			JSONObject s = given.getJSONObject(i);
			slides.put(new JSONObject().put("photoId", s.getString("photoId"))
					.put("shareURL", Data.imageUrl("p" + s.getString("photoId")))
					.put("headline", s.getString("headline")).put("title", s.getString("headline"))
					.put("description", s.getString("description")));
		}
		JSONArray recommended = new JSONArray();
		for (JSONObject r : ArticleActions.articles(a.getInt("channelID"))) {
			if (!r.getString("entryID").equals(id) && recommended.length() < 3) {
				recommended.put(synopsis(r, a.getString("channelID")));
			}
		}
		JSONObject brand = reader.getJSONObject("brands").getJSONObject(a.getString("channelID"));
		return ProfileActions.status(true).put("webURL", webUrl(id)).put("title", a.getString("entryTitle"))
				.put("htmlText", "<h1>" + a.getString("entryTitle") + "</h1>" + body + "<img src='"
						+ Data.imageUrl("a" + id) + "?w=300'>")
				.put("pubDate", format.format(new Date(a.getLong("entryPublishTime") * 1000)))
				.put("brandSource", brand.getString("brandSource"))
				.put("brandImage", Data.imageUrl(brand.getString("brandImage")))
				.put("photoFeature", slides).put("recommended", recommended);
	}

	static JSONObject fetchSearchResults(JSONObject req) throws Exception {
		if (Store.installation(req) == null) {
			return ProfileActions.status(false);
		}
		String term = req.optString("searchTerm").trim().toLowerCase(Locale.ROOT);
		JSONArray channels = ProfileActions.channels(String.valueOf(req.optInt("languageSel", 1)));
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (int c = 0; c < channels.length() && term.length() > 0; c++) {
			for (JSONObject a : ArticleActions.articles(channels.getJSONObject(c).getInt("channelID"))) {
				if (a.getString("entryTitle").toLowerCase(Locale.ROOT).contains(term)) {
					hits.add(a);
				}
			}
		}
		JSONObject answer = ProfileActions.status(true).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		if (hits.isEmpty()) {
			return answer;
		}
		Collections.sort(hits, (x, y) -> Long.compare(y.optLong("entryPublishTime"), x.optLong("entryPublishTime")));
		JSONArray synopses = new JSONArray();
		for (int i = 0; i < hits.size() && i < req.optInt("limit", 10); i++) {
			JSONObject a = hits.get(i);
			synopses.put(synopsis(a, "4".equals(a.optString("entryType")) ? "101" : a.getString("channelID")));
		}
		return answer.put("synopsisArray", synopses);
	}

	static JSONObject fetchEntryId(JSONObject req) throws Exception {
		if (Store.installation(req) == null) {
			return ProfileActions.status(false);
		}
		JSONArray all = all();
		for (int i = 0; i < all.length(); i++) {
			if (webUrl(all.getJSONObject(i).getString("entryID")).equals(req.optString("articelUrl"))) {
				return ProfileActions.status(true).put("entryId", all.getJSONObject(i).getString("entryID"));
			}
		}
		return ProfileActions.status(false);
	}
}

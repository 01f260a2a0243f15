/*
 * Serves FetchArticles from articles.json. It checks the installation, picks the requested channel
 * of the language or else the first, sorts that channel's articles newest first, starts after the
 * entry id given in startCount (or past the end if that id is absent) and returns up to limit
 * synopses, 10 by default.
 */
package feedserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Feed server stand-in, article list action: FetchArticles (a channel's articles in a language, newest first, `limit`
 * after the entry id in startCount[0], or the first page when startCount is 0), from stubs/data/articles.json.
 */
public class ArticleActions {

	static void register() {
		FeedServer.register("FetchArticles", ArticleActions::fetchArticles);
	}

	/** The articles of one channel, newest first. */
	static List<JSONObject> articles(int channel) throws Exception {
		JSONArray all = Data.json("articles.json").getJSONArray("articles");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("channelID") == channel) {
				out.add(all.getJSONObject(i));
			}
		}
		Collections.sort(out, (a, b) -> Long.compare(b.optLong("entryPublishTime"), a.optLong("entryPublishTime")));
		return out;
	}

	/** An unknown channel id (the app may send 0 or 100) stands for the language's first channel. */
	static JSONObject fetchArticles(JSONObject req) throws Exception {
		if (Store.installation(req) == null) {
			return ProfileActions.status(false);
		}
		JSONArray channels = ProfileActions.channels(req.getString("languageSel"));
		JSONObject channel = channels.getJSONObject(0);
		for (int i = 0; i < channels.length(); i++) {
			if (channels.getJSONObject(i).getInt("channelID") == req.getJSONArray("channelArray").getInt(0)) {
				channel = channels.getJSONObject(i);
			}
		}
		List<JSONObject> articles = articles(channel.getInt("channelID"));
		int start = 0;
		JSONArray after = req.optJSONArray("startCount");
		if (after != null) {
			start = articles.size();
			for (int i = 0; i < articles.size(); i++) {
				if (articles.get(i).getLong("entryID") == after.getLong(0)) {
					start = i + 1;
				}
			}
		}
		JSONArray synopses = new JSONArray();
		for (int i = start; i < articles.size() && i < start + req.optInt("limit", 10); i++) {
			JSONObject a = articles.get(i);
			synopses.put(new JSONObject().put("entryID", a.getString("entryID"))
					.put("entryTitle", a.getString("entryTitle"))
					.put("entryImgURL", Data.imageUrl("a" + a.getString("entryID")) + "?w=200")
					.put("entryPublishTime", a.getString("entryPublishTime"))
					.put("photoFeature", a.optString("photoFeature", "false"))
					.put("entryType", a.optString("entryType", "1"))
					.put("channelID", channel.getString("channelID"))
					.put("channelName", channel.getString("channelName"))
					.put("expiryStatus", "0")
					.put("extraInfo", ""));
		}
		JSONObject container = new JSONObject().put("channelID", channel.getString("channelID"))
				.put("channelName", channel.getString("channelName")).put("synopsisArray", synopses);
		return ProfileActions.status(true).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
				.put("channelContainer", new JSONArray().put(container));
	}
}

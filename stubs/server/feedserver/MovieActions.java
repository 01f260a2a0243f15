package feedserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Feed server stand-in, movie actions: FetchMovie (the movie of a type-3 entry id: header, crew, cast, photos,
 * related news), FetchCinemaListings (the cinemas showing a movie title, nearest the request's coordinates first) and
 * FetchActor (a person's profile, with the filmography and latest news computed from the movies they are in), from
 * stubs/data/movies.json; related and latest news are the articles of stubs/data/articles.json that a movie names.
 * Follows the app's cache rules: movieShort.movieID is the entry id without its first four characters, and every
 * array is sent, empty when there is nothing.
 */
public class MovieActions {

	static void register() {
		FeedServer.register("FetchMovie", MovieActions::fetchMovie);
		FeedServer.register("FetchCinemaListings", MovieActions::fetchCinemaListings);
		FeedServer.register("FetchActor", MovieActions::fetchActor);
	}

	static JSONObject movie(String entryId) throws Exception {
		JSONArray movies = Data.json("movies.json").getJSONArray("movies");
		for (int i = 0; i < movies.length(); i++) {
			if (movies.getJSONObject(i).getString("entryID").equals(entryId)) {
				return movies.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject person(String id) throws Exception {
		JSONObject p = Data.json("movies.json").getJSONObject("people").getJSONObject(id);
		return new JSONObject().put("personID", id).put("personName", p.getString("name"))
				.put("personPhoto", Data.imageUrl("p" + id));
	}

	static JSONArray persons(JSONArray ids) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			out.put(person(ids.getString(i)));
		}
		return out;
	}

	/** n photos named after their owner: the full image, and a small one that is also the shared link. */
	static JSONArray photos(String owner, String title, int n) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 1; i <= n; i++) {
			out.put(new JSONObject().put("photoID", owner + "_" + i).put("title", title + " " + i)
					.put("imageURL", Data.imageUrl(owner + "_" + i)).put("shareURL", Data.imageUrl(owner + "_" + i) + "?w=120")
					.put("description", title + ", photo " + i));
		}
		return out;
	}

	/** The article of articles.json with this entry id, with its channel's name. */
	static JSONObject article(long entryId) throws Exception {
		JSONObject data = Data.json("articles.json");
		JSONArray articles = data.getJSONArray("articles");
		JSONArray channels = data.getJSONArray("channels");
		for (int i = 0; i < articles.length(); i++) {
			JSONObject a = articles.getJSONObject(i);
			if (a.getLong("entryID") == entryId) {
				for (int c = 0; c < channels.length(); c++) {
					if (channels.getJSONObject(c).getInt("channelID") == a.getInt("channelID")) {
						a.put("channelName", channels.getJSONObject(c).getString("channelName"));
					}
				}
				return a;
			}
		}
		return null;
	}

	static JSONObject fetchMovie(JSONObject req) throws Exception {
		JSONObject m = movie(req.optString("movieID"));
		if (Store.installation(req) == null || m == null) {
			return ProfileActions.status(false);
		}
		String id = m.getString("entryID");
		JSONObject out = ProfileActions.status(true);
		out.put("movieShort", new JSONObject().put("movieID", id.substring(4)).put("title", m.getString("title"))
				.put("poster", Data.imageUrl("m" + id)));
		out.put("directors", persons(m.getJSONArray("directors")));
		out.put("writers", persons(m.getJSONArray("writers")));
		out.put("photoStrip", photos("m" + id, m.getString("title"), m.getInt("photos")));
		for (String key : new String[] { "criticRating", "userRating", "release", "genre", "certificate", "synopsis",
				"review" }) {
			out.put(key, m.getString(key));
		}
		out.put("trailerURL", "");
		out.put("canonical", FeedServer.BASE_URL + "/movies/" + id);
		out.put("externalBooking", FeedServer.BASE_URL + "/book/" + id);
		out.put("timing", "");
		JSONArray cast = new JSONArray();
		for (int i = 0; i < m.getJSONArray("cast").length(); i++) {
			JSONObject c = m.getJSONArray("cast").getJSONObject(i);
			cast.put(new JSONObject().put("personData", person(c.getString("person"))).put("role", c.getString("role")));
		}
		out.put("cast", cast);
		JSONArray related = new JSONArray();
		for (int i = 0; i < m.getJSONArray("related").length(); i++) {
			JSONObject a = article(m.getJSONArray("related").getLong(i));
			related.put(new JSONObject().put("entryId", a.getString("entryID")).put("title", a.getString("entryTitle"))
					.put("link", FeedServer.BASE_URL + "/news/" + a.getString("entryID"))
					.put("imageURL", Data.imageUrl("a" + a.getString("entryID")) + "?w=200")
					.put("description", a.getString("entryTitle")));
		}
		out.put("relatedNews", related);
		return out;
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	static JSONObject fetchCinemaListings(JSONObject req) throws Exception {
		if (Store.installation(req) == null) {
			return ProfileActions.status(false);
		}
		String title = req.optString("movieName");
		JSONObject at = req.getJSONObject("coordinates");
		JSONArray cinemas = Data.json("movies.json").getJSONArray("cinemas");
		List<JSONObject> showing = new ArrayList<JSONObject>();
		for (int i = 0; i < cinemas.length(); i++) {
			JSONObject c = cinemas.getJSONObject(i);
			JSONArray times = c.getJSONObject("shows").optJSONArray(title);
			if (times != null) {
				JSONArray showTimings = new JSONArray();
				for (int t = 0; t < times.length(); t++) {
					showTimings.put(new JSONObject().put("time", times.getString(t)));
				}
				double d = km(at.getDouble("lat"), at.getDouble("lng"), c.getDouble("lat"), c.getDouble("lng"));
				showing.add(new JSONObject().put("cinemaName", c.getString("name"))
						.put("cinemaAddress", c.getString("address")).put("distance", d)
						.put("estimatedDistance", String.format("%.1f", d))
						.put("externalURL", FeedServer.BASE_URL + "/book/" + i).put("showTimings", showTimings));
			}
		}
		Collections.sort(showing, (a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
		JSONArray out = new JSONArray();
		for (JSONObject c : showing) {
			c.remove("distance");
			out.put(c);
		}
		return ProfileActions.status(true).put("showTimings", out);
	}

	/** Whether the person directed, wrote or plays in the movie. */
	static boolean worksIn(JSONObject m, String id) throws Exception {
		JSONArray cast = m.getJSONArray("cast");
		for (int i = 0; i < cast.length(); i++) {
			if (cast.getJSONObject(i).getString("person").equals(id)) {
				return true;
			}
		}
		return (m.getJSONArray("directors").toString() + m.getJSONArray("writers")).contains("\"" + id + "\"");
	}

	static JSONObject fetchActor(JSONObject req) throws Exception {
		String id = req.optString("actorID");
		JSONObject p = Data.json("movies.json").getJSONObject("people").optJSONObject(id);
		if (Store.installation(req) == null || p == null) {
			return ProfileActions.status(false);
		}
		JSONObject out = ProfileActions.status(true).put("actorShort", person(id));
		JSONArray bio = new JSONArray();
		for (int i = 0; i < p.getJSONArray("bio").length(); i++) {
			JSONObject b = p.getJSONArray("bio").getJSONObject(i);
			bio.put(new JSONObject().put("title", b.getString("title")).put("text", b.getString("text")));
		}
		out.put("bioShorts", bio);
		out.put("photoStrip", photos("p" + id, p.getString("name"), p.getInt("photos")));
		out.put("about", p.getString("about"));
		JSONArray films = new JSONArray(), latest = new JSONArray();
		JSONArray movies = Data.json("movies.json").getJSONArray("movies");
		for (int i = 0; i < movies.length(); i++) {
			JSONObject m = movies.getJSONObject(i);
			if (worksIn(m, id)) {
				films.put(new JSONObject().put("movieID", m.getString("entryID")).put("title", m.getString("title"))
						.put("poster", Data.imageUrl("m" + m.getString("entryID"))));
				for (int r = 0; r < m.getJSONArray("related").length(); r++) {
					JSONObject a = article(m.getJSONArray("related").getLong(r));
					latest.put(new JSONObject().put("entryID", a.getString("entryID"))
							.put("entryTitle", a.getString("entryTitle"))
							.put("entryImgURL", Data.imageUrl("a" + a.getString("entryID")) + "?w=200")
							.put("entryPublishTime", a.getString("entryPublishTime"))
							.put("channelID", a.getString("channelID")).put("channelName", a.getString("channelName"))
							.put("entryType", a.optString("entryType", "1")).put("extraInfo", ""));
				}
			}
		}
		out.put("filmography", films);
		out.put("canonical", FeedServer.BASE_URL + "/people/" + id);
		out.put("latest", latest);
		out.put("related", new JSONArray());
		return out;
	}
}

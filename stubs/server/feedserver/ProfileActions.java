package feedserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;

/**
 * Feed server stand-in, installation and profile actions: NewInstall, fetchChannels, FetchProfile, SetProfile,
 * setpushID, and the GCM registration posts (/apps/registerId.php and CommonUtilities.SERVER_URL + /register or
 * /unregister). Channels and push options come from stubs/data/articles.json.
 */
public class ProfileActions {

	static void register() {
		FeedServer.register("NewInstall", ProfileActions::newInstall);
		FeedServer.register("fetchChannels", ProfileActions::fetchChannels);
		FeedServer.register("FetchProfile", ProfileActions::fetchProfile);
		FeedServer.register("SetProfile", ProfileActions::setProfile);
		FeedServer.register("setpushID", ProfileActions::setPushId);
		FeedServer.route("/apps/registerId.php", ex -> {
			String regId = FeedServer.query(ex, "action");
			registered(regId, true);
			FeedServer.reply(ex, 200, "text/plain", regId.getBytes("UTF-8"));
		});
		FeedServer.route("/temp/google/andriod_push.php/", ex -> {
			String regId = form(ex, "regId");
			registered(regId, ex.getRequestURI().getPath().endsWith("/register"));
			FeedServer.reply(ex, 200, "text/plain", "OK".getBytes("UTF-8"));
		});
	}

	static JSONObject status(boolean ok) throws Exception {
		return new JSONObject().put("status", ok ? "TRUE" : "FALSE");
	}

	/** All channels of a language, in data order, as the app reads them. */
	static JSONArray channels(String language) throws Exception {
		JSONArray all = Data.json("articles.json").getJSONArray("channels");
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.getString("languageSel").equals(language)) {
				out.put(new JSONObject().put("channelID", c.getInt("channelID"))
						.put("channelName", c.getString("channelName"))
						.put("langChannelName", c.getString("langChannelName"))
						.put("channelImage", Data.imageUrl("ch" + c.getInt("channelID"))));
			}
		}
		return out;
	}

	static JSONObject newInstall(JSONObject req) throws Exception {
		JSONObject inst = Store.newInstallation(req.optString("languageSel", "1"));
		return status(true).put("installationID", inst.getString("installationID"))
				.put("sessionID", inst.getString("sessionID"));
	}

	/** The installation's selected channels of its language, in the stored order; all of them if none is stored. */
	static JSONObject fetchChannels(JSONObject req) throws Exception {
		JSONObject inst = Store.installation(req);
		if (inst == null) {
			return status(false);
		}
		String language = inst.getString("languageSel");
		JSONArray all = channels(language);
		JSONArray order = inst.getJSONObject("channelOrder").optJSONArray(language);
		JSONArray selected = new JSONArray();
		for (int i = 0; order != null && i < order.length(); i++) {
			for (int j = 0; j < all.length(); j++) {
				if (all.getJSONObject(j).getString("channelID").equals(order.getString(i))) {
					selected.put(all.getJSONObject(j));
				}
			}
		}
		return status(true).put("languageSel", language).put("channels", selected.length() > 0 ? selected : all);
	}

	/** channelOrder lists every channel of the language in channelOptions order (the app indexes it by row). */
	static JSONObject fetchProfile(JSONObject req) throws Exception {
		JSONObject inst = Store.installation(req);
		if (inst == null) {
			return status(false);
		}
		JSONArray options = channels(inst.getString("languageSel"));
		JSONArray order = new JSONArray();
		for (int i = 0; i < options.length(); i++) {
			order.put(options.getJSONObject(i).getInt("channelID"));
		}
		JSONArray push = inst.optJSONArray("pushOptions");
		if (push == null) {
			push = Data.json("articles.json").getJSONArray("pushOptions");
			for (int i = 0; i < push.length(); i++) {
				JSONArray elements = push.getJSONObject(i).getJSONArray("elements");
				for (int j = 0; j < elements.length(); j++) {
					elements.getJSONObject(j).put("selected", "true");
				}
			}
		}
		return status(true).put("sessionID", inst.getString("sessionID"))
				.put("languageSel", inst.getString("languageSel")).put("displayType", inst.getString("displayType"))
				.put("channelOptions", options).put("channelOrder", order).put("pushOptions", push);
	}

	static JSONObject setProfile(JSONObject req) throws Exception {
		JSONObject inst = Store.installation(req);
		if (inst == null) {
			return status(false);
		}
		inst.put("languageSel", req.getString("languageSel"));
		inst.put("displayType", req.optString("displayType", "1"));
		if (req.optString("pushID").length() > 0) {
			inst.put("pushID", req.getString("pushID"));
		}
		if (req.has("channelOrder")) {
			inst.getJSONObject("channelOrder").put(req.getString("languageSel"), req.getJSONArray("channelOrder"));
		}
		if (req.has("pushOptions")) {
			inst.put("pushOptions", req.getJSONArray("pushOptions"));
		}
		Store.save(inst);
		return status(true);
	}

	static JSONObject setPushId(JSONObject req) throws Exception {
		JSONObject inst = Store.installation(req);
		if (inst == null || req.optString("pushID").length() == 0) {
			return status(false);
		}
		Store.save(inst.put("pushID", req.getString("pushID")));
		return status(true);
	}

	static void registered(String regId, boolean registered) throws IOException {
		try {
			Store.setRegistered(regId, registered);
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** A field of a form-encoded request body. */
	static String form(HttpExchange ex, String name) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
		for (String pair : body.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return "";
	}
}

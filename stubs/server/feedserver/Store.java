package feedserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feed server stand-in's state: installations with their profiles, push registration ids, how many requests of
 * each action it has had, and the actions a test has told it to refuse. Kept as JSON text in a system property, so that every copy of this class (Robolectric loads
 * one per sandbox) sees the state of the one server that runs in the JVM.
 */
public class Store {

	private static final String KEY = "feedserver.store";

	private static JSONObject read() throws JSONException {
		String s = System.getProperty(KEY);
		return s == null ? new JSONObject() : new JSONObject(s);
	}

	private static JSONObject section(JSONObject store, String name) throws JSONException {
		if (!store.has(name)) {
			store.put(name, new JSONObject());
		}
		return store.getJSONObject(name);
	}

	/** A new installation with the default profile: the given language, display type "1", all channels. */
	public static JSONObject newInstallation(String language) throws JSONException {
		synchronized (System.getProperties()) {
			JSONObject store = read();
			int n = store.optInt("next", 1000) + 1;
			store.put("next", n);
			JSONObject inst = new JSONObject();
			inst.put("installationID", String.valueOf(n));
			inst.put("sessionID", "S" + Long.toHexString(System.nanoTime()));
			inst.put("languageSel", language);
			inst.put("displayType", "1");
			inst.put("pushID", "");
			inst.put("channelOrder", new JSONObject());
			section(store, "installations").put(String.valueOf(n), inst);
			System.setProperty(KEY, store.toString());
			return inst;
		}
	}

	/** The installation the request names, if its session matches; null otherwise. */
	public static JSONObject installation(JSONObject request) throws JSONException {
		synchronized (System.getProperties()) {
			JSONObject inst = section(read(), "installations").optJSONObject(request.optString("installationID"));
			if (inst == null || !inst.optString("sessionID").equals(request.optString("sessionID"))) {
				return null;
			}
			return inst;
		}
	}

	public static void save(JSONObject inst) throws JSONException {
		synchronized (System.getProperties()) {
			JSONObject store = read();
			section(store, "installations").put(inst.getString("installationID"), inst);
			System.setProperty(KEY, store.toString());
		}
	}

	public static void setRegistered(String regId, boolean registered) throws JSONException {
		flag("registrations", regId, registered);
	}

	public static boolean isRegistered(String regId) throws JSONException {
		return section(read(), "registrations").has(regId);
	}

	/** Counts a request of an action and tells whether it is refused. */
	static boolean request(String action) throws JSONException {
		synchronized (System.getProperties()) {
			JSONObject store = read();
			JSONObject counts = section(store, "requests");
			counts.put(action, counts.optInt(action) + 1);
			System.setProperty(KEY, store.toString());
			return section(store, "refused").has(action);
		}
	}

	public static int requests(String action) throws JSONException {
		return section(read(), "requests").optInt(action);
	}

	/** Makes the server answer {"status":"FALSE"} to an action, until told otherwise (tests of error paths). */
	public static void refuse(String action, boolean refuse) throws JSONException {
		flag("refused", action, refuse);
	}

	/** Sets or clears one key of a section. */
	private static void flag(String name, String key, boolean on) throws JSONException {
		synchronized (System.getProperties()) {
			JSONObject store = read();
			if (on) {
				section(store, name).put(key, true);
			} else {
				section(store, name).remove(key);
			}
			System.setProperty(KEY, store.toString());
		}
	}

}

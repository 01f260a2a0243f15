package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's feed server (R.string.rss_serverurl, http://rss.newsapp.example/apps/feed.php) and the
 * push registration server (CommonUtilities.SERVER_URL), for tests and the start. It listens on port 80 of the
 * address rss.newsapp.example resolves to (stubs/hosts, passed as -Djdk.net.hosts.file), takes the request JSON from
 * the query parameter "data" and answers with the Action registered for its "action". Robolectric loads this class
 * again in each sandbox: start() runs the server once per JVM, and a start that finds the port served uses it.
 * Each area adds one register line below and its actions in its own class.
 */
public class FeedServer {

	public static final String HOST = "rss.newsapp.example";
	public static final String BASE_URL = "http://" + HOST;

	/** Answers one feed request; any exception makes a 500. */
	public interface Action {
		JSONObject answer(JSONObject request) throws Exception;
	}

	static final Map<String, Action> ACTIONS = new HashMap<String, Action>();
	static final Map<String, HttpHandler> PATHS = new HashMap<String, HttpHandler>();

	static {
		ProfileActions.register();
		ArticleActions.register();
		ReaderActions.register();
		WidgetActions.register();
		CricketActions.register();
		MovieActions.register();
	}

	public static void register(String action, Action a) {
		ACTIONS.put(action, a);
	}

	public static void route(String path, HttpHandler h) {
		PATHS.put(path, h);
	}

	public static void start() throws IOException {
		synchronized (System.getProperties()) {
			if (System.getProperty("feedserver.started") != null) {
				return;
			}
			InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(HOST), 80);
			try {
				HttpServer server = HttpServer.create(address, 50);
				server.createContext("/apps/feed.php", FeedServer::feed);
				server.createContext("/images/", ex -> reply(ex, 200, "image/png",
						Data.png(ex.getRequestURI().getPath().substring("/images/".length()))));
				for (Map.Entry<String, HttpHandler> e : PATHS.entrySet()) {
					server.createContext(e.getKey(), e.getValue());
				}
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "feedserver");
					t.setDaemon(true);
					return t;
				}));
				server.start();
				System.out.println("feedserver: listening on " + address);
			} catch (BindException e) {
				System.out.println("feedserver: " + address + " is already served, using that server");
			}
			System.setProperty("feedserver.started", address.toString());
		}
	}

	static void feed(HttpExchange ex) throws IOException {
		String data = query(ex, "data");
		try {
			JSONObject request = new JSONObject(data);
			String action = request.optString("action");
			Action a = ACTIONS.get(action);
			JSONObject answer;
			if (Store.request(action) || a == null) {
				answer = new JSONObject().put("status", "FALSE");
			} else {
				answer = a.answer(request);
			}
			System.out.println("feedserver: " + action + " -> " + answer.optString("status"));
			reply(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	/** The decoded value of a query parameter, or null. */
	public static String query(HttpExchange ex, String name) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String pair : q.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				}
			}
		}
		return null;
	}

	public static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}

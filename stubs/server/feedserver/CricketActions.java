/*
 * Answers the cricket requests from cricket.json and builds each reply from fresh JSON objects
 * with string fields. fixtureTime places each fixture relative to today's local midnight, so the
 * same data yields upcoming, live or completed matches depending on the clock. FetchBBB and
 * FetchBBBScoreboard both go through match, which reads the entry's ball count from the shared
 * BALLS map under its lock, starting at ballsBowledAtStart; only FetchBBB on a live match already
 * in the map adds a ball, so the first call only records the count. Each reply rebuilds the
 * innings from the first ball with replay, which cycles the pattern and the bowlers and swaps ends
 * on odd runs and after six legal balls; a wide adds a run but no ball.
 */
package feedserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Feed server stand-in, cricket actions, from stubs/data/cricket.json: FetchFixtures and FetchFixtureFilter (the
 * fixtures in the asked time window, the filter matching team or venue names; a fixture is upcoming before its
 * start, completed when it has a final score, otherwise live), FetchRank (the teams of a fixture type by score),
 * FetchBBB (a match's state, replayed from its ball pattern, "wd" a wide; every call on a live match bowls one more
 * ball; the side that bats is the toss winner if it chose to bat, else the other side), FetchBBBScoreboard (the
 * innings of that state) and FetchPlayer (a person's profile).
 */
public class CricketActions {

	/** Balls bowled so far, per match entry id; moves on with every FetchBBB of a live match. */
	static final Map<String, Integer> BALLS = new HashMap<String, Integer>();

	static void register() {
		FeedServer.register("FetchFixtures", CricketActions::fetchFixtures);
		FeedServer.register("FetchFixtureFilter", CricketActions::fetchFixtures);
		FeedServer.register("FetchRank", CricketActions::fetchRank);
		FeedServer.register("FetchBBB", CricketActions::fetchBBB);
		FeedServer.register("FetchBBBScoreboard", CricketActions::fetchScoreboard);
		FeedServer.register("FetchPlayer", CricketActions::fetchPlayer);
	}

	static JSONObject data() throws Exception {
		return Data.json("cricket.json");
	}

	static JSONObject status(boolean ok) throws Exception {
		return new JSONObject().put("status", ok ? "TRUE" : "FALSE");
	}

	static JSONObject team(JSONObject data, String id) throws Exception {
		JSONObject t = data.getJSONObject("teams").getJSONObject(id);
		return new JSONObject().put("teamID", id).put("teamName", t.getString("teamName"))
				.put("teamLogoURL", Data.imageUrl(t.getString("logo")));
	}

	static JSONObject person(JSONObject data, String id) throws Exception {
		return new JSONObject().put("personID", id)
				.put("personName", data.getJSONObject("people").getJSONObject(id).getString("name"))
				.put("personPhoto", Data.imageUrl(id));
	}

	/** Start time in epoch seconds: today's local midnight plus "day" days and the "time" clock. */
	static long fixtureTime(JSONObject f) {
		Calendar c = Calendar.getInstance();
		String[] hm = f.optString("time", "00:00").split(":");
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, f.optInt("day"));
		return c.getTimeInMillis() / 1000;
	}

	static JSONObject fixture(JSONObject data, JSONObject f) throws Exception {
		long time = fixtureTime(f);
		boolean upcoming = time > System.currentTimeMillis() / 1000;
		boolean completed = !upcoming && f.optString("finalScore").length() > 0;
		JSONObject home = team(data, f.getString("home"));
		JSONObject away = team(data, f.getString("away"));
		JSONObject entry = new JSONObject().put("entryID", f.getString("entryID")).put("entryType", "2")
				.put("entryTitle", home.getString("teamName") + " vs " + away.getString("teamName"))
				.put("channelID", "2").put("channelName", "Cricket").put("entryPublishTime", String.valueOf(time))
				.put("timestamp", String.valueOf(time)).put("extraInfo", f.getString("fixtureID"))
				.put("entryImgURL", Data.imageUrl("e" + f.getString("entryID")));
		return new JSONObject().put("fixtureID", f.getString("fixtureID")).put("fixtureTime", time)
				.put("upcoming", String.valueOf(upcoming)).put("completed", String.valueOf(completed))
				.put("islive", String.valueOf(!upcoming && !completed)).put("venueName", f.getString("venue"))
				.put("finalScore", f.optString("finalScore")).put("fixtureType", f.getInt("fixtureType"))
				.put("showbbb", data.getJSONObject("matches").has(f.getString("entryID")) ? 1 : 0)
				.put("homeTeam", home).put("awayTeam", away).put("fixtureEntry", entry);
	}

	/** FetchFixtures and FetchFixtureFilter: times come as numbers or, filtered, as strings. */
	static JSONObject fetchFixtures(JSONObject req) throws Exception {
		JSONObject data = data();
		long start = Long.parseLong(req.getString("startTime"));
		long end = Long.parseLong(req.getString("endTime"));
		String filter = req.optString("filterText", "").toLowerCase();
		JSONArray list = new JSONArray();
		JSONArray fixtures = data.getJSONArray("fixtures");
		for (int i = 0; i < fixtures.length(); i++) {
			JSONObject f = fixture(data, fixtures.getJSONObject(i));
			String text = (f.getJSONObject("homeTeam").getString("teamName") + "|"
					+ f.getJSONObject("awayTeam").getString("teamName") + "|" + f.getString("venueName")).toLowerCase();
			if (f.getLong("fixtureTime") >= start && f.getLong("fixtureTime") <= end && text.contains(filter)) {
				list.put(f);
			}
		}
		return status(true).put("fixtureList", list);
	}

	static JSONObject fetchRank(JSONObject req) throws Exception {
		JSONObject data = data();
		JSONObject scores = data.getJSONObject("rankings").optJSONObject(String.valueOf(req.optInt("fixtureType")));
		List<JSONObject> teams = new ArrayList<JSONObject>();
		if (scores != null) {
			for (Iterator<String> it = scores.keys(); it.hasNext();) {
				String id = it.next();
				teams.add(new JSONObject().put("team", team(data, id)).put("score", scores.getInt(id)));
			}
		}
		teams.sort((a, b) -> b.optInt("score") - a.optInt("score"));
		return status(true).put("teamRanking", new JSONArray(teams));
	}

	/** The fixture whose entry id is given, or null. */
	static JSONObject fixtureOf(JSONObject data, String entryId) throws Exception {
		JSONArray fixtures = data.getJSONArray("fixtures");
		for (int i = 0; i < fixtures.length(); i++) {
			if (fixtures.getJSONObject(i).getString("entryID").equals(entryId)) {
				return fixtures.getJSONObject(i);
			}
		}
		return null;
	}

	/** One player's figures in the replayed innings. */
	static class Figures {
		String id;
		int runs, balls, fours, sixes, wickets, maidens, overRuns;
		/** The bowler credited with the wicket, or null while not out. */
		String outBy;
	}

	/** A match's innings after a number of balls: batters in order, bowlers in order of use. */
	static class Innings {
		Map<String, Figures> batters = new java.util.LinkedHashMap<String, Figures>();
		Map<String, Figures> bowlers = new java.util.LinkedHashMap<String, Figures>();
		int runs, wickets, balls, wides;
		String striker, other, bowler, lastBowler;
		List<String> overs = new ArrayList<String>(), fow = new ArrayList<String>(), comments = new ArrayList<String>();
		String recentWicket = "";
	}

	static Figures figures(Map<String, Figures> m, String id) {
		if (!m.containsKey(id)) {
			Figures f = new Figures();
			f.id = id;
			m.put(id, f);
		}
		return m.get(id);
	}

	static Innings replay(JSONObject data, JSONObject match, int count) throws Exception {
		JSONArray order = match.getJSONArray("batting");
		JSONArray bowling = match.getJSONArray("bowling");
		String[] pattern = match.getString("pattern").split(" ");
		Innings in = new Innings();
		// Index of the next batter in the order; the first two open, so a wicket brings in
		// order[2], then order[3], and so on, and once the order runs out the out striker stays at
		// the crease.
		int next = 2;
		in.striker = order.getString(0);
		in.other = order.getString(1);
		figures(in.batters, in.striker);
		figures(in.batters, in.other);
		StringBuilder over = new StringBuilder();
		for (int b = 0; b < count; b++) {
			int overNo = in.balls / 6;
			in.bowler = bowling.getString(overNo % bowling.length());
			in.lastBowler = overNo > 0 ? bowling.getString((overNo - 1) % bowling.length()) : null;
			Figures bat = figures(in.batters, in.striker);
			Figures bowl = figures(in.bowlers, in.bowler);
			String ball = pattern[b % pattern.length];
			String at = overNo + "." + (in.balls % 6 + 1) + " ";
			boolean wide = ball.equals("wd");
			if (!wide) {
				bat.balls++;
				bowl.balls++;
				in.balls++;
			}
			String what;
			if (wide) {
				in.wides++;
				in.runs++;
				bowl.runs++;
				bowl.overRuns++;
				what = "wide";
			} else if (ball.equals("W")) {
				in.wickets++;
				bowl.wickets++;
				bat.outBy = in.bowler;
				in.fow.add(in.runs + "-" + in.wickets + " (" + person(data, in.striker).getString("personName") + ")");
				in.recentWicket = person(data, in.striker).getString("personName") + " " + bat.runs + " (" + bat.balls + ")";
				what = "OUT! bowled";
				if (next < order.length()) {
					in.striker = order.getString(next++);
					figures(in.batters, in.striker);
				}
			} else {
				int r = Integer.parseInt(ball);
				bat.runs += r;
				bowl.runs += r;
				bowl.overRuns += r;
				in.runs += r;
				if (r == 4) bat.fours++;
				if (r == 6) bat.sixes++;
				what = r == 4 ? "FOUR" : r == 6 ? "SIX" : r == 0 ? "no run" : r + (r == 1 ? " run" : " runs");
				if (r % 2 == 1) {
					String s = in.striker;
					in.striker = in.other;
					in.other = s;
				}
			}
			over.append(ball.equals("0") ? "." : ball).append(' ');
			in.comments.add(0, at + person(data, in.bowler).getString("personName") + " to "
					+ person(data, bat.id).getString("personName") + ", " + what);
			if (!wide && in.balls % 6 == 0) {
				if (bowl.overRuns == 0) bowl.maidens++;
				bowl.overRuns = 0;
				in.overs.add(over.toString().trim());
				over.setLength(0);
				String s = in.striker;
				in.striker = in.other;
				in.other = s;
			}
		}
		if (over.length() > 0) {
			in.overs.add(over.toString().trim());
		}
		return in;
	}

	static String overs(int balls) {
		return balls / 6 + "." + balls % 6;
	}

	static String rate(double runs, double per) {
		return per == 0 ? "0.00" : String.format(java.util.Locale.US, "%.2f", runs / per);
	}

	static JSONObject batInfo(JSONObject data, Figures f, boolean home, boolean active) throws Exception {
		return new JSONObject().put("home", String.valueOf(home)).put("active", String.valueOf(active))
				.put("R", String.valueOf(f.runs)).put("B", String.valueOf(f.balls)).put("fours", String.valueOf(f.fours))
				.put("sixes", String.valueOf(f.sixes)).put("SR", rate(100.0 * f.runs, f.balls)).put("extraText",
						f.outBy == null ? "" : "b " + person(data, f.outBy).getString("personName"))
				.put("O", "").put("M", "").put("W", "").put("E", "").put("playerInfo", person(data, f.id));
	}

	static JSONObject bowlInfo(JSONObject data, Figures f, boolean home, boolean active) throws Exception {
		return new JSONObject().put("home", String.valueOf(home)).put("active", String.valueOf(active))
				.put("O", overs(f.balls)).put("M", String.valueOf(f.maidens)).put("R", String.valueOf(f.runs))
				.put("W", String.valueOf(f.wickets)).put("E", rate(6.0 * f.runs, f.balls)).put("B", "").put("fours", "")
				.put("sixes", "").put("SR", "").put("extraText", "").put("playerInfo", person(data, f.id));
	}

	/** The match of a FetchBBB/FetchBBBScoreboard request and the balls bowled so far (advance: one more if live). */
	static Object[] match(JSONObject req, boolean advance) throws Exception {
		JSONObject data = data();
		String entryId = req.optString("entryID");
		JSONObject match = data.getJSONObject("matches").optJSONObject(entryId);
		if (match == null) {
			return null;
		}
		int max = match.getInt("oversPerInnings") * 6;
		boolean live = fixture(data, fixtureOf(data, entryId)).getString("islive").equals("true");
		synchronized (BALLS) {
			Integer n = BALLS.get(entryId);
			int balls = n == null ? match.getInt("ballsBowledAtStart") : n;
			Innings now = replay(data, match, balls);
			// No ball is added once the innings reaches max legal balls or ten wickets; with 20
			// oversPerInnings, max is 120, so the count stops there and later calls replay the
			// same innings.
			if (advance && live && n != null && now.balls < max && now.wickets < 10) {
				balls++;
			}
			BALLS.put(entryId, balls);
			return new Object[] {data, match, fixtureOf(data, entryId), replay(data, match, balls)};
		}
	}

	/** The id of the side that bats: the toss winner if it chose to bat, otherwise the other side. */
	static String battingSide(JSONObject match, JSONObject f) throws Exception {
		String toss = match.getString("toss");
		String other = toss.equals(f.getString("home")) ? f.getString("away") : f.getString("home");
		return match.getString("tossDecision").equals("bat") ? toss : other;
	}

	static JSONObject fetchBBB(JSONObject req) throws Exception {
		Object[] m = match(req, true);
		if (m == null) {
			return status(false);
		}
		JSONObject data = (JSONObject) m[0], match = (JSONObject) m[1], f = (JSONObject) m[2];
		Innings in = (Innings) m[3];
		JSONObject fixture = fixture(data, f);
		String batting = battingSide(match, f);
		boolean home = batting.equals(f.getString("home"));
		String toss = team(data, match.getString("toss")).getString("teamName");
		JSONObject mini = new JSONObject()
				.put("bat1", batInfo(data, in.batters.get(in.striker), home, true))
				.put("bat2", batInfo(data, in.batters.get(in.other), home, true))
				.put("bowl1", bowlInfo(data, in.bowlers.get(in.bowler), !home, true))
				.put("bowl2", in.lastBowler == null ? bowlInfo(data, in.bowlers.get(in.bowler), !home, false)
						: bowlInfo(data, in.bowlers.get(in.lastBowler), !home, true));
		JSONArray cmt = new JSONArray();
		for (int i = 0; i < in.comments.size(); i++) {
			cmt.put(new JSONObject().put("commentID", String.valueOf(in.comments.size() - i)).put("icon", "").put("name", "")
					.put("comment", in.comments.get(i)).put("host", ""));
		}
		JSONArray photos = new JSONArray();
		JSONArray names = match.getJSONArray("photos");
		for (int i = 0; i < names.length(); i++) {
			photos.put(new JSONObject().put("photoID", names.getString(i)).put("title", names.getString(i))
					.put("imageURL", Data.imageUrl(names.getString(i))).put("shareURL", Data.imageUrl(names.getString(i)))
					.put("description", ""));
		}
		JSONArray batters = new JSONArray();
		for (Figures b : in.batters.values()) {
			JSONObject outBy = b.outBy != null ? person(data, b.outBy)
					: new JSONObject().put("personID", "").put("personName", "").put("personPhoto", "");
			batters.put(new JSONObject().put("player", person(data, b.id)).put("runs", String.valueOf(b.runs)).put("outBy", outBy));
		}
		JSONArray bowlers = new JSONArray();
		for (Figures b : in.bowlers.values()) {
			bowlers.put(new JSONObject().put("player", person(data, b.id)).put("runs", String.valueOf(b.runs))
					.put("wickets", String.valueOf(b.wickets)));
		}
		int last = in.overs.size();
		// The last two overs, joined by " | "; for example, overs ["1 . 4", "W 2 ."] give "1 . 4 |
		// W 2 .", and an innings with no ball bowled yet gives "".
		String ro = last > 1 ? in.overs.get(last - 2) + " | " + in.overs.get(last - 1) : last == 1 ? in.overs.get(0) : "";
		return status(true).put("fixtureData", fixture).put("live", fixture.getString("islive"))
				.put("score", team(data, batting).getString("teamName") + " " + in.runs + "/" + in.wickets + " (" + overs(in.balls) + " ov)")
				.put("rrInfo", "CRR " + rate(6.0 * in.runs, in.balls))
				.put("tossInfo", toss + " won the toss and chose to " + match.getString("tossDecision"))
				.put("refreshInterval", match.getInt("refreshInterval"))
				.put("shareURL", "http://m.scoreboard.example/scripts/redirect_app.php?scorecardid=" + req.getString("entryID"))
				.put("miniScoreBoard", mini).put("photoStrip", photos).put("RO", ro).put("RW", in.recentWicket)
				.put("cmt", cmt).put("playerList", new JSONObject().put("batters", batters).put("bowlers", bowlers));
	}

	static JSONObject fetchScoreboard(JSONObject req) throws Exception {
		Object[] m = match(req, false);
		if (m == null) {
			return status(false);
		}
		JSONObject data = (JSONObject) m[0], match = (JSONObject) m[1], f = (JSONObject) m[2];
		Innings in = (Innings) m[3];
		JSONArray umpires = new JSONArray();
		JSONArray ids = match.getJSONArray("umpires");
		for (int i = 0; i < ids.length(); i++) {
			umpires.put(new JSONObject().put("type", data.getJSONObject("people").getJSONObject(ids.getString(i)).getString("role"))
					.put("homeCountry", "").put("person", person(data, ids.getString(i))));
		}
		JSONObject fixture = fixture(data, f);
		String status = fixture.getString("islive").equals("true") ? "Live"
				: fixture.getString("completed").equals("true") ? "Completed" : "Upcoming";
		String batting = battingSide(match, f);
		boolean home = batting.equals(f.getString("home"));
		JSONObject detail = new JSONObject()
				.put("type", data.getJSONObject("fixtureTypes").getString(String.valueOf(f.getInt("fixtureType"))))
				.put("series", match.getString("series"))
				.put("sequence", match.getString("sequence")).put("groundname", f.getString("venue"))
				.put("toss_decision", match.getString("tossDecision")).put("toss_winner", team(data, match.getString("toss")))
				.put("resultSummary", f.optString("finalScore")).put("matchstatus", status)
				.put("teamOne", team(data, f.getString("home"))).put("teamTwo", team(data, f.getString("away")))
				.put("umpires", umpires);
		JSONArray batters = new JSONArray();
		for (Figures b : in.batters.values()) {
			batters.put(batInfo(data, b, home, b.outBy == null));
		}
		JSONArray bowling = new JSONArray();
		for (Figures b : in.bowlers.values()) {
			bowling.put(bowlInfo(data, b, !home, b.id.equals(in.bowler)));
		}
		JSONObject inning = new JSONObject().put("inningNumber", 1).put("batTeamRuns", in.runs)
				.put("batTeamWickets", in.wickets).put("batTeamOvers", in.balls / 6).put("batTeamSummary", "")
				.put("batTeam", team(data, batting)).put("bowlTeam", team(data, f.getString(home ? "away" : "home")))
				.put("battingTeam", batters).put("bowlingTeam", bowling).put("fow", new JSONArray(in.fow))
				.put("extras", new JSONArray().put(new JSONObject().put("dataTitle", "w").put("dataValue", String.valueOf(in.wides))));
		return status(true).put("matchdetail", detail).put("innings", new JSONArray().put(inning));
	}

	static JSONObject fetchPlayer(JSONObject req) throws Exception {
		JSONObject data = data();
		String id = req.optString("playerID");
		JSONObject p = data.getJSONObject("people").optJSONObject(id);
		if (p == null) {
			return status(false);
		}
		JSONObject profile = p.optJSONObject("profile");
		if (profile == null) {
			profile = new JSONObject();
		}
		JSONObject answer = status(true).put("personShort", person(data, id));
		if (p.has("team")) {
			answer.put("teamInfo", team(data, p.getString("team")));
		}
		JSONArray history = new JSONArray();
		JSONArray teams = profile.optJSONArray("teamHistory");
		if (teams == null && p.has("team")) {
			teams = new JSONArray().put(new JSONObject().put("team", p.getString("team")).put("startDate", "").put("endDate", ""));
		}
		for (int i = 0; teams != null && i < teams.length(); i++) {
			JSONObject t = teams.getJSONObject(i);
			history.put(new JSONObject().put("team", team(data, t.getString("team"))).put("startDate", t.getString("startDate"))
					.put("endDate", t.getString("endDate")));
		}
		JSONArray photos = new JSONArray();
		JSONArray names = profile.optJSONArray("photos");
		for (int i = 0; names != null && i < names.length(); i++) {
			String url = Data.imageUrl(names.getString(i));
			photos.put(new JSONObject().put("photoID", String.valueOf(i + 1)).put("title", p.getString("name"))
					.put("imageURL", url).put("shareURL", url + "?id=" + (i + 1) + "&size=big&fmt=png").put("description", ""));
		}
		JSONArray articles = new JSONArray();
		JSONArray ids = profile.optJSONArray("articles");
		JSONObject news = Data.json("articles.json");
		JSONArray all = news.getJSONArray("articles"), channels = news.getJSONArray("channels");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			for (int j = 0; j < all.length(); j++) {
				JSONObject a = all.getJSONObject(j);
				for (int c = 0; a.getLong("entryID") == ids.getLong(i) && c < channels.length(); c++) {
					JSONObject channel = channels.getJSONObject(c);
					if (channel.getInt("channelID") == a.getInt("channelID")) {
						articles.put(new JSONObject().put("entryID", a.getString("entryID")).put("entryTitle", a.getString("entryTitle"))
								.put("entryImgURL", Data.imageUrl("a" + a.getString("entryID")))
								.put("entryPublishTime", a.getString("entryPublishTime")).put("channelID", a.getString("channelID"))
								.put("channelName", channel.getString("channelName")).put("entryType", a.optString("entryType", "1"))
								.put("extraInfo", ""));
					}
				}
			}
		}
		return answer.put("dob", profile.optString("dob")).put("batStyle", profile.optString("batStyle"))
				.put("bowlStyle", profile.optString("bowlStyle")).put("birthTown", profile.optString("birthTown"))
				.put("photoStrip", photos).put("battingPerf", profile.optJSONArray("battingPerf") == null ? new JSONArray()
						: profile.getJSONArray("battingPerf"))
				.put("bowlingPerf", profile.optJSONArray("bowlingPerf") == null ? new JSONArray() : profile.getJSONArray("bowlingPerf"))
				.put("teamHistory", history).put("careerStats", new JSONArray()).put("articles", articles);
	}
}

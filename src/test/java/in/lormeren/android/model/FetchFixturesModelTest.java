/*
 * Checks that getFixtureListSorted returns the matches earliest fixture time first, and returns an
 * empty list for an empty model.
 */
package in.lormeren.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * FetchFixturesModel.getFixtureListSorted.
 */
public class FetchFixturesModelTest {

	/**
	 * Sets only the id and time, the fields the sort and the assertions read.
	 */
	private static FetchFixturesModel.Match match(String id, String time) {
		FetchFixturesModel.Match m = new FetchFixturesModel.Match();
		m.mFixtureId = id;
		m.mFixtureTime = time;
		return m;
	}

	@Test
	public void fixturesComeBackEarliestFirst() {
		FetchFixturesModel model = new FetchFixturesModel(null, null);
		// Added in the order c, a, b, so every match has to move to reach the order a, b, c.
		model.mFixtureList.add(match("c", "1700003000"));
		model.mFixtureList.add(match("a", "1700001000"));
		model.mFixtureList.add(match("b", "1700002000"));
		List<FetchFixturesModel.Match> list = model.getFixtureListSorted();
		assertEquals(3, list.size());
		assertEquals("a", list.get(0).mFixtureId);
		assertEquals("b", list.get(1).mFixtureId);
		assertEquals("c", list.get(2).mFixtureId);
	}

	@Test
	public void emptyModelGivesEmptyList() {
		assertTrue(new FetchFixturesModel(null, null).getFixtureListSorted().isEmpty());
	}
}

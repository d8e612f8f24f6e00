/*
 * Groups the posters in one pass through a LinkedHashMap keyed by presenter id, then copies them
 * out group by group, so each poster appears exactly once.
 */
package util;

import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * List helpers for the poster search.
 */
public final class PosterLists {

	private PosterLists() {
	}

	/**
	 * Groups the posters by presenter id, each group where its presenter first appears and in the
	 * order given, so one presenter's posters stand together under their name.
	 */
	public static List<PosterData> splitByPresenter(List<PosterData> posters) {
		// Key insertion order keeps first appearance: posters A1, B1, A2 (letter = presenter) come
		// out as A1, A2, B1. A null presenter id is one key like any other.
		LinkedHashMap<String, List<PosterData>> byPresenter = new LinkedHashMap<>();
		for (PosterData poster : posters) {
			List<PosterData> group = byPresenter.get(poster.getHarvPresenterID());
			if (group == null) {
				group = new ArrayList<>();
				byPresenter.put(poster.getHarvPresenterID(), group);
			}
			group.add(poster);
		}
		List<PosterData> result = new ArrayList<>(posters.size());
		for (List<PosterData> group : byPresenter.values()) {
			result.addAll(group);
		}
		return result;
	}
}

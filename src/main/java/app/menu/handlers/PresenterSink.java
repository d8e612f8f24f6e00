/*
 * Callback interface for pushing a code's favorites, removing a code's favorite and syncing an
 * event's tag list.
 */
package app.menu.handlers;

import com.velnevio.mydefaultpname.favorites.FavoriteData;

public interface PresenterSink {
	public void syncFavorites(String code, FavoriteData[] favorites);
	public void removeFavorite(String code);
	
	public void syncTags(String eventKey, String[] tags);
}

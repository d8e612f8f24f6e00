/*
 * Adapts an AppInfo to the generic ListItem getters that the list rows read. The cover and the
 * date each feed two getters: one tests whether the value is present and the other returns it.
 */
package apps;

import com.velnevio.mydefaultpname.apps.AppInfo;

import app.listitems.ListItem;
import app.util.StringUtils;

/**
 * A row of the container's event list: the event's name, its album cover and its date.
 */
public final class AppListItem extends ListItem {
    public AppInfo appInfo;

    public AppListItem(int flags) {
        super(flags);
    }

    @Override
    public ListItem wrap(Object obj) {
        // wrap leaves this instance unchanged and returns a new item with the same flags for the
        // given AppInfo.
        AppListItem item = new AppListItem(flags);
        item.appInfo = (AppInfo) obj;
        return item;
    }

    @Override
    public String getExtra() {
        return appInfo.getEventName();
    }

    @Override
    public boolean isExhibitor() {
        return StringUtils.isNotEmpty(appInfo.getEventAlbumCover());
    }

    @Override
    public String getCategory() {
        return appInfo.getEventAlbumCover();
    }

    @Override
    public int getDefaultHeight() {
        // Example: a row without a cover gets a default height of 8, and a row with one gets 0.
        return StringUtils.isNotEmpty(appInfo.getEventAlbumCover()) ? 0 : 8;
    }

    @Override
    public boolean isPoster() {
        return StringUtils.isNotEmpty(appInfo.getEventDate());
    }

    @Override
    public String getCode() {
        return appInfo.getEventDate();
    }
}

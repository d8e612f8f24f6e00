/*
 * Turns raw objects from a data list into the list item models the screen renders, with kind
 * choosing the item type: 0 attendees, 1 who's-who entries, 2 booths, 3 players, 4 photos and any
 * other value apps. The inherited flags and conference are handed on as each item constructor
 * needs them.
 */
package app.attendee;

import agenda.ListItemViewModel;

import apps.AppListItem;

import app.listitems.ListItem;

import photos.PhotoListItem;

import players.PlayerListItem;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.whoswho.WhoData;

public final class ListConfig extends ListItem{
    /**
     * Fixed at construction. wrap casts obj to the type matching this kind, so a mismatched object
     * throws ClassCastException.
     */
    public final int kind;

    public ListConfig(int i, int kind, Conference conference) {
        super(i, conference);
        this.kind = kind;
    }


    @Override
    public final ListItem wrap(Object obj) {
        switch(kind){
            case 0:
                return new ListItemViewModel((AttendeeData)obj, conference, flags, 5);
            case 1:
                return new ListItemViewModel((WhoData)obj, conference, flags, 6);
            case 2: {
                BoothData booth = (BoothData) obj;
                ListItemViewModel boothItem = new ListItemViewModel(flags, 9, conference);
                boothItem.data = booth;
                return boothItem;
            }
            case 3: {
                PlayerData player = (PlayerData) obj;
                PlayerListItem playerItem = new PlayerListItem(flags, conference);
                playerItem.taskText = null;
                playerItem.player = player;
                // 任务文案以"@@@"分隔，取第14段；缺失时为空字符串
                String[] parts = conference.getConfig().getTasksText().split("@@@");
                String text = "";
                try {
                    // For example, "a@@@b" splits into two parts, so index 13 throws and the catch
                    // leaves text empty.
                    text = parts[13].trim();
                } catch (Exception e) {}
                playerItem.taskText = text;
                return playerItem;
            }
            case 4: {
                PhotoData photo = (PhotoData) obj;
                PhotoListItem photoItem = new PhotoListItem(flags);
                photoItem.photo = photo;
                return photoItem;
            }
            default: {
                // Any kind other than 0 to 4, including negative values, lands here and treats obj
                // as AppInfo.
                AppInfo info = (AppInfo) obj;
                AppListItem appItem = new AppListItem(flags);
                appItem.appInfo = info;
                return appItem;
            }
        }
    }
}

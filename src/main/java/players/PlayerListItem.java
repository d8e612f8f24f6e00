/*
 * Adapts PlayerData to the generic ListItem row for a leaderboard. wrap copies the flags,
 * conference and points label from a template item into a new item for each player. The overrides
 * map the player's fields onto ListItem's slots.
 */
package players;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;

import app.listitems.ListItem;
import app.util.StringUtils;

/**
 * A leaderboard row: the player's name, rank, photo and points followed by the points label.
 */
public final class PlayerListItem extends ListItem {
    public PlayerData player;
    /** The points label, from the event's task texts. */
    public String taskText;

    public PlayerListItem(int flags, Conference conference) {
        super(flags, conference);
    }

    @Override
    public ListItem wrap(Object obj) {
        PlayerListItem item = new PlayerListItem(flags, conference);
        item.player = (PlayerData) obj;
        // The label is set once on the template and carried into each wrapped row. Wrapping before
        // it is set leaves those rows with a null label.
        item.taskText = taskText;
        return item;
    }

    @Override
    public String getExtra() {
        return player.getFn() + " " + player.getLn();
    }

    /** The adapter passes this on as the pronouns shown after the name. */
    @Override
    public String getImageUrl() {
        return player.getPronouns();
    }

    @Override
    public boolean isExhibitor() {
        return StringUtils.isNotEmpty(player.getPhoto());
    }

    @Override
    public String getCategory() {
        return player.getPhotoUri();
    }

    @Override
    public int getDefaultHeight() {
        return StringUtils.isNotEmpty(player.getPhoto()) ? 0 : 8;
    }

    @Override
    public boolean isSpeaker() {
        return true;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public String getTime() {
        // Example: 120 points with a label of "pts" shows "120 pts".
        return player.getPoints() + " " + taskText;
    }
}

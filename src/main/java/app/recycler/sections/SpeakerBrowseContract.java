/*
 * Operations a speaker-browsing screen relies on. They cover reloading the speaker list and
 * filtering it by text against a BaseOrmDao, building its RecyclerAdapter, listing section titles
 * and scrolling to a section, and exposing the loaded speakers and bookmark state.
 */
package app.recycler.sections;

import app.db.BaseOrmDao;

import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public interface SpeakerBrowseContract {

    void reload();

    boolean isEmpty();

    ArrayList filterSpeakers(CharSequence charSequence, BaseOrmDao dao, boolean desc);

    RecyclerAdapter createAdapter(BrowsePresentationSpeakersActivity activity, List list, BrowsePresentationSpeakersActivity clickListener);

    void onSpeakersLoaded(BrowsePresentationSpeakersActivity activity);

    ArrayList getSections();

    void scrollToSection(BrowsePresentationSpeakersActivity activity, int position);

    boolean hasBookmark();

    ArrayList getSpeakers();
}

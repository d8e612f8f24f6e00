package com.velnevio.mydefaultpname.presenters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import app.intents.Navigator;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The speakers: the list, a speaker's presentations, a speaker's details, a presentation's speaker bios. */
@RunWith(AppStart.Host.class)
public class SpeakersTest {

    @Before
    public void signIn() throws Exception {
        SignedIn.signInAndSync();
    }

    @Test
    public void theSpeakerListLeadsToASpeakersPresentationsAndDetails() throws Exception {
        Intent agenda = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", 4);
        ListView menu = Robolectric.buildActivity(MenuActivity.class, agenda).setup().get().findViewById(android.R.id.list);
        int speakers = 0;
        while (!"Speakers".equals(menu.getAdapter().getItem(speakers))) {
            speakers++;
        }
        menu.performItemClick(null, speakers, speakers);
        PresenterSearchActivity list = (PresenterSearchActivity) SignedIn.next();
        assertEquals(3, list.getRecyclerView().getAdapter().getItemCount());
        String shown = SignedIn.shown(list);
        assertTrue(shown, shown.contains("Charles Babbage, FRS"));

        // the search box narrows the list to the names holding its text, and to none for a name nobody has
        EditText search = list.findViewById(R.id.search_box);
        search.setText("Hop");
        SignedIn.settle();
        assertEquals(1, list.getRecyclerView().getAdapter().getItemCount());
        search.setText("Lovelace");
        SignedIn.settle();
        assertEquals(0, list.getRecyclerView().getAdapter().getItemCount());
        search.setText("");
        SignedIn.settle();

        list.onItemClick(null, null, 1, 1);
        String talks = SignedIn.shown(SignedIn.next());
        assertTrue(talks, talks.contains("Breaking codes with statistics"));
        assertTrue(talks, !talks.contains("Opening keynote"));

        Navigator.openPresenterDetails(RuntimeEnvironment.getApplication(), "202");
        Activity details = SignedIn.next();
        String about = SignedIn.shown(details);
        assertTrue(about, about.contains("Joan Clarke") && about.contains("Codebreakers Ltd"));

        // a presentation's speaker bios, as its authors button (PresenterBiosClickListener) opens them
        Intent bios = new Intent(details, PresentationSpeakerBiosActivity.class).putExtra("presentationId", "102");
        String bio = SignedIn.shown(Robolectric.buildActivity(PresentationSpeakerBiosActivity.class, bios).setup().get());
        assertTrue(bio, bio.contains("Joan Clarke") && bio.contains("Worked on naval codes."));
    }
}

/*
 * SAX handler that collects poster notes into a map from poster id to notes text. Each
 * notesPosterID and notesText element is Base64-decoded into a current field, and each closing
 * notes element stores the pair, so both must close first. At the closing posterNotes element, a
 * batch task built from this handler runs through the poster DAO. startDocument must run first,
 * since it creates the map and the DAO.
 */
package app.xml;

import android.content.Context;

import androidx.loader.content.g_2;

import xml.BaseXmlHandler;
import app.helpers.DeviceInfo;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class PosterNotesXmlHandler extends BaseXmlHandler {

    public String currentPosterId;
    public String currentNotesText;
    public HashMap notesMap;
    public Dao dao;

    public PosterNotesXmlHandler(Context context, Conference conference)
    {
        super(context, conference);
    }

    @Override
    public final void startDocument()
    {
        super.startDocument();
        dao = dbHelper.getDao(PosterData.class);
        notesMap = new HashMap();
    }

    @Override
    public final void endElement(String s, String s1, String s2)
    {
        try
        {
            // The shared buffer is read and reset at every end tag, so each element's text starts
            // empty.
            String s3 = buffer.toString();
            buffer.setLength(0);

            if(s1.equals("posterNotes"))
            {
                dao.callBatchTasks(new g_2(this, 3));
            } else
            if(s1.equals("notes"))
            {
                // A repeated poster id overwrites its earlier text, and a missing id stores under
                // a null key.
                notesMap.put(currentPosterId, currentNotesText);
            } else
            if(s1.equals("notesPosterID"))
            {
                currentPosterId = DeviceInfo.decodeBase64(s3);
            } else
            if(s1.equals("notesText"))
            {
                currentNotesText = DeviceInfo.decodeBase64(s3);
            }
        }
        catch(Exception ex) { }
    }

    @Override
    public final void startElement(String s, String s1, String s2, Attributes attributes)
    {
        if(s1.equals("posterNotes"))
        {
            return;
        } else
        {
            s1.equals("notes");
            return;
        }
    }
}

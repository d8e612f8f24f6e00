/*
 * Parses a news XML feed as SAX callbacks and turns each newsItem element into a NewsData tagged
 * with the conference's event and client ids. Most child values are base64-decoded before they are
 * set. Items collect in newsList until the closing news element. At that point the whole list is
 * saved in one batch, and stored news of this event whose ids are absent from the decoded head id
 * list are deleted. startDocument must run first, because it creates the buffer and the list that
 * the later callbacks use.
 */
package app.news;

import android.content.Context;

import app.dao.EventEntityDao;
import app.helpers.DeviceInfo;
import xml.BaseXmlHandler;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.news.NewsData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;

public class NewsXmlHandler extends BaseXmlHandler {
    /**
     * True between the opening and closing newsItem tags, so child elements are routed to
     * currentNews.
     */
    public boolean inNewsItem;
    public NewsData currentNews;
    public ArrayList newsList;
    /**
     * True inside head, where the closing child element carries the comma-separated id list.
     */
    public boolean inHead;
    public String idList;

    public NewsXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    /**
     * Fresh buffer and list per document, so a handler reused for a second parse does not keep
     * items from the first.
     */
    public void startDocument() {
        super.startDocument();
        this.buffer = new StringBuffer();
        this.newsList = new ArrayList();
    }

    public void startElement(String iUri, String iName, String iQName, Attributes iAttributes) {
        // The root news element opens nothing here; its work is done in endElement.
        if (!iName.equals("news")) {
            if (iName.equals("newsItem")) {
                this.inNewsItem = true;
                this.currentNews = new NewsData();
                // Every item gets the conference ids up front, which the later delete relies on
                // through appEventID.
                this.currentNews.setAppEventID(this.conference.getEventId());
                this.currentNews.setAppClientID(this.conference.getClientId());
            } else if (iName.equals("head")) {
                this.inHead = true;
            }
        }
    }

    public void endElement(String iUri, String iName, String iQName) {
        String content = this.buffer.toString();
        // The text is taken and the buffer cleared at every closing tag, so each element's value
        // starts empty.
        this.buffer.setLength(0);
        if (iName.equals("news")) {
            EventEntityDao newsHelper = new EventEntityDao(this.context, 22);
            ArrayList newsList = this.newsList;
            try {
                // callBatchTasks runs NewsSaveTask as one batch; any failure is swallowed and
                // parsing goes on to the delete step.
                newsHelper.dao.callBatchTasks(new NewsSaveTask(newsHelper, newsList));
            } catch (Exception ex) {
            }

            // Delete stored news of this event whose ids are not in the head list.
            String eventId = this.conference.getEventId();
            // For example, an idList of "5,9" gives ["5","9"], and the query below removes this
            // event's rows whose id is neither 5 nor 9.
            List asList = Arrays.asList(this.idList.split(","));
            Dao dao = newsHelper.dao;
            QueryBuilder queryBuilder = dao.queryBuilder();
            try {
                queryBuilder.where().eq("appEventID", eventId).and().notIn("id", asList);
                // Matching rows are loaded first and then deleted as a collection; an SQLException
                // leaves the stored news as it was.
                dao.delete(dao.query(queryBuilder.prepare()));
            } catch (SQLException e) {
            }
        } else if (iName.equals("newsItem")) {
            this.inNewsItem = false;
            // The item is added only when its closing tag arrives, after all of its fields were
            // set.
            this.newsList.add(this.currentNews);
        } else if (iName.equals("head")) {
            this.inHead = false;
        } else if (this.inNewsItem) {
            if (iName.equals("id")) {
                this.currentNews.setId(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("order")) {
                this.currentNews.setOrder(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("iType")) {
                this.currentNews.setIType(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("title")) {
                this.currentNews.setTitle(DeviceInfo.decodeBase64(content));

            } else if (iName.equals("text")) {
                this.currentNews.setText(DeviceInfo.decodeBase64(content));

            } else if (iName.equals("dateString")) {
                this.currentNews.setDateString(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("uts")) {
                this.currentNews.setUts(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("imageURL")) {
                this.currentNews.setImageUrl(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("icons")) {
                this.currentNews.setIcons(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("captions")) {
                this.currentNews.setCaptions(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("exURL")) {
                this.currentNews.setExURL(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("intURL")) {
                this.currentNews.setIntURL(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("i")) {
                this.currentNews.setI(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("c")) {
                this.currentNews.setC(DeviceInfo.decodeBase64(content));
            } else if (iName.equals("newi")) {
                // Not stored.
            } else if (iName.equals("dateTime")) {
                this.currentNews.setDateTime(DeviceInfo.decodeBase64(content));
            } else {
                // Tags without a dedicated setter are passed to BaseXmlHandler.setProperty with
                // their raw text, not base64-decoded.
                BaseXmlHandler.setProperty(this.currentNews, iName, content);
            }
        } else if (this.inHead) {
            // Any element closing inside head sets idList, so the last such element wins.
            this.idList = DeviceInfo.decodeBase64(content);
        }
    }
}

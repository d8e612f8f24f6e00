/*
 * Sets up the exhibitor floor map page once it finishes loading in the fragment's WebView. It
 * calls the page's JavaScript setup functions in order: dimensions, colors, fonts, display mode
 * and then the map file. It then loads the event's booths from BoothKeywordRepo; if there are any
 * they go to fragment.sendBoothsToMap, and otherwise the fragment's mapReady flag is set. Zoom
 * changes are passed on to the fragment's overlay.
 */
package app.exhibitor.list;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.mydefaultpname.EventScribeApplication;

import app.booths.ui.BoothKeywordRepo;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.util.StringUtils;

import java.io.File;

public final class MapPageClient extends WebViewClient {
    public final File mapFile;
    public final ExhibitorMapFragment fragment;

    @Override
    public final void onPageFinished(WebView view, String url) {
        String colorValues;
        String textColor1;
        String textColor2;
        String textColor3;
        String textColor4;
        String color1;
        String textColor5;
        String textColor6;
        String textColor7;
        // The dimension setting needs at least two values split by ';' or ','; "800;600" becomes
        // "800,600" and calls setInitialDimensions(800,600).
        if (StringUtils.isNotEmpty(this.fragment.getConference().getConfig().getExMapDim())) {
            String dims = EventScribeApplication.getConfigInfo().getExMapDim().replace(';', ',');
            String[] d = dims.split(",");
            this.fragment.mapView.loadUrl("javascript:setInitialDimensions(" + d[0] + ',' + d[1] + ')');
        }

        color1 = "#4169E1";
        textColor1 = "red";
        textColor2 = "green";
        textColor3 = "yellow";
        // Fill colors take effect only when the setting has exactly four comma-separated parts;
        // three or five parts keep all four defaults.
        if (StringUtils.isNotEmpty(colorValues = EventScribeApplication.getConfigInfo().getExhibitorColors())) {
            String[] parts = colorValues.split(",");
            if (parts.length == 4) {
                color1 = parts[0];
                textColor1 = parts[1];
                textColor2 = parts[2];
                textColor3 = parts[3];
            }
        }

        textColor5 = "white";
        textColor6 = "white";
        textColor4 = "black";
        textColor7 = "black";
        // Text colors follow the same rule: exactly four parts, or all defaults stay.
        if (StringUtils.isNotEmpty(colorValues = EventScribeApplication.getConfigInfo().getExFloorTextColor())) {
            String[] textParts = colorValues.split(",");
            if (textParts.length == 4) {
                textColor5 = textParts[0];
                textColor6 = textParts[1];
                textColor4 = textParts[2];
                textColor7 = textParts[3];
            }
        }

        WebView mapView = this.fragment.mapView;
        // Arguments are interleaved as fill and text pairs: (color1, textColor5), (textColor1,
        // textColor6), (textColor2, textColor4), (textColor3, textColor7). With nothing
        // configured, that gives ('#4169E1','white'), ('red','white'), ('green','black'),
        // ('yellow','black').
        StringBuilder builder = new StringBuilder()
                .append("javascript:setInitialColors(" + '\'')
                .append(color1)
                .append("','")
                .append(textColor5)
                .append("','");
        builder.append(textColor1).append("','").append(textColor6).append("','");
        builder.append(textColor2).append("','").append(textColor4).append("','");
        mapView.loadUrl(builder.append(textColor3).append("','").append(textColor7).append("');").toString());

        // The font setting is sent only when set; it must then be an integer string, or parseInt
        // throws and the page setup stops here.
        if (StringUtils.isNotEmpty(EventScribeApplication.getConfigInfo().getExFloorFont())) {
            int intFont = Integer.parseInt(EventScribeApplication.getConfigInfo().getExFloorFont());
            this.fragment.mapView.loadUrl("javascript:setInitialFont(" + intFont + ");");
        }

        // Company text size follows the same integer rule as the font.
        if (StringUtils.isNotEmpty(this.fragment.getConference().getConfig().getExFloorFontCo())) {
            int intFontCo;
            intFontCo  = Integer.parseInt(this.fragment.getConference().getConfig().getExFloorFontCo());
            this.fragment.mapView.loadUrl("javascript:setInitialCompanyTextSize(" + intFontCo + ");");
        }

        // The logo and name modes are inserted as raw values, not as quoted strings.
        this.fragment.mapView.loadUrl("javascript:setInitialDisplayMode(" + this.fragment.getConference().getConfig().getExMapLogoMode() + ", " + this.fragment.getConference().getConfig().getExMapNameMode() + ");");

        String encoded = this.mapFile.getAbsolutePath();
        this.fragment.mapView.loadUrl("javascript:setMap(\"file://" + encoded + "\")");

        BaseOrmDao dao = new BoothKeywordRepo(this.fragment.getContext());
        SearchFilter searchFilter = new SearchFilter();
        // Booths are limited to this conference's event and client IDs, and the result is kept in
        // the fragment's pendingBooths.
        searchFilter.putCourseField("appEventID", this.fragment.getConference().getEventId());
        searchFilter.putCourseField("appClientID", this.fragment.getConference().getClientId());
        this.fragment.pendingBooths = dao.queryList(searchFilter);

        // A null or empty result marks the map ready at once, since there are no booths to send.
        if (this.fragment.pendingBooths != null && !this.fragment.pendingBooths.isEmpty()) {
            this.fragment.sendBoothsToMap(this.fragment.pendingBooths);
        } else {
            this.fragment.mapReady = true;
        }
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        // The overlay is optional; when it is present, its b method is called on every zoom
        // change.
        if (this.fragment.mapOverlay != null) {
            this.fragment.mapOverlay.b();
        }

    }

    public MapPageClient(ExhibitorMapFragment fragment, File mapFile) {
        super();
        this.fragment = fragment;
        this.mapFile = mapFile;
    }
}

package app.exhibitor.list;

import android.webkit.JavascriptInterface;

public final class ExhibitorMapJsInterface {

    @JavascriptInterface
    public void logMessage(String message) {
        System.out.println(message);
    }

    @JavascriptInterface
    public void processHTML(String message) {
        // Logs the text in chunks of at most 1000 characters; 2500 characters print as 1000, 1000
        // and 500. An exact multiple also prints a final empty line.
        int segmentCount = (message.length() / 1000);
        for (int i = 0; i <= segmentCount; i++) {
            int startIndex = i * 1000;
            int endIndex = (i + 1) * 1000;
            if (endIndex > message.length()) {
                endIndex = message.length();
            }
            System.out.println(message.substring(startIndex, endIndex));
        }
    }

    @JavascriptInterface
    public void showMap() {
        oh.d_2.c().f(new MapShownEvent());
    }

    @JavascriptInterface
    public void invalidate() {
        oh.d_2.c().f(new MapInvalidatedEvent());
    }

    /**
     * The selected booth id is posted as a CategoryFilterEvent value.
     */
    @JavascriptInterface
    public void boothSelected(String boothId) {
        oh.d_2 bus = oh.d_2.c();
        CategoryFilterEvent event = new CategoryFilterEvent();
        event.value = boothId;
        bus.f(event);
    }
}

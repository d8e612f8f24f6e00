/*
 * Receives calls from JavaScript in the exhibitor map page, where ExhibitorMapFragment registers
 * it as ExhibitorMapFunction. Its methods either print text or post an event on the default
 * EventBus; MapShownEvent and MapInvalidatedEvent reach that fragment's main-thread subscribers.
 */
package app.exhibitor.list;

import android.webkit.JavascriptInterface;

import events.MapShownEvent;
import org.greenrobot.eventbus.EventBus;

public final class ExhibitorMapJsInterface {

    @JavascriptInterface
    public void logMessage(String message) {
        System.out.println(message);
    }

    @JavascriptInterface
    public void processHTML(String message) {
        // Prints long text in 1000-character chunks. Example: 2500 characters give segmentCount 2
        // and chunks 0-1000, 1000-2000, 2000-2500; exactly 2000 characters end with one empty
        // chunk.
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
        EventBus.getDefault().post(new MapShownEvent());
    }

    @JavascriptInterface
    public void invalidate() {
        EventBus.getDefault().post(new MapInvalidatedEvent());
    }

    /**
     * The selected booth id is posted as a CategoryFilterEvent.
     */
    @JavascriptInterface
    public void boothSelected(String boothId) {
        EventBus bus = EventBus.getDefault();
        CategoryFilterEvent event = new CategoryFilterEvent();
        event.boothId = boothId;
        bus.post(event);
    }
}

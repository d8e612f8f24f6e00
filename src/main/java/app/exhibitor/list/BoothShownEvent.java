/*
 * Bus message posted when the details screen for a booth is shown.
 */
package app.exhibitor.list;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothShownEvent {
    public final BoothData booth;

    public BoothShownEvent(BoothData booth) {
        this.booth = booth;
    }
}

/*
 * Bus message carrying a booth whose visited flag the details screen changed.
 */
package app.exhibitor.list;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothUpdatedEvent {
    public final BoothData booth;

    public BoothUpdatedEvent(BoothData booth) {
        this.booth = booth;
    }
}

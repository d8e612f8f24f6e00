/*
 * Bus message naming the booth whose bookmark a list row toggled.
 */
package app.exhibitor.list;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothBookmarkEvent {
    public BoothData booth;
}

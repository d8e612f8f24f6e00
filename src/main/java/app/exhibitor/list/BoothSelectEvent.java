/*
 * Bus message carrying the booth whose visited flag a list row just toggled.
 */
package app.exhibitor.list;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothSelectEvent {
    public BoothData booth;
}

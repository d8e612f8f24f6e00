/*
 * Only holds state. The constructor sets owner and both pointer ids, so the start points and
 * rotation are 0 until the gesture code writes the public fields.
 */
package util;

import com.velnevio.mydefaultpname.MapTraverseActivity;

/**
 * The two-finger rotation state of the map screen: the ids and start points of both pointers and
 * the last rotation step, in degrees. A pointer id of -1 means that finger is not down.
 */
public final class MenuActionHandler {

    public final MapTraverseActivity owner;

    public int firstPointerId;
    public int secondPointerId;

    public float firstStartX;
    public float firstStartY;
    public float secondStartX;
    public float secondStartY;

    public float rotation;

    public MenuActionHandler(MapTraverseActivity owner, int firstPointerId, int secondPointerId) {
        this.owner = owner;
        this.firstPointerId = firstPointerId;
        this.secondPointerId = secondPointerId;
    }
}

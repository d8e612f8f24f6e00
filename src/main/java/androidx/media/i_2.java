/*
 * A main-looper Handler whose use depends on the constructor. With a fragment and kind 2, every
 * message calls the fragment's stopOverlay. With no arguments, kind is 0, so handleMessage does
 * nothing and only b(), which invalidates the view stored in b, does work.
 */
package androidx.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.exhibitor.list.ExhibitorMapFragment;

/**
 * The app's own helper of the exhibitor map (obfuscated name, not an androidx.media class), on the
 * main thread. Built with the map fragment and kind 2 it redraws the map when its delayed message
 * arrives, once the page has drawn the booths. Built with no arguments it is the map overlay: b()
 * redraws the map view held in b, which the page's script changes do not always repaint.
 */
public final class i_2 extends Handler {
    public final ExhibitorMapFragment fragment;
    public final int kind;
    /** The map view; null once the fragment is gone. */
    public Object b;

    public i_2(ExhibitorMapFragment fragment, int kind) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.kind = kind;
    }

    public i_2() {
        this(null, 0);
    }

    @Override
    public void handleMessage(Message msg) {
        // The message content is not read; any message delivered to a kind 2 handler has the same
        // effect.
        if (kind == 2) {
            fragment.stopOverlay();
        }
    }

    public void b() {
        if (b != null) {
            ((View) b).invalidate();
        }
    }
}

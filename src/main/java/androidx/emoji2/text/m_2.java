/*
 * A Runnable whose run does nothing for any kind. Posting it only puts a marker in the view's
 * queue, after the work posted before it.
 */
package androidx.emoji2.text;

/**
 * A task posted to a view's queue; the kind picks it. Kind 1 follows the home screen's sponsor
 * image load: it marks the end of the layout pass that the pre-draw listener waits for and has no
 * work of its own.
 */
public final class m_2 implements Runnable {
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

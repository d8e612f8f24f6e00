// Stand-in for androidx.constraintlayout.motion.widget.MotionLayout (constraintlayout 2.x). The
// build uses constraintlayout 1.1.3, because Debian's aapt 1 cannot compile the 2.x resources;
// this keeps the type, as a plain ConstraintLayout without motion.
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MotionLayout extends ConstraintLayout {

    public MotionLayout(Context context) {
        super(context);
    }

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

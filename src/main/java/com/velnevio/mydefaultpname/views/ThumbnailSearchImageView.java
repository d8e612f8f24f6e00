/*
 * Passes the width spec in place of the height spec to ImageView's measuring, so the height is
 * measured under the same constraint as the width.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A square thumbnail: its height follows the width the grid column gives it.
 */
public class ThumbnailSearchImageView extends AppCompatImageView {
    public ThumbnailSearchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

package app.presenter.adapter;

import android.widget.TextView;

/**
 * View holder for a single text row.
 */
public final class TextViewHolder {
    /**
     * TextView for binding to the backing data.
     */
    public TextView textView;
}

/*
 * RecyclerView decoration that draws section headers over a list of SectionItem entries.
 * getItemOffsets reserves topOffset pixels above each item flagged as a header. onDraw inflates
 * one header view on first use, reuses it, sets its title and draws it above rows where a section
 * starts. The items list is assigned from outside; while it is null, no space is reserved and
 * nothing is drawn. With sticky on, headers are clamped so they never rise above the list's top
 * edge.
 */
package app.recycler.sections;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.csievents.R;

import java.util.List;


public final class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels reserved above every header item.
     */
    public final int topOffset;
    /**
     * Height forced on the header text view, and the distance above a row's top at which its
     * header is drawn.
     */
    public final int height;
    public final boolean sticky;
    public final int backgroundColor;
    public final int textColor;

    /**
     * Entries indexed by adapter position. Each must be a SectionItem, or the casts below fail.
     */
    public List items;
    /**
     * Inflated lazily in onDraw and reused for each header drawn.
     */
    public View headerView;
    public TextView headerText;

    @SuppressWarnings("WeakerAccess")
    public SectionHeaderDecoration(SectionStyle config) {
        this.topOffset = config.topOffset;
        this.height = config.height;
        this.sticky = config.sticky;
        this.backgroundColor = config.backgroundColor;
        this.textColor = config.textColor;
    }

    @SuppressWarnings("WeakerAccess")
    public SectionHeaderDecoration(int topOffset) {
        // Defaults to white text on black, with sticky headers.
        this(topOffset, Color.BLACK, Color.WHITE, true);
    }

    @SuppressWarnings("SameParameterValue")
    public SectionHeaderDecoration(int topOffset, int backgroundColor, int textColor, boolean isSticky) {
        this.topOffset = topOffset;
        // height equals topOffset here, so a drawn header exactly fills the gap reserved above its
        // row.
        this.height = topOffset;
        this.sticky = isSticky;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // adapter position of the view, -1 when it has none
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int position = -1;
        if (holder != null) {
            position = holder.getAbsoluteAdapterPosition();
        }
        // Rows with no adapter position, or with a position beyond items, get no offset.
        if (items != null && position >= 0 && position < items.size() && ((SectionItem) items.get(position)).header) {
            outRect.top = topOffset;
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {

        if (headerView == null) {
            // The header is measured and laid out only here, on first draw, against the parent's
            // size at that moment.
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_header, parent, false);
            headerView.setBackground(new ColorDrawable(backgroundColor));
            headerText = headerView.findViewById(R.id.section_header_tv);
            ((RecyclerView.LayoutParams) headerText.getLayoutParams()).height = height;
            headerText.setTextColor(textColor);
            fixLayoutSize(headerText, parent);
        }
        if (items == null) {
            return;
        }

        // Holds the last section title drawn in this pass.
        CharSequence previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            int position = -1;
            if (holder != null) {
                position = holder.getAbsoluteAdapterPosition();
            }
            if (position >= 0 && position < items.size()) {

                CharSequence title = ((SectionItem) items.get(position)).text;
                // setText runs before the skip check, so the shared header view ends up holding
                // the last visible row's title even when that row draws nothing.
                headerText.setText(title);
                // draw only where a new section starts
                if (previousHeader.equals(title) && !((SectionItem) items.get(position)).header) {
                    continue;
                }
                previousHeader = title;

                View header = headerView;
                canvas.save();
                if (sticky) {
                    // With height 40 and a child top of 10, the offset is -30, clamped to 0, so
                    // the header stays pinned at the top. In non-sticky mode it would be drawn at
                    // -30, partly off screen.
                    canvas.translate(0, Math.max(0, child.getTop() - height));
                } else {
                    canvas.translate(0, child.getTop() - height);
                }
                header.draw(canvas);
                canvas.restore();
            }
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void fixLayoutSize(View view, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}

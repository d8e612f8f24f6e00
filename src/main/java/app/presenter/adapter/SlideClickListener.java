package app.presenter.adapter;

import android.view.View;

import com.velnevio.mydefaultpname.SlideShowActivity;

/**
 * Opens the slide show at the clicked slide.
 */
public final class SlideClickListener implements View.OnClickListener {
    public final SlideShowAdapter adapter;
    public final int position;
    
    /**
     * Constructor with a reference to the adapter and the position of
     * the View this listener is attached to.
     * @param adapter the adapter to refer back to
     * @param position the position of the selected item
     */
    public SlideClickListener(SlideShowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SlideShowAdapter ssAA = this.adapter;
        SlideShowActivity ssa = ssAA.activity;
        // Adapter positions are zero-based while slides are numbered from 1, so position 0 opens
        // slide 1.
        ssa.goToSlide(position + 1);
    }

}

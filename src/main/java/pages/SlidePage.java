/*
 * Mutable holder for the pieces of one slide in the pager, plus a static helper that recycles a
 * bitmap without failing on null or on an already recycled one.
 */
package pages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.ArrayList;

import imaging.ImageViewWrapper;

/**
 * One slide page held by the slide show while it is in the pager: its bitmap, the canvas the
 * drawings go onto, the notes of the slide and the drawn coordinates.
 */
public final class SlidePage {
    /**
     * A recycled bitmap cannot be drawn or read again, so after recycleBitmap this field holds an
     * unusable object until it is replaced.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public ImageViewWrapper imageWrapper;
    public NotesData notesData;
    public ArrayList<CoordsData> coords;
    public View view;

    public void setView(View view) {
        this.view = view;
    }

    /** Frees the bitmap's memory unless it is null or already freed. */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}

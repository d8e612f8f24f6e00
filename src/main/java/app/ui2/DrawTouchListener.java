/*
 * Slide show touch handler that maps each touch into image coordinates, draws on the current slide
 * page's canvas and records strokes as coordinate data on that page. The page and its canvas are
 * fetched again from the activity's page cache on every event, so changing slides needs no reset.
 * Action 0 (down) stores the start point, action 2 (move) extends the stroke and action 1 (up)
 * finishes it.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;

import pages.SlidePage;

import app.util3.NameFormatter;

/**
 * Mode 0 draws free lines on the current slide (or erases crossed lines while the activity flag is set);
 * any other mode draws rounded highlight rectangles.
 */
public final class DrawTouchListener implements View.OnTouchListener {
	public final int mode;
	/**
	 * The start point of the current segment, in image coordinates. It is set on down, and in mode
	 * 0 it moves to the current point after each move.
	 */
	public float lastX;
	public float lastY;
	public float currentX;
	public float currentY;
	public SlidePage slidePage;
	public Canvas canvas;
	public final SlideShowActivity activity;

	public DrawTouchListener(SlideShowActivity a, int mode) {
		this.mode = mode;
		activity = a;
		this.lastX = 0.0F;
		this.lastY = 0.0F;
		this.currentX = 0.0F;
		this.currentY = 0.0F;
		this.slidePage = null;
		this.canvas = null;
	}

	@Override
	public final boolean onTouch(final View v, MotionEvent event) {
		switch (mode) {
			case 0: {
				slidePage = (SlidePage) activity.pageCache.get(activity.currentPage);
				canvas = slidePage.canvas;
				switch (event.getAction()) {
					case 0: {
						float[] coords = NameFormatter.mapTouchToImage((ImageView) v, event);
						lastX = coords[0];
						lastY = coords[1];
						break;
					}
					case 1: {
						float[] coords = NameFormatter.mapTouchToImage((ImageView) v, event);
						currentX = coords[0];
						currentY = coords[1];
						// While paused, nothing is drawn on up. Otherwise the last segment is
						// drawn and recorded with the end flag true, whereas move segments record
						// false.
						if (!activity.paused) {
							canvas.drawLine(lastX, lastY, currentX, currentY, activity.penPaint);
							v.invalidate();
							slidePage.coords.add(new CoordsData(lastX, lastY, currentX, currentY,
								false, true, activity.qualityFlag, EventScribeApplication.getAccountDetails().getAppEventID(),
								EventScribeApplication.getAccountDetails().getAppClientID(), activity.currentTitle));
						}
						break;
					}
					case 2: {
						float[] coords = NameFormatter.mapTouchToImage((ImageView) v, event);
						currentX = coords[0];
						currentY = coords[1];
						if (!activity.paused) {
							canvas.drawLine(lastX, lastY, currentX, currentY, activity.penPaint);
							slidePage.coords.add(new CoordsData(lastX, lastY, currentX, currentY,
								false, false, activity.qualityFlag, EventScribeApplication.getAccountDetails()
									.getAppEventID(), EventScribeApplication.getAccountDetails().getAppClientID(), activity.currentTitle));
						}
						else {
							// Erasing walks the recorded coordinates from the end, so removing
							// index i does not shift entries not yet checked. Each hit redraws the
							// overlay from the remaining coordinates.
							SlidePage paused = slidePage;
							float lastX = this.lastX;
							float lastY = this.lastY;
							for (int i = paused.coords.size() - 1; i >= 0; --i) {
								if (((CoordsData) paused.coords.get(i)).doesIntersect(currentX, currentY, lastX, lastY)) {
									Log.d("Deleting", lastX + " " + lastY);
									paused.coords.remove(i);
									activity.drawSlideOverlay(paused.coords, paused.canvas);
								}
							}
						}
						v.invalidate();
						// The next move segment starts where this one ended, which chains short
						// segments into one continuous line.
						lastX = currentX;
						lastY = currentY;
					}
				}
				break;
			}
			default: {
				slidePage = (SlidePage) activity.pageCache.get(activity.currentPage);
				canvas = slidePage.canvas;
				switch (event.getAction()) {
					case 0: {
						float[] coords = NameFormatter.mapTouchToImage((ImageView) v, event);
						lastX = coords[0];
						lastY = coords[1];
						break;
					}
					case 1: {
						float[] coords = NameFormatter.mapTouchToImage((ImageView) v, event);
						currentX = coords[0];
						currentY = coords[1];
						SlidePage page = slidePage;
						// Redrawing the stored overlay first wipes the rectangle previewed during
						// moves before the final one is drawn.
						activity.drawSlideOverlay(page.coords, page.canvas);
						// The rectangle runs from the start x to the current x, with a height of
						// 30 times qualityFlag centred on the start y, so vertical drag is
						// ignored. For example, start (100, 50), current (40, 80) and qualityFlag
						// 1 give left 40, top 35, right 100 and bottom 65 after the swap below.
						RectF rect = new RectF(lastX, lastY - 15.0F * activity.qualityFlag, currentX, 15.0F * activity.qualityFlag + lastY);
						float left = lastX;
						float rightSave = currentX;
						if (left > rightSave) {
							rect.left = rightSave;
							rect.right = left;
						}
						canvas.drawRoundRect(rect, 15.0F, 15.0F, activity.eraserPaint);
						v.invalidate();
						// Only the finished rectangle is stored, flagged as a highlight and as
						// final; move events draw a preview only.
						slidePage.coords.add(new CoordsData(rect.left, rect.top, rect.right, rect.bottom,
							true, true, activity.qualityFlag, EventScribeApplication.getAccountDetails().getAppEventID(),
							EventScribeApplication.getAccountDetails().getAppClientID(), activity.currentTitle));
						break;
					}
					case 2: {
						float[] coords = NameFormatter.mapTouchToImage((ImageView) v, event);
						currentX = coords[0];
						currentY = coords[1];
						SlidePage paused1 = slidePage;
						activity.drawSlideOverlay(paused1.coords, paused1.canvas);
						RectF rect = new RectF(lastX, lastY - 15.0F * activity.qualityFlag, currentX, 15.0F * activity.qualityFlag + lastY);
						float left = lastX;
						float rightSaved = currentX;
						if (left > rightSaved) {
							rect.left = rightSaved;
							rect.right = left;
						}
						canvas.drawRoundRect(rect, 15.0F, 15.0F, activity.eraserPaint);
						v.invalidate();
						lastY = currentY;
					}
				}
				break;
			}
		}
		return true;
	}
}

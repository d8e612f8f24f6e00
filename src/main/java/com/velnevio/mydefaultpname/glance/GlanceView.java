package com.velnevio.mydefaultpname.glance;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import app.ui2.AttributeIds;

import com.velnevio.csievents.R;

import app.feed.ui.DisplayOptions;

import app.glance.GlanceEvent;
import app.glance.GlanceEventBounds;
import app.glance.GlanceStart;
import app.glance.TimeSpan;

import interpolators.ScrollInterpolator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import e.t0_2;

import app.ui.util.MenuItemFactory;
import androidx.core.view.ViewCompat;

/**
 * View that lays out multiple Rows of vertically-stacked events, which can be
 * scrolled horizontally.
 */
public class GlanceView extends View {

	public static final int DEFAULT_INDEX = 0;

	/**
	 * Top height of the header.
	 */
	public float headerHeight;
	
	/**
	 * The label in the middle of the top header
	 */
	public String centerLabel;

	public t0_2 touchHandler;

	public List eventList;

	// Cache widths for quick calculation later
	public float columnWidth;

	// All titles in this glance view
	public final LinkedHashSet<String> titles = new LinkedHashSet<>();

	public int rowCount = 0;
	public final ArrayList<GlanceStart> days = new ArrayList<>(10);
	public int dayCount = 0;
	public int cornerRadius = 0;
	public int labelWidth = 100;
	public int rowHeight = 100;
	public int visibleDays = 3;
	public int lineSpacing = 10;
	public int gridOffset = 100;
	public boolean drawBorders = true;
	public float textScale = 1f;
	public int eventInset = 2;
	public int eventPadding = 8;
	public boolean wrapText = true;
	public final HashMap<String, List<GlanceEventBounds>> eventsByTitle = new HashMap<>();
	public final int accentColor = Color.parseColor("#9fc6e7");
	public final LinkedHashMap<String, TimeSpan> dayIndex = new LinkedHashMap<>(10);
	public final Calendar calendar = Calendar.getInstance();
	public boolean sortTitles = false;

	// user touch interactions
	public enum Direction {
		NONE,
		LEFT,
		RIGHT,
		VERTICAL
	}

	public Direction scrollDirection = Direction.NONE;

	// user scroll offset
	public final PointF scrollOffset = new PointF(0f, 0f);

	// every entry and its corresponding bounds object for determining whether the user clicked on an event
	public final ArrayList<GlanceEventBounds> events = new ArrayList<>();

	public ArrayList<GlanceEventBounds> pendingEvents = null;

	// Used to detect and handle user scrolls
	public final MenuItemFactory gestureHelper;
	public final OverScroller scroller;
	public Direction flingDirection = Direction.NONE;
	public int minFlingVelocity = 0;
	public int touchSlop = 0;

	// Paint for the grid lines.
	public final Paint linePaint;

	// Paint for the event boxes.
	public final Paint eventPaint;

	// Paint for the text of the row titles.
	public final TextPaint titlePaint;

	// Background of the header and the title column.
	public final Paint gridPaint;
	
	public final Paint dayPaint;
	
	public final float labelHeight;
	
	public final float dayTextHeight;
	
	public final Paint centerPaint;
	
	public final TextPaint eventTextPaint;

	/**
	 * Inflation from XML goes through the three-argument constructor with no default style.
	 */
	public GlanceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Create the GlanceView.
	 *
	 * @param context Template's context
	 * @param attrs   XML attributes
	 * @param style   Custom view style
	 */
	public GlanceView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		int defaultLinesColor = Color.rgb(230, 230, 230);
		GlanceGestureListener gestureListener = new GlanceGestureListener(this);

		final TypedArray styledAttributes = context.getTheme().
				obtainStyledAttributes(attrs, AttributeIds.pagerAttrIds, 0, 0);

		float dpGlanceText = 12;
		int glanceTextSize;
		int conferenceColor;
		int glanceGridBackgroundColor;
		int glanceLinesColor;
		int lineWidth;
		int glanceEventsTextSize;
		int glanceEventsTextColor;

		// Get attributes (aka custom properties)
		try {
			glanceTextSize = styledAttributes.getDimensionPixelSize(17,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpGlanceText, context.getResources().getDisplayMetrics()));
			styledAttributes.getDimensionPixelSize(6, 10);
			styledAttributes.getDimensionPixelSize(1, 10);
			conferenceColor = styledAttributes.getColor(7, Color.BLACK);
			visibleDays = styledAttributes.getInteger(13, 3);
			lineSpacing = styledAttributes.getDimensionPixelSize(9, 10);
			glanceGridBackgroundColor = styledAttributes.getColor(8, Color.WHITE);
			glanceLinesColor = styledAttributes.getColor(15, defaultLinesColor);
			// The grid line width doubles as the event inset, so thicker lines also shrink every
			// event box.
			lineWidth = eventInset = styledAttributes.getDimensionPixelSize(16, 2);
			glanceEventsTextSize = styledAttributes.getDimensionPixelSize(5,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpGlanceText, context.getResources().getDisplayMetrics()));
			glanceEventsTextColor = styledAttributes.getColor(4, Color.BLACK);
			eventPadding = styledAttributes.getDimensionPixelSize(3, 8);
			styledAttributes.getDimensionPixelSize(14, 0);
			textScale = styledAttributes.getFloat(19, 1f);
			cornerRadius = styledAttributes.getDimensionPixelSize(2, 0);
			drawBorders = styledAttributes.getBoolean(10, true);
			wrapText = styledAttributes.getBoolean(18, true);
			labelWidth = styledAttributes.getDimensionPixelSize(11, 100);
			rowHeight = styledAttributes.getDimensionPixelSize(0, 100);
			gridOffset = styledAttributes.getDimensionPixelSize(12, 100);
		} finally {
			// TypedArray is a pooled resource and must be recycled even when an attribute read
			// throws.
			styledAttributes.recycle();
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			Region.Op op = Region.Op.REPLACE;
		} else {
			Region.Op op = Region.Op.INTERSECT;
		}

		gestureHelper = new MenuItemFactory(context, gestureListener);
		scroller = new OverScroller(context, new ScrollInterpolator(0));
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setTextSize(glanceTextSize);
		titlePaint.setColor(conferenceColor);

		Rect popRect = new Rect();
		// A fixed sample string gives a stable text height regardless of the label actually drawn.
		titlePaint.getTextBounds("00 PM", 0, "00 PM".length(), popRect);
		labelHeight = popRect.height();

		dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dayPaint.setColor(conferenceColor);
		dayPaint.setTextAlign(Paint.Align.LEFT);
		dayPaint.setTextSize(glanceTextSize);
		dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		dayPaint.getTextBounds("00 PM", 0, "00 PM".length(), popRect);
		dayTextHeight = popRect.height();
		
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(conferenceColor);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTextSize(glanceTextSize);
		centerPaint.setTypeface(Typeface.DEFAULT_BOLD);

		gridPaint = new Paint();
		gridPaint.setColor(glanceGridBackgroundColor);

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setColor(glanceLinesColor);

		eventPaint = new Paint();
		eventPaint.setColor(Color.rgb(174, 208, 238));
		eventPaint.setStrokeWidth(getResources().getDimension(R.dimen.glance_stroke_width));

		eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		eventTextPaint.setStyle(Paint.Style.FILL);
		eventTextPaint.setColor(glanceEventsTextColor);
		eventTextPaint.setTextSize(glanceEventsTextSize);
	}


	@Override
	public final void computeScroll() {
		super.computeScroll();

		// A finished fling resets both directions so the next touch starts a fresh gesture.
		if (scroller.isFinished() && flingDirection != Direction.NONE) {
			flingDirection = Direction.NONE;
			scrollDirection = Direction.NONE;
		} else if (flingDirection != Direction.NONE && scroller.getCurrVelocity() <= minFlingVelocity) {
			flingDirection = Direction.NONE;
			scrollDirection = Direction.NONE;
		} else if (scroller.computeScrollOffset()) {
			scrollOffset.y = scroller.getCurrY();
			scrollOffset.x = scroller.getCurrX();
			// Schedules the next frame only while the scroller still moves; the offset is clamped
			// in onDraw.
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// integer division of the available width
		columnWidth = (getWidth() - labelWidth) / visibleDays;
		// Two lines of day text plus three gaps, e.g. 20px text and 10px spacing give a 70px
		// header.
		headerHeight = dayTextHeight * 2 + lineSpacing * 3;
		
		// limit scroll position on bounds
		if (scrollOffset.y < getHeight() - rowCount * rowHeight - headerHeight) {
			scrollOffset.y = getHeight() - rowCount * rowHeight - headerHeight;
		}

		if (scrollOffset.y > 0) {
			scrollOffset.y = 0f;
		}

		if (scrollOffset.x < getWidth() - columnWidth * dayCount - labelWidth - gridOffset) {
			scrollOffset.x = getWidth() - columnWidth * dayCount - labelWidth - gridOffset;
		}

		if (scrollOffset.x > 0) {
			scrollOffset.x = 0f;
		}

		// position vertical lines
		int leftDaySide = (int) -Math.ceil(scrollOffset.x / columnWidth);
		float startPixels = scrollOffset.x + (leftDaySide * columnWidth) + labelWidth + gridOffset;
		// One extra column beyond visibleDays covers the partial column exposed while scrolling.
		for (int dayNumber = leftDaySide + 1; dayNumber <= leftDaySide + visibleDays + 1; dayNumber++) {
			float stopY = getHeight();

			canvas.drawLine(startPixels, headerHeight, startPixels, stopY, linePaint);

			startPixels += columnWidth;
		}

		// Draw the horizontal lines in one batch
		leftDaySide = (int) -Math.ceil(scrollOffset.x / columnWidth);
		float dayStart = scrollOffset.x + labelWidth;
		// Calculate the maximum number of blocks we can draw height-wise initially, then prune them
		int maxSize = (int) ((getHeight() - headerHeight) / rowHeight) + 1;
		// Four floats per line segment, sized for every visible row of every drawn column.
		float[] pts = new float[(visibleDays + 1) * maxSize * 4];

		// used to cleanup after any scrolling in order to not artifact an item
		if (events != null) {
			// Clears hit-test bounds from the previous frame so a scrolled-off event cannot still
			// be tapped.
			for (GlanceEventBounds b : events) {
				b.bounds = null;
			}
		}
		
		for (int dayNumber = leftDaySide + 1; dayNumber <= leftDaySide + visibleDays + 1; dayNumber++) {
			int pointCount = 0;
			float guideY;
			for (int guideBasis = 1; guideBasis < rowCount; guideBasis++) {
				// The 10px shift matches the offset used for row labels below, keeping lines
				// aligned with rows.
				guideY = scrollOffset.y + headerHeight + (rowHeight * guideBasis) + 10;

				if (guideY > headerHeight && guideY < getHeight()) {
					pts[4 * pointCount] = labelWidth;
					pts[4 * pointCount + 1] = guideY;
					pts[4 * pointCount + 2] = getWidth();
					pts[4 * pointCount + 3] = guideY;

					pointCount++;
				}
			}
			
			canvas.drawLines(pts, linePaint);
		}
		
		canvas.save();
		canvas.clipRect(labelWidth, 0, getWidth(), headerHeight);
		canvas.restore();
		
		// header background
		canvas.drawRect(0, 0, getWidth(), headerHeight, gridPaint);
		
		// reset values
		startPixels = columnWidth * leftDaySide + dayStart + gridOffset;
		// Only real days are drawn; a negative first index skips the loop entirely.
		for (int dayNumber = leftDaySide; dayNumber < dayCount && dayNumber >= 0; ++dayNumber) {
			// draw the text in the center
			float textCenter = (getWidth() - labelWidth) / 2 + labelWidth;
			// The last day starting left of the centre wins, so the centre label names the day
			// under the middle of the grid.
			if(startPixels < textCenter) {
				centerLabel = days.get(dayNumber).startDay;
			}
			
			// top days
			canvas.drawText(days.get(dayNumber).startHour, startPixels, headerHeight - lineSpacing, dayPaint);
			
			startPixels += columnWidth;
			
			// Stops once the next column would start off screen.
			if (startPixels > getWidth()) {
				break;
			}
		}
		
		// draw the text in the center
		if(centerLabel != null) {
			canvas.drawText(centerLabel, (getWidth() - labelWidth) / 2 + labelWidth, lineSpacing + dayTextHeight, centerPaint);
		}
		
		// paint the leftside title column
		canvas.save();
		canvas.clipRect(0, 0, labelWidth, getHeight());
		canvas.restore();
		canvas.drawRect(0, 0, labelWidth, getHeight(), gridPaint);

		ArrayList<String> listTitles = new ArrayList<>(titles);
		// Titles are sorted alphabetically only when sortTitles is false; otherwise insertion
		// order of the set is kept.
		if(!sortTitles) {
			Collections.sort(listTitles);
		}
		
		int index = 0;
		
		for (String key : listTitles) {
			float labelY = headerHeight + 10 + scrollOffset.y + (rowHeight * index);
			index++;

			// Rows partly above the header are still drawn so they scroll out smoothly under it.
			if (labelY < getHeight() && labelY >= (-headerHeight - 10)) {
				List<GlanceEventBounds> entries = eventsByTitle.get(key);
				if(entries != null && entries.size() > 0) {
					float xbase = labelWidth + scrollOffset.x;
					float ybase = labelY + eventInset;
					for(int i = 0; i < entries.size(); ++i) {
						// the degenerate end y
						float end_y = ybase + rowHeight - 2 * eventInset;

						// the row start, shifted by half the inset to create a separator for clarity
						float rowStart = xbase + eventInset / 2;
						// fraction of the hour at which the event starts
						float minuteFraction = entries.get(i).event.startTime.get(Calendar.MINUTE) / 60f;
						// Column index is the event's day position, plus the fraction of the hour
						// it starts in; an event at :30 starts half a column in. A day missing
						// from days gives index -1.
						float start_x = columnWidth * days.indexOf(entries.get(i).event.glanceStart) + gridOffset +
								(minuteFraction * columnWidth + rowStart);
						// the end x position is the start plus the duration in columns, minus a bit of a buffer
						float end_x = (float) (entries.get(i).event.endTime.getTimeInMillis() - entries.get(i).event.startTime.getTimeInMillis())
								/ TimeUnit.HOURS.toMillis(1) * columnWidth + start_x - eventInset;

						// only make bounds if we're actually going to draw
						if (start_x < end_x && start_x < getWidth() && ybase < getHeight() && end_x > labelWidth && end_y > headerHeight) {
							// okay, we're at the point where we're drawing this, set the bounds
							entries.get(i).bounds = new RectF(start_x, ybase, end_x, end_y);

							Paint paint = eventPaint;
							// A background colour of 0 falls back to the accent colour.
							paint.setColor(entries.get(i).event.getColor() == 0 ? accentColor : entries.get(i).event.getColor());

							// clip
							canvas.save();
							// Keeps the box from being drawn over the title column or the header.
							canvas.clipRect(labelWidth, Math.max(ybase, headerHeight), end_x, Math.min(end_y, getHeight()));

							// draw the rect
							canvas.drawRoundRect(entries.get(i).bounds, cornerRadius, cornerRadius, paint);
							
							// handle the highlighted events's yellow glow
							if(entries.get(i).event.isHighlighted) {
								// draw an outline stroke around the rect
								paint.setStyle(Paint.Style.STROKE);
								// The shared paint is left yellow here; the next event resets its
								// colour before drawing.
								paint.setColor(Color.YELLOW);

								canvas.drawRoundRect(entries.get(i).bounds, cornerRadius, cornerRadius, paint);

								// restore the paint settings
								paint.setStyle(Paint.Style.FILL);
							}
							
							final GlanceEvent event = entries.get(i).event;
							final RectF bounds = entries.get(i).bounds;
							
							// don't draw text if it's too small
							if(!(bounds.right - bounds.left - 2 * eventPadding < 0) && !(bounds.bottom - bounds.top - 2 * eventPadding < 0)) {
								SpannableStringBuilder potentialText = new SpannableStringBuilder();
								
								// Paint the event names
								if(event.name != null) {
									potentialText.append(Html.fromHtml(event.name));
								}

								int maxHeight = (int) (bounds.bottom - ybase - 2 * eventPadding);
								int maxWidth = (int) (bounds.right - start_x - 2 * eventPadding);

								eventTextPaint.setColor(event.getTextColor());
								
								// determine the effective lineheight
								StaticLayout sl = new StaticLayout(potentialText, eventTextPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
								// effectively the lineheight
								int lineHeight = sl.getHeight()/sl.getLineCount();

								// if the rectangle is large enough to fit a line, draw it
								if(maxHeight >= lineHeight) {
									// we want whatever integer division will net, that way we don't risk it
									int maxlines = maxHeight/lineHeight;

									// shrink the line count until the text fits the rectangle
									Layout ellipsizedLayout;
									// Each pass allows one line less of text width until the
									// layout fits the box height.
									do {
										CharSequence ellipsizeText = TextUtils.ellipsize(potentialText, eventTextPaint, maxWidth*maxlines, TextUtils.TruncateAt.END);
										ellipsizedLayout = new StaticLayout(ellipsizeText, eventTextPaint, (int) (bounds.right - start_x - 2 * eventPadding), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
										maxlines--;
									} while (ellipsizedLayout.getHeight() > maxHeight);

									canvas.save();
									canvas.translate(start_x + eventPadding, eventPadding + ybase);
									ellipsizedLayout.draw(canvas);
									// restore the canvas
									canvas.restore();
								}
							}

							// restore the canvas
							canvas.restore();
						} else {
							entries.get(i).bounds = null;
						}
					}
				}
				
				// clip for the title
				canvas.save();
				canvas.clipRect(0, 0, labelWidth, getHeight());
				// restore the canvas
				canvas.restore();
				
				// Titles are limited to roughly two lines of label width before wrapping.
				CharSequence potentialText = TextUtils.ellipsize(key, eventTextPaint, labelWidth*2, TextUtils.TruncateAt.END);
				
				StaticLayout sl = new StaticLayout(potentialText, titlePaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
				
				// Display text layout at our labelStart x,y
				canvas.save();
				canvas.translate(0, labelY);
				sl.draw(canvas);
				canvas.restore();
			}
		}
		
		canvas.save();
		canvas.clipRect(0f, 0f, (float) labelWidth, headerHeight);
		canvas.restore();
		// Redraws the top-left corner last so scrolled events and titles never show through it.
		canvas.drawRect(0, 0, labelWidth, headerHeight, gridPaint);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		final boolean handled = ((GestureDetector) ((DisplayOptions) gestureHelper.payload).detector).onTouchEvent(event);
		// On finger lift without a fling the scroll direction is cleared so the next drag can
		// choose a new axis.
		if (event.getAction() == MotionEvent.ACTION_UP && flingDirection == Direction.NONE) {
			if (scrollDirection == Direction.RIGHT || scrollDirection == Direction.LEFT) {
				// reset here in case there wasn't a fling on action_up
				flingDirection = Direction.NONE;
				scrollDirection = Direction.NONE;
			}
			scrollDirection = Direction.NONE;
		}
		return handled;
	}
}

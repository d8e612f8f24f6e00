/*
 * Turns touch gestures on GlanceView into scrolling, flinging and tap navigation, reading and
 * writing the view's direction fields, scrollOffset, scroller and cached pendingEvents. onDown
 * resets both directions, onScroll locks each gesture to horizontal or vertical on its first
 * movement and moves the offset, and onFling continues in the locked direction with the view's
 * scroller. onSingleTapConfirmed hit-tests the events' bounds and opens the matching presentation.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import com.velnevio.mydefaultpname.glance.GlanceView.Direction;

import app.glance.GlanceEventBounds;
import app.intents.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <h3>GlanceGestureListener</h3>
 *
 * <p>Gesture listener for Glance view.</p>
 */
public final class GlanceGestureListener
		extends GestureDetector.SimpleOnGestureListener
{
	/**
	 * view.
	 */
	public final GlanceView glanceView;

	/**
	 * Constructor.
	 *
	 * @param view view
	 */
	public GlanceGestureListener(final GlanceView view)
	{
		glanceView = view;
	}

	@Override
	public final boolean onDown(final MotionEvent event)
	{
		// Reset scroll direction.
		glanceView.flingDirection =
		glanceView.scrollDirection = Direction.NONE;

		return true;
	}

	@Override
	public final boolean onFling(
			final MotionEvent motionEvent,
			final MotionEvent motionEvent2,
			final float velocityX,
			final float velocityY)
	{
		// The fling is consumed without moving when a horizontal fling has drawBorders off or a
		// vertical fling has wrapText off.
		if ((glanceView.flingDirection == Direction.LEFT &&
					!glanceView.drawBorders) ||
				(glanceView.flingDirection == Direction.RIGHT &&
						!glanceView.drawBorders) ||
				(glanceView.flingDirection == Direction.VERTICAL &&
						!glanceView.wrapText))
		{
			return true;
		}

		// Any running fling is stopped before a new one starts, so flings never stack.
		glanceView.scroller.forceFinished(true);

		// The fling follows the direction onScroll locked; with NONE nothing moves, but the view
		// is still redrawn.
		glanceView.flingDirection = glanceView.scrollDirection;
		switch (glanceView.flingDirection)
		{
			case LEFT:
			case RIGHT:
				// Y is limited to between zero and the negated overflow of the content, for
				// example label 40, row 100, five rows, header 60 and height 400 give a minimum of
				// -(20 + 560 - 400) = -180.
				glanceView.scroller.fling(
						(int) glanceView.scrollOffset.x,
						(int) glanceView.scrollOffset.y,
						(int) (velocityX * glanceView.textScale),
						0,
						Integer.MIN_VALUE,
						Integer.MAX_VALUE,
						(int) -(glanceView.labelHeight / 2.0F
								+ (glanceView.rowHeight * glanceView.rowCount + glanceView.headerHeight)
								- glanceView.getHeight()),
						0);
				break;
			case VERTICAL:
				glanceView.scroller.fling(
						(int) glanceView.scrollOffset.x,
						(int) glanceView.scrollOffset.y,
						0,
						(int) velocityY,
						Integer.MIN_VALUE,
						Integer.MAX_VALUE,
						(int) -(glanceView.labelHeight / 2.0F
								+ (glanceView.rowHeight * glanceView.rowCount + glanceView.headerHeight)
								- glanceView.getHeight()),
						0);
				break;
			default:
				break;
		}
		ViewCompat.postInvalidateOnAnimation(glanceView);

		return true;
	}

	@Override
	public final void onLongPress(final MotionEvent motionEvent)
	{
		super.onLongPress(motionEvent);
	}

	@Override
	public final boolean onScroll(
			final MotionEvent motionEvent,
			final MotionEvent motionEvent2,
			final float distX,
			final float distY)
	{
		switch (glanceView.scrollDirection)
		{
			case NONE:
				// The first movement picks the axis: a larger horizontal step locks LEFT when
				// distX is positive and RIGHT otherwise, and a tie or a larger vertical step locks
				// VERTICAL until the next onDown.
				if (Math.abs(distX) > Math.abs(distY))
				{
					if (distX > 0)
					{
						glanceView.scrollDirection = Direction.LEFT;
					}
					else
					{
						glanceView.scrollDirection = Direction.RIGHT;
					}
				}
				else
				{
					glanceView.scrollDirection = Direction.VERTICAL;
				}
				break;
			case VERTICAL:
				break;
			case LEFT:
				// The horizontal direction flips only on a mainly horizontal step beyond
				// touchSlop, for example distX -20 with touchSlop 8 turns LEFT into RIGHT.
				if (Math.abs(distX) > Math.abs(distY) && distX < -glanceView.touchSlop)
				{
					glanceView.scrollDirection = Direction.RIGHT;
				}
				break;
			case RIGHT:
				if (Math.abs(distX) > Math.abs(distY) && distX > glanceView.touchSlop)
				{
					glanceView.scrollDirection = Direction.LEFT;
				}
				break;
			default:
				break;
		}

		switch (glanceView.scrollDirection)
		{
			case LEFT:
			case RIGHT:
				// distX is the previous position minus the current one, so it is subtracted,
				// scaled by textScale like horizontal flings.
				glanceView.scrollOffset.x -= distX * glanceView.textScale;
				ViewCompat.postInvalidateOnAnimation(glanceView);
				break;
			case VERTICAL:
				glanceView.scrollOffset.y -= distY;
				ViewCompat.postInvalidateOnAnimation(glanceView);
				break;
			default:
				break;
		}

		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent motionEvent)
	{
		// The flattened list of per-room bounds is built once, on the first tap, and later changes
		// to eventsByTitle do not reach it.
		if (glanceView.pendingEvents == null)
		{
			glanceView.pendingEvents = new ArrayList<>();
			for (final String title : glanceView.eventsByTitle.keySet())
			{
				glanceView.pendingEvents.addAll(glanceView.eventsByTitle.get(title));
			}
		}

		if (glanceView.touchHandler != null)
		{
			final List<GlanceEventBounds> pending = glanceView.pendingEvents;
			Collections.reverse(pending);
			for (final GlanceEventBounds pair : pending)
			{
				// Events without bounds are skipped, and a tap must fall strictly inside the
				// bounds; the first match in the list's current order wins.
				if (pair.bounds != null &&
						motionEvent.getX() > pair.bounds.left &&
						motionEvent.getX() < pair.bounds.right &&
						motionEvent.getY() > pair.bounds.top &&
						motionEvent.getY() < pair.bounds.bottom)
				{
					Navigator.openPresentation(
							(GlanceActivity) glanceView.touchHandler.c,
							pair.event.id);
					break;
				}
			}
		}

		return super.onSingleTapConfirmed(motionEvent);
	}
}

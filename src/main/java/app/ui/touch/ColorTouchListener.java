/*
 * Darkens a view's background while a finger is down and restores the configured color on every
 * other touch action. mode picks the background type: 0 expects a ColorDrawable and any other
 * value a GradientDrawable. The color string is parsed with Color.parseColor, after
 * StringUtils.darkerColor on press.
 */
package app.ui.touch;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import app.util.StringUtils;

public final class ColorTouchListener implements View.OnTouchListener
{
   public final String color;
   public final int mode;

   public ColorTouchListener(String color, int mode)
   {
      this.mode = mode;
      this.color = color;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent motionEvent)
   {
      switch (mode) {
         case 0:
            // A background that is not a ColorDrawable throws ClassCastException at this cast; a
            // null background leaves the view untouched.
            ColorDrawable background = (ColorDrawable) view.getBackground();
            if (background != null) {
               try {
                  int actionValue = motionEvent.getAction();
                  String colorText = this.color;
                  // Action 0 is ACTION_DOWN. Every other action, including moves, sets the base
                  // color back.
                  if (actionValue == 0) {
                     background.setColor(Color.parseColor(StringUtils.darkerColor(colorText)));
                  } else {
                     background.setColor(Color.parseColor(colorText));
                  }
               } catch (IllegalArgumentException e) {
                  // parseColor throws IllegalArgumentException for a string it cannot parse; the
                  // trace is printed and the background keeps its color.
                  e.printStackTrace();
               }
            }
            break;

         default:
            // Same press logic for a GradientDrawable background, with the same ClassCastException
            // risk for another drawable type.
            GradientDrawable GradientDrawableBackground = (GradientDrawable) view.getBackground();
            if (GradientDrawableBackground != null) {
               try {
                  int actionValue = motionEvent.getAction();
                  String colorText = this.color;
                  if (actionValue == 0) {
                     GradientDrawableBackground.setColor(Color.parseColor(StringUtils.darkerColor(colorText)));
                  } else {
                     GradientDrawableBackground.setColor(Color.parseColor(colorText));
                  }
               } catch (IllegalArgumentException e) {
                  e.printStackTrace();
               }
            }
            break;
               }

      // Returning false leaves the touch unconsumed, so the view's own handling, such as clicks,
      // still runs.
      return false;
   }
}

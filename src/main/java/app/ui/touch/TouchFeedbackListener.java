package app.ui.touch;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import app.util.StringUtils;

public final class TouchFeedbackListener implements View.OnTouchListener {
   /**
    * Color string of the background. May be null.
    */
   public final String color;
   /**
    * Stays 0 when the listener is built from a string. A color string without text therefore falls
    * back to fully transparent.
    */
   public int fallbackColor;

   /**
    * Creates a new TouchFeedbackListener.
    *
    * @param color The color of the view, or null.
    */
   public TouchFeedbackListener(String color) {
      this.color = color;
   }

   public TouchFeedbackListener(int fallbackColor) {
      color = null;
      this.fallbackColor = fallbackColor;
   }

   /**
    * Returns the pressed color: the darker variant of the color if set,
    * else the fallback color scaled to 80% brightness.
    */
   public final int getDarkerColor() {
      /* 0.8 brightness change for touched items */
      final float brightnessLevel = 0.8f;
      if (StringUtils.isNotEmpty(color)) {
         /* Color is set */
         return Color.parseColor(StringUtils.darkerColor(color));
      } else {
         /* Color is not set, get a 20% darker fallback color */
         int alpha = Color.alpha(fallbackColor);
         // Example: fallback 0xFF336699 gives red 51 to 41, green 102 to 82 and blue 153 to 122.
         // Alpha stays 0xFF.
         int r = Math.round(Color.red(fallbackColor) * brightnessLevel);
         int g = Math.round(Color.green(fallbackColor) * brightnessLevel);
         int b = Math.round(Color.blue(fallbackColor) * brightnessLevel);

         return Color.argb(alpha, Math.min(r, 0xFF), Math.min(g, 0xFF), Math.min(b, 0xFF));
      }
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // The background must be a GradientDrawable; any other type throws ClassCastException.
      GradientDrawable gradientDrawable = (GradientDrawable) v.getBackground();
      try {
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gradientDrawable.setColor(getDarkerColor());
         } else {
            // Matches getDarkerColor: the color string wins whenever it has text.
            if (StringUtils.isNotEmpty(color)) {
               gradientDrawable.setColor(Color.parseColor(color));
            } else {
               gradientDrawable.setColor(fallbackColor);
            }
         }
      } catch (IllegalArgumentException ignored) {
                /* Ignored */
      }
      // False keeps the view's click handling working.
      return false;
   }
}

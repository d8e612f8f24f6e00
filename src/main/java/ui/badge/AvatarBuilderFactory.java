/*
 * A ShapeDrawable that fills its shape and draws one line of text centred on it. newBuilder
 * returns an o_2 preset with empty text, a RectShape, a sans-serif-light typeface, and -1 for
 * width, height and text size. The constructor copies those builder fields into final fields and
 * sets up an anti-aliased, centre-aligned fill text paint. In draw, a -1 width or height falls
 * back to the bounds, and a -1 text size becomes half the smaller side.
 */
package ui.badge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import androidx.emoji2.text.o_2;

public final class AvatarBuilderFactory extends ShapeDrawable {
    public final int height;
    public final Paint paint;
    public final String text;
    public final int textSize;
    public final int width;

    /**
     * The builder's shape, text and typeface fields must hold a RectShape, a String and a
     * Typeface, or the casts throw ClassCastException.
     */
    public AvatarBuilderFactory(o_2 builder) {
        super((RectShape) builder.f);
        this.height = builder.b;
        this.width = builder.a;
        this.text = (String) builder.d;
        this.textSize = builder.c;
        this.paint = new Paint();
        this.paint.setColor(-1);
        this.paint.setAntiAlias(true);
        this.paint.setFakeBoldText(false);
        this.paint.setStyle(Style.FILL);
        this.paint.setTypeface((Typeface) builder.e);
        this.paint.setTextAlign(Align.CENTER);
        this.paint.setStrokeWidth(0.0f);
        Paint p = new Paint();
        int color = Color.rgb((int) (Color.red(-7829368) * 0.9f), (int) (Color.green(-7829368) * 0.9f), (int) (Color.blue(-7829368) * 0.9f));
        p.setColor(color);
        p.setStyle(Style.STROKE);
        p.setStrokeWidth(0.0f);
        // getPaint() is the ShapeDrawable's own fill paint, separate from the text paint above.
        getPaint().setColor(-7829368);
    }

    public static o_2 newBuilder() {
        o_2 result = new o_2();
        result.d = "";
        result.a = -1;
        result.b = -1;
        result.f = new RectShape();
        result.e = Typeface.create("sans-serif-light", 0);
        result.c = -1;
        return result;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // Saving and restoring undoes the translate, so later drawing on the canvas is not
        // shifted.
        int count = canvas.save();
        canvas.translate((float) bounds.left, (float) bounds.top);
        int width = this.width < 0 ? bounds.width() : this.width;
        int height = this.height < 0 ? bounds.height() : this.height;
        // For example, with default sizes and bounds of 100x60, the font size is min(100, 60)/2 =
        // 30.
        int fontSize = this.textSize < 0 ? Math.min(width, height) / 2 : this.textSize;
        this.paint.setTextSize((float) fontSize);
        // Ascent is negative, so subtracting half of descent+ascent moves the baseline down to
        // centre the glyphs. With ascent -28, descent 7 and height 60, the baseline is 30 + 10.5 =
        // 40.5.
        canvas.drawText(this.text, (float) (width / 2), ((float) (height / 2)) - ((this.paint.descent() + this.paint.ascent()) / 2.0f), this.paint);
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        // Returns -1 when the builder default was kept, which Drawable treats as having no
        // intrinsic size.
        return this.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the text paint, not the shape's fill.
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return -3;
    }
}

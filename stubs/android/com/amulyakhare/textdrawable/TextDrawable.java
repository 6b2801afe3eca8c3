// Stand-in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable):
// com.amulyakhare.textdrawable.TextDrawable, a letter drawn on a coloured shape.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * A shape filled with a colour with a short text (usually a letter) centred on it. Made with
 * {@link #builder()}, e.g.
 * {@code TextDrawable.builder().beginConfig().textColor(Color.WHITE).endConfig().buildRoundRect("A", color, 10)}.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final String text;
    private final int width;
    private final int height;
    private final int fontSize;

    private TextDrawable(Builder builder) {
        super(builder.shape);
        width = builder.width;
        height = builder.height;
        fontSize = builder.fontSize;
        text = builder.toUpperCase ? builder.text.toUpperCase() : builder.text;

        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);

        getPaint().setColor(builder.color);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        int drawWidth = width < 0 ? bounds.width() : width;
        int drawHeight = height < 0 ? bounds.height() : height;
        // without a font size the text takes half the shorter side
        textPaint.setTextSize(fontSize < 0 ? Math.min(drawWidth, drawHeight) / 2f : fontSize);
        // Size and centre are computed in floats, so a 45-pixel shorter side gives 22.5-pixel
        // text; the library divides as integers and gets 22.
        canvas.drawText(text, drawWidth / 2f, drawHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /**
     * The settings of the text (beginConfig ... endConfig).
     */
    public interface IConfigBuilder {

        IConfigBuilder textColor(int color);

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    /**
     * The shape, and building the drawable.
     */
    public interface IShapeBuilder {

        IConfigBuilder beginConfig();

        /**
         * A rectangle with corners of the given radius (in pixels).
         */
        TextDrawable buildRoundRect(String text, int color, int radius);
    }

    public static class Builder implements IConfigBuilder, IShapeBuilder {

        private String text = "";
        private int color = Color.GRAY;
        private int width = -1;
        private int height = -1;
        private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private RectShape shape = new RectShape();
        private int textColor = Color.WHITE;
        private int fontSize = -1;
        private boolean toUpperCase;

        private Builder() {
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            float[] radii = new float[8];
            Arrays.fill(radii, radius);
            this.shape = new RoundRectShape(radii, null, null);
            this.color = color;
            this.text = text;
            return new TextDrawable(this);
        }
    }
}

/*
 * Draws a count badge: a grey ring and a filled circle near the top right of its bounds, with the
 * count text centred on them. Nothing is drawn unless visible is true. Text longer than two
 * characters is shown as "99+" in a slightly larger circle.
 */
package app.deliveryboy.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.gofastgo.android.R;

public class CountBadgeDrawable extends Drawable {
    public final Paint backgroundPaint;
    public final Rect textBounds = new Rect();
    public final Paint textPaint;
    public final Paint borderPaint;
    /**
     * Must not be null, since draw reads its length.
     */
    public String text = "";
    public boolean visible;

    public CountBadgeDrawable(Context context) {
        Resources res = context.getResources();
        float textSize = res.getDimension(R.dimen.badge_text_size);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.badge_background_color));
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Style.FILL);

        this.borderPaint = new Paint();
        this.borderPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.gray_400));
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Style.FILL);

        this.textPaint = new Paint();
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTypeface(Typeface.DEFAULT);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Align.CENTER);
    }

    public void draw(Canvas canvas) {
        if (this.visible) {
            Rect bounds = getBounds();

            float width = bounds.right - bounds.left;
            float height = bounds.bottom - bounds.top;

            // Positions use only the bounds' width and height, measured from the canvas origin.
            // For 48 by 48 bounds, radius is 48/2/2 = 12, centerX is 48 - 12 - 1 + 5 = 40 and
            // centerY is 12 - 5 = 7.
            float radius = Math.max(width, height) / 2.0f / 2.0f;
            float centerX = (width - radius) - 1.0f + 5.0f;
            float centerY = radius - 5.0f;
            // In that example, text of up to two characters gets a ring of radius 19 and a fill of
            // 17, after the int cast drops 19.5 and 17.5. Longer text adds one pixel to each,
            // giving 20 and 18.
            if (this.text.length() <= 2) {
                canvas.drawCircle(centerX, centerY, (int) (radius + 7.5d), this.borderPaint);
                canvas.drawCircle(centerX, centerY, (int) (radius + 5.5d), this.backgroundPaint);
            } else {
                canvas.drawCircle(centerX, centerY, (int) (radius + 8.5d), this.borderPaint);
                canvas.drawCircle(centerX, centerY, (int) (radius + 6.5d), this.backgroundPaint);
            }
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
            float textHeight = this.textBounds.bottom - this.textBounds.top;

            // With centre alignment the x is the middle of the text. Adding half the measured text
            // height to centerY places the baseline so the glyphs sit roughly centred vertically.
            float textY = centerY + (textHeight / 2.0f);
            if (this.text.length() > 2) {
                canvas.drawText("99+", centerX, textY, this.textPaint);
                return;
            }
            canvas.drawText(this.text, centerX, textY, this.textPaint);
        }
    }

    /**
     * Alpha and color filter are ignored, and the opacity is reported as PixelFormat.UNKNOWN.
     */
    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}

// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.charts.LineChart.
// A plain view that holds its LineData and axes and draws the lines (no gestures, no legend).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart. setData takes the data; as in the library, invalidate() must follow for the view
 * to redraw.
 */
public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private boolean mTouchEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    /** The share of the x range drawn, animated by animateX. */
    private float mPhaseX = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    /**
     * Whether the chart reacts to touches.
     */
    public void setTouchEnabled(boolean enabled) {
        // Only stored: this view handles no touches, while the library uses the flag to switch its
        // gestures.
        mTouchEnabled = enabled;
    }

    /**
     * Whether pinching scales the chart on both axes.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    /**
     * Draws the lines growing from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        if (mData == null) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        // the y axis starts at its minimum (0 unless set) or lower when the data goes lower
        yMin = Math.min(yMin, mAxisLeft.getAxisMinimum());
        float left = textSize * 3, right = getWidth() - textSize, top = textSize, bottom = getHeight() - textSize * 2;
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        // Lines reach the plot's top at the highest value; the library by default keeps 10% of the
        // range free above it.
        float yRange = yMax > yMin ? yMax - yMin : 1f;
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mXAxis.isEnabled()) {
            // Drawn along the bottom, though the library puts the x axis at the top by default.
            canvas.drawLine(left, bottom, right, bottom, mPaint);
            for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
                float px = left + (x - xMin) / xRange * (right - left);
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x, mXAxis), px, bottom + textSize * 1.5f, mPaint);
            }
        }
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, mPaint);
        }
        float xLimit = xMin + xRange * mPhaseX;
        for (ILineDataSet set : mData.getDataSets()) {
            Path line = new Path();
            float firstX = 0, lastX = 0;
            int drawn = 0;
            for (int i = 0; i < set.getEntryCount() && set.getEntryForIndex(i).getX() <= xLimit; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (e.getX() - xMin) / xRange * (right - left);
                float py = bottom - (e.getY() - yMin) / yRange * (bottom - top);
                if (drawn++ == 0) {
                    line.moveTo(px, py);
                    firstX = px;
                } else {
                    line.lineTo(px, py);
                }
                lastX = px;
            }
            if (drawn == 0) {
                continue;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                // The fill takes the line colour; the library fills with the set's own fill
                // colour.
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            // Stroked at the paint's hairline width, not the set's line width, and without the
            // point circles and value labels the library draws by default.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }
}

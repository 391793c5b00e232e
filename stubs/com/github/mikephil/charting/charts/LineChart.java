package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Replacement for MPAndroidChart's line chart: draws one data set as a line, filled down to the
 * position that the set's fill formatter gives.
 */
public class LineChart extends View implements LineDataProvider {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ILineDataSet data;
    public float lastFillLinePosition;

    public LineChart(Context context) {
        super(context);
    }

    public void setData(ILineDataSet data) {
        this.data = data;
        invalidate();
    }

    /**
     * Starts its running minimum at 0, so the result is never above 0. MPAndroidChart's LineChart
     * instead returns the lower of its axes' minimums.
     */
    @Override
    public float getYChartMin() {
        float min = 0;
        for (Entry e : data.getEntries()) min = Math.min(min, e.y);
        return min;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntries().isEmpty()) return;
        lastFillLinePosition = data.getFillFormatter().getFillLinePosition(data, this);
        float max = 1, min = getYChartMin(), step = getWidth() / Math.max(1f, data.getEntries().size() - 1);
        for (Entry e : data.getEntries()) max = Math.max(max, e.y);
        float scale = getHeight() / (max - min);
        Path line = new Path();
        line.moveTo(0, getHeight() - (lastFillLinePosition - min) * scale);
        for (int i = 0; i < data.getEntries().size(); i++) line.lineTo(i * step, getHeight() - (data.getEntries().get(i).y - min) * scale);
        line.lineTo((data.getEntries().size() - 1) * step, getHeight() - (lastFillLinePosition - min) * scale);
        paint.setColor(Color.rgb(21, 101, 192));
        canvas.drawPath(line, paint);
    }
}

package com.github.mikephil.charting.interfaces.dataprovider;

/** Replacement for MPAndroidChart's line data provider: the chart's lowest y value. */
public interface LineDataProvider {
    float getYChartMin();
}

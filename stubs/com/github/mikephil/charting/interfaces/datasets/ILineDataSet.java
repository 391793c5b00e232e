package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;

import java.util.List;

/** Replacement for MPAndroidChart's line data set: its entries and fill formatter. */
public interface ILineDataSet {
    List<Entry> getEntries();

    IFillFormatter getFillFormatter();
}

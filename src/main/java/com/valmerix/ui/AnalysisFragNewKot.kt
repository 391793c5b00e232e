/*
 * Reads the duration column of the daily streaks in date order and plots it in minutes, one point
 * per row. The chart's fill formatter comes from a holder built on this fragment, and the
 * companion function gives the fill line position from the chart's data provider.
 */
package com.valmerix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.valmerix.activity.CallbackHolder
import com.valmerix.sqlite.StreakContract.DailyStreaksColumns.DAILY_STREAKS_URI

/** Minutes read each day, from the daily streaks store, as a filled line chart. */
class AnalysisFragNewKot : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val entries = ArrayList<Entry>()
        requireContext().contentResolver.query(DAILY_STREAKS_URI, arrayOf("duration"), null, null, "date")?.use {
            // x is the row's index, not its date, so missing days leave no gap; durations 600 and
            // 1200 become points (0, 10) and (1, 20).
            while (it.moveToNext()) entries.add(Entry(entries.size.toFloat(), it.getLong(0) / 60f))
        }
        val dataSet = LineDataSet(entries, "Minutes read")
        dataSet.fillFormatter = CallbackHolder(this, 4)
        return LineChart(requireContext()).apply { setData(dataSet) }
    }

    /**
     * With no data provider the fill position falls to 0.
     */
    companion object {
        /** The fill reaches down to the chart's lowest value. */
        fun computeFillLinePosition(fragment: AnalysisFragNewKot, dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float =
            dataProvider?.yChartMin ?: 0f
    }
}

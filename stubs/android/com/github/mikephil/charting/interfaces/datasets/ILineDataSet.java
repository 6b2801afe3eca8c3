// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.interfaces.datasets.ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A data set drawn as a line, optionally filled below.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    int getColor();

    int getFillAlpha();

    boolean isDrawFilledEnabled();
}

/*
 * Checks the sweep angles PolarYDataSet gives its entries, collected as a list string so a whole
 * data set is compared in one assertion.
 */
package com.alibaba.dt.AChartsLib.chartData.dataSets;

import com.alibaba.dt.AChartsLib.chartData.entries.PolarChartEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PolarYDataSetTest {

    @Test
    public void positiveValuesShareTheCircleAndOthersSweepNothing() {
        // The positive total is 1+3 = 4, so 1 sweeps 360·1/4 = 90 and 3 sweeps 270; null and −2
        // sweep 0.
        assertEquals("[90.0, 0.0, 0.0, 270.0]", sweeps(1.0, null, -2.0, 3.0));
        // With no positive value, each entry sweeps 0.0 rather than NaN.
        assertEquals("[0.0, 0.0]", sweeps(0.0, 0.0));
    }

    private static String sweeps(Double... values) {
        List<Float> sweeps = new ArrayList<>();
        for (PolarChartEntry entry : new PolarYDataSet(Arrays.asList(values)).getYVals()) {
            sweeps.add(entry.getSweepAngle());
        }
        return sweeps.toString();
    }
}

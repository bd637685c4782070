package com.alibaba.dt.AChartsLib.chartData.dataSets;

import java.util.ArrayList;
import java.util.List;

/**
 * Points of a scatter chart, each {x, y} or {x, y, z}. The entries hold y, so the y bounds are the
 * data set's own; x and z are kept beside them. A point without x or y is left out.
 */
public class ScatterDataSet extends AxisYDataSet {

    private final List<Double[]> mPoints;

    private double mMaxZ;

    public ScatterDataSet(List<Double[]> points) {
        super(yValues(points));
        mPoints = points;
        for (int i = 0; i < points.size(); i++) {
            if (getZ(i) != null) {
                mMaxZ = Math.max(mMaxZ, getZ(i));
            }
        }
    }

    private static List<Double> yValues(List<Double[]> points) {
        for (int i = points.size() - 1; i >= 0; i--) {
            if (points.get(i) == null || points.get(i).length < 2 || points.get(i)[0] == null || points.get(i)[1] == null) {
                points.remove(i);
            }
        }
        List<Double> ys = new ArrayList<>();
        for (Double[] point : points) {
            ys.add(point[1]);
        }
        return ys;
    }

    public double getX(int index) {
        return mPoints.get(index)[0];
    }

    public double getY(int index) {
        return mPoints.get(index)[1];
    }

    /**
     * Null when the point has no z.
     */
    public Double getZ(int index) {
        Double[] point = mPoints.get(index);
        return point.length > 2 ? point[2] : null;
    }

    /**
     * archorSize / 2, growing to twice that at the set's largest z (by the square root, so the
     * area follows z).
     */
    public float getRadius(int index) {
        Double z = getZ(index);
        float radius = archorSize / 2f;
        return z == null || mMaxZ <= 0 ? radius : radius * (1 + (float) Math.sqrt(Math.max(z, 0) / mMaxZ));
    }
}

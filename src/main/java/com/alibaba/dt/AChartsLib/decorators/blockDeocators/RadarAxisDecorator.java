/*
 * Draws the radar chart's background: five nested grid rings, one spoke per axis with its label,
 * and an animation cover over the block area. preDrawDataSolution reserves a 100 px block on each
 * side before layout. drawData reads that block back from the ViewportHandler into mAnimaionRecf,
 * takes ring ratios from the first y data set and the axis count from the first x data set. It
 * computes every vertex and spoke end with the same angle formula. drawAxisText places each axis
 * label just outside its spoke tip.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.chartData.RadarChartData;
import com.alibaba.dt.AChartsLib.chartData.dataSets.PolarYDataSet;
import com.alibaba.dt.AChartsLib.chartData.dataSets.RadarXDataSet;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.utils.ViewportHandler;

import java.util.List;

/**
 * 	雷达图在匹配径向
 */
public class RadarAxisDecorator extends RadarDecorator {

	/**
	 * Bounds for the animation cover, refilled from the viewport on every draw.
	 */
	private RectF mAnimaionRecf = new RectF(); // 矩阵框
	/**
	 * No method here changes it, so drawData takes the polygon branch.
	 */
	private boolean isCircle = false;

	public RadarAxisDecorator(Chart chart) {
		super(chart);
	}
	
	@Override
	protected void init() {
		super.init();
		isResponse2Touch = false;
		mDecoratorPainter.setAntiAlias(true);
		mDecoratorPainter.setStyle(Paint.Style.STROKE);
		mDecoratorPainter.setColor(Color.parseColor("#e3e3e3"));
		mDecoratorPainter.setStrokeWidth(2);
	}

	@Override
	protected void preDrawDataSolution() {
		// isBlock is true only while the strategy computes the touch viewport block, with 100 px
		// requested on every side.
		isBlock = true;
		this.setBlockSizeWithPx(100, 100, 100, 100);
		mChart.getChartStrategy().getStrategyDrawing().calculateTouchViewportBlock(this);
		isBlock = false;
	}
	
	@Override
	protected void drawData(Canvas canvas) {
		ViewportHandler viewportHandler = mChart.getViewportHandler();
		mAnimaionRecf.left = viewportHandler.getBlockStartLeft();
		mAnimaionRecf.top = viewportHandler.getBlockStartTop();
		mAnimaionRecf.right = mChart.getContentWidth() - viewportHandler.getBlockStartRight();
		mAnimaionRecf.bottom = mChart.getContentHeight() - viewportHandler.getBlockStartBottom();

		RadarChartData radarData = (RadarChartData) mChart.getChartData();
		float maxValue = (float) radarData.getMaxY();
		float minYValue = (float) radarData.getMinY();

		float innerRadioRatio = 0;
		float outerRadioRatio = 1;
		if(radarData.getYVals() != null && radarData.getYVals().size() > 0) {
			innerRadioRatio = radarData.getYVals().get(0).getInnerRatio();
			outerRadioRatio = radarData.getYVals().get(0).getOuterRatio();
		}
		RectF outerRecf = scaleRectF(mDrawRecf, outerRadioRatio);
		// The centre is the outer rectangle's corner plus the smaller of the two scaled radii.
		// That same value serves as the full radius for every vertex and spoke below.
		float cPointX = outerRecf.left + Math.min(radiusX * outerRadioRatio, radiusY * outerRadioRatio);
		float cPointY = outerRecf.top + Math.min(radiusX * outerRadioRatio, radiusY * outerRadioRatio);
		// Axis count is the size of the first x data set, and the vertex loops divide by it.
		int dimension = radarData.getXVals().get(0).getXVals().size();

		if(isCircle) {
			float currentRatio = 1;
			for (int j = 0; j < 5; j++) {
				mDecoratorPainter.setStrokeWidth(2);
				if (j % 2 != 0) {
					mDecoratorPainter.setStyle(Paint.Style.FILL_AND_STROKE);
					mDecoratorPainter.setColor(Color.parseColor("#e3e3e3"));
				} else {
					mDecoratorPainter.setStyle(Paint.Style.FILL_AND_STROKE);
					mDecoratorPainter.setColor(Color.parseColor("#FFFFFF"));
				}
				// Rings go from ratio 1 down in steps of 0.2, mapped between the inner and outer
				// ratio; e.g. inner 0.2 and outer 1 give 1, 0.84, 0.68, 0.52, 0.36. Drawing
				// largest first lets each smaller filled ring cover the middle of the one before,
				// leaving bands.
				RectF ringRecf = scaleRectF(mDrawRecf, (outerRadioRatio - innerRadioRatio) * currentRatio + innerRadioRatio);
				canvas.drawArc(ringRecf, 0, 360, false, mDecoratorPainter);
				currentRatio -= 0.2F;
			}
		} else {
			float currentRatio = 1;
			for (int j = 0; j < 5; j++) {
				Path mPath = new Path();
				mDecoratorPainter.setStrokeWidth(2);
				// In this branch even rings are grey, the reverse of the circle branch. Polygon
				// size is currentRatio of the full radius, without the inner ratio.
				if (j % 2 == 0) {
					mDecoratorPainter.setStyle(Paint.Style.FILL_AND_STROKE);
					mDecoratorPainter.setColor(Color.parseColor("#e3e3e3"));
				} else {
					mDecoratorPainter.setStyle(Paint.Style.FILL_AND_STROKE);
					mDecoratorPainter.setColor(Color.parseColor("#FFFFFF"));
				}
				for (int i = 0; i < dimension; i++) {
					// Vertex i lies at i*360/dimension + 180 degrees, computed in integer degrees.
					// Adding 180 negates sin and cos, so i = 0 is straight above the centre; with
					// 5 axes, i = 1 at 72 degrees lies up and to the left.
					double pointXD = cPointX + Math.min(radiusX * outerRadioRatio, radiusY * outerRadioRatio) * currentRatio * Math.sin((i * 360 / dimension + 180) * Math.PI / 180);
					double pointYD = cPointY + Math.min(radiusX * outerRadioRatio, radiusY * outerRadioRatio) * currentRatio * Math.cos((i * 360 / dimension + 180) * Math.PI / 180);
					if (i == 0) {
						mPath.moveTo((float) pointXD, (float) pointYD);
					} else {
						mPath.lineTo((float) pointXD, (float) pointYD);
					}
				}
				mPath.close();
				canvas.drawPath(mPath, mDecoratorPainter);
				currentRatio -= 0.2F;
			}
		}

		Path spokesPath = new Path();
		// Spokes and, through drawAxisText, labels both take this grey. Labels are drawn one by
		// one, while the spokes are gathered and drawn once.
		mDecoratorPainter.setColor(Color.parseColor("#bbbbbb"));
		mDecoratorPainter.setStrokeWidth(5);
		List<String> xVals = radarData.getXVals().get(0).getOriginXVals();
		for (int i = 0; i < dimension; i++) {
			Path linePath = new Path();
			linePath.moveTo(cPointX, cPointY);
			float tempXPoint = (float) (cPointX + Math.min(radiusX * outerRadioRatio, radiusY * outerRadioRatio) * Math.sin((i * 360 / dimension + 180) * Math.PI / 180));
			float tempYPoint = (float) (cPointY + Math.min(radiusX * outerRadioRatio, radiusY * outerRadioRatio) * Math.cos((i * 360 / dimension + 180) * Math.PI / 180));
			linePath.lineTo(tempXPoint, tempYPoint);

			spokesPath.addPath(linePath);
			float textPointX = (float) (cPointX + Math.min(radiusX * outerRadioRatio, radiusY * outerRadioRatio) * Math.sin((i * 360 / dimension + 180) * Math.PI / 180));
			float textPointY = (float) (cPointY + Math.min(radiusX * outerRadioRatio, radiusY * outerRadioRatio) * Math.cos((i * 360 / dimension + 180) * Math.PI / 180));
			this.drawAxisText(canvas, textPointX, textPointY, cPointX, cPointY, xVals.get(i));
		}
		// drawAxisText left the painter in FILL, so STROKE is restored before the spokes are
		// drawn.
		mDecoratorPainter.setStyle(Paint.Style.STROKE);
		canvas.drawPath(spokesPath, mDecoratorPainter);
		// The cover sweeps (factor - 1) * 360 degrees counter-clockwise from 12 o'clock. reset
		// then clears the xfermode and all painter settings.
		if (mChart.getChartConfig().isAnimationOn) {
			float sweepAngle = (mChart.getChartAnimator().getAnimationFactor() - 1) * 360;
			mDecoratorPainter.setColor(0xff454926);
			mDecoratorPainter.setStyle(Paint.Style.FILL);
			mDecoratorPainter.setXfermode(xfermode);
			canvas.drawArc(mAnimaionRecf, 270, sweepAngle, true, mDecoratorPainter);
			mDecoratorPainter.reset();
		}
	}

	protected void drawAxisText(Canvas canvas, float xPoint, float yPoint, float centerX, float centerY, String text) {
		mDecoratorPainter.setTextSize(35);
		float textWidth = mDecoratorPainter.measureText(text);
		Paint.FontMetrics mFontMetrics = mDecoratorPainter.getFontMetrics();
		// deltaY is minus a third of the line height, since the font's top is negative and its
		// bottom positive. E.g. a 40 px line gives -13.3, so labels below the centre move down 40
		// px and those above move up 26.7 px.
		float deltaY = (mFontMetrics.top - mFontMetrics.bottom) / 3;
		float xDistance = xPoint - centerX;
		float yDistance = yPoint - centerY;
		// Labels within 30 px of the centre horizontally are centred. Others grow away from the
		// chart.
		if (Math.abs(xDistance) < 30) {
			mDecoratorPainter.setTextAlign(Paint.Align.CENTER);
		} else if (xDistance > 0) {
			mDecoratorPainter.setTextAlign(Paint.Align.LEFT);
		} else {
			mDecoratorPainter.setTextAlign(Paint.Align.RIGHT);
		}
		float tempYPoint = 0;
		if (yDistance > 0) {
			tempYPoint = yPoint - 3 * deltaY;
		} else {
			tempYPoint = yPoint + 2 * deltaY;
		}
		mDecoratorPainter.setStyle(Paint.Style.FILL);
		canvas.drawText(text, xPoint, tempYPoint, mDecoratorPainter);
	}
}

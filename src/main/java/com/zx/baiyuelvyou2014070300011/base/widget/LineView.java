package com.zx.baiyuelvyou2014070300011.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 折线图：X、Y 轴刻度文字和各点的坐标（像素）由调用者给出，draw() 后重画
 */
public class LineView extends View {
	private String[] xlabel = new String[0];
	private String[] ylabel = new String[0];
	private float[] dataX = new float[0];
	private float[] dataY = new float[0];
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.rgb(0xE8, 0x54, 0x2E));
		linePaint.setStrokeWidth(3);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(20);
	}

	public void setXlabel(String[] xlabel) {
		this.xlabel = xlabel;
	}

	public void setYlabel(String[] ylabel) {
		this.ylabel = ylabel;
	}

	public void setDataX(float[] dataX) {
		this.dataX = dataX;
	}

	public void setDataY(float[] dataY) {
		this.dataY = dataY;
	}

	public void draw() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float bottom = getHeight() - 10;
		for (int i = 0; i < ylabel.length; i++) {
			canvas.drawText(ylabel[i], 0, bottom - 30 - i * (bottom - 40) / Math.max(1, ylabel.length), textPaint);
		}
		for (int i = 0; i < dataX.length; i++) {
			if (i < xlabel.length) {
				canvas.drawText(xlabel[i], dataX[i] - 20, bottom, textPaint);
			}
			canvas.drawCircle(dataX[i], dataY[i], 5, linePaint);
			if (i > 0) {
				canvas.drawLine(dataX[i - 1], dataY[i - 1], dataX[i], dataY[i], linePaint);
			}
		}
	}
}

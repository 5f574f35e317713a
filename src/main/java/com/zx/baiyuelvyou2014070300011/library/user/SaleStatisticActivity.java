/*
 * Draws a line chart of sales totals. The presenter is created with the activity and loaded in
 * onCreate. When it reports request code 0, onLoadComplete turns the sales list into four y
 * labels, one x label per entry, and pixel coordinates inside a 40 px margin. It then passes these
 * to LineView and redraws the chart.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.base.widget.LineView;
import com.zx.baiyuelvyou2014070300011.entity.Sales;

import unnamed.DataCallback;
import unnamed.SalePresenter;

/**
 * 销售统计
 */
public class SaleStatisticActivity extends MyActivity implements DataCallback {

	private LineView chart;

	private int screenWidth;

	private SalePresenter presenter = new SalePresenter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_statistic_activity);

		this.chart = ((LineView) findViewById(R.id.main_line));

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The screen width is kept for the x spacing computed in onLoadComplete.
		this.screenWidth = (displayMetrics.widthPixels);

		presenter.load();
	}

	@Override
	public void onLoadError(String error) {

	}

	@Override
	public void onLoadComplete(int requestCode) {
		if (requestCode == 0) {
			int count = presenter.getSales().size();
			if (count > 0) {
				int max = presenter.getMaxSale().getTotal();
				int min = presenter.getMinSale().getTotal();

				// For example, min 30 and max 90 give len 20 and the labels 30, 50, 70 and 90.
				// Because this is integer division, a range below 3 gives len 0 and four equal
				// labels.
				int len = (max - min) / 3;
				String[] ylabel = new String[4];

				for (int i = 0; i < 4; i++) {
					ylabel[i] = String.valueOf(min + i * len);
				}

				String[] xlabel = new String[count];
				for (int i = 0; i < count; i++) {
					// Drops the first five characters of each date name, so each name must be at
					// least five characters long.
					xlabel[i] = ((Sales) presenter.getSales().get(i)).getDateName()
							.substring(5);
				}

				chart.setXlabel(xlabel);
				chart.setYlabel(ylabel);

				// 40px margin on each side of the chart
				float gapx = (float) (screenWidth - 40 * 2) / (float) Math.max(1, count - 1);
				// For example, a width of 1080 with 5 points gives a gap of 250 and x values 40,
				// 290, 540, 790 and 1040. A single point sits at 40, since the divisor is at least
				// 1.
				float[] dataX = new float[count];
				for (int i = 0; i < count; i++) {
					dataX[i] = (gapx * i) + 40;
				}

				float height = chart.getHeight();
				float gapy = (height - 40 * 2)
						/ (float) Math.max(1, max - min);

				float[] dataY = new float[count];
				for (int i = 0; i < count; i++) {
					// 40 / 4 is the integer 10, so the lowest total sits at height - 50 and each
					// unit above min moves the point up by gapy. For example, height 500 with a
					// range of 60 gives gapy 7, with min drawn at 450 and max at 30.
					dataY[i] = (float) (height - 40 - 40 / 4 - (((Sales) presenter
							.getSales().get(i)).getTotal() - min) * gapy);
				}

				chart.setDataX(dataX);
				chart.setDataY(dataY);
				chart.draw();
			}
		}
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				onBackPressed();
			}
		});
		return true;
	}
}

/*
 * Binds want-to-buy entries to list rows: the title, the quantity with its unit, and the price
 * after a yuan sign.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.DealBuyDetail;

import java.util.List;

/**
 * 求购列表：每行标题、求购数量和价格
 */
public class BuyGoodsAdapter extends RowAdapter<DealBuyDetail> {

	public BuyGoodsAdapter(Context context, List<DealBuyDetail> items) {
		super(context, items, R.layout.deal_buy_list_item);
	}

	/**
	 * Quantity and unit are joined with no space, so 5 and kg show as 5kg.
	 */
	@Override
	protected void bindRow(View row, DealBuyDetail item, int position) {
		((TextView) row.findViewById(R.id.deal_buy_item_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.deal_buy_item_num)).setText(item.getNum() + item.getUnit());
		((TextView) row.findViewById(R.id.deal_buy_item_price)).setText("￥" + item.getPrice());
	}
}

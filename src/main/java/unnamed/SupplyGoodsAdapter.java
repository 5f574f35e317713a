/*
 * Binds each supply item to a row of photo, product name, price after a yuan sign, and supplier
 * name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.DealSupplyDetail;

import java.util.List;

/**
 * 供应列表：每行产品图片、名称、价格和供应公司
 */
public class SupplyGoodsAdapter extends RowAdapter<DealSupplyDetail> {

	public SupplyGoodsAdapter(Context context, List<DealSupplyDetail> items) {
		super(context, items, R.layout.deal_supply_list_item);
	}

	/**
	 * Looks up the views by id on every call; item is never null here, since getCount is the list
	 * size.
	 */
	@Override
	protected void bindRow(View row, DealSupplyDetail item, int position) {
		com.beanu.arad.a.d.a(item.getPhoto(), (ImageView) row.findViewById(R.id.deal_supply_item_img),
				R.drawable.icon_default);
		((TextView) row.findViewById(R.id.deal_supply_item_name)).setText(item.getProductName());
		((TextView) row.findViewById(R.id.deal_supply_item_price)).setText("￥" + item.getPrice());
		((TextView) row.findViewById(R.id.deal_supply_item_company)).setText(item.getUserName());
	}
}

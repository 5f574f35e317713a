package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.DealSupplyDetail;

import java.util.List;

/**
 * 供应列表：每行产品图片、名称、价格和供应公司
 */
public class SupplyGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<DealSupplyDetail> items;

	public SupplyGoodsAdapter(Context context, List<DealSupplyDetail> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.deal_supply_list_item, null);
		}
		DealSupplyDetail item = items.get(position);
		com.beanu.arad.a.d.a(item.getPhoto(), (ImageView) convertView.findViewById(R.id.deal_supply_item_img),
				R.drawable.icon_default);
		((TextView) convertView.findViewById(R.id.deal_supply_item_name)).setText(item.getProductName());
		((TextView) convertView.findViewById(R.id.deal_supply_item_price)).setText("￥" + item.getPrice());
		((TextView) convertView.findViewById(R.id.deal_supply_item_company)).setText(item.getUserName());
		return convertView;
	}
}

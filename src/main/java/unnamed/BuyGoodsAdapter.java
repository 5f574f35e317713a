package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.DealBuyDetail;

import java.util.List;

/**
 * 求购列表：每行标题、求购数量和价格
 */
public class BuyGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<DealBuyDetail> items;

	public BuyGoodsAdapter(Context context, List<DealBuyDetail> items) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.deal_buy_list_item, null);
		}
		DealBuyDetail item = items.get(position);
		((TextView) convertView.findViewById(R.id.deal_buy_item_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.deal_buy_item_num)).setText(item.getNum() + item.getUnit());
		((TextView) convertView.findViewById(R.id.deal_buy_item_price)).setText("￥" + item.getPrice());
		return convertView;
	}
}

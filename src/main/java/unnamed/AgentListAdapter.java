package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.MoreAgentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商网格：每格显示代理商的联系人和电话
 */
public class AgentListAdapter extends BaseAdapter {
	private Context context;
	private List<MoreAgentItem> agents = new ArrayList<MoreAgentItem>();

	public AgentListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<MoreAgentItem> agents) {
		this.agents = agents;
	}

	@Override
	public int getCount() {
		return agents.size();
	}

	@Override
	public Object getItem(int position) {
		return agents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.more_agent_item, parent, false);
		}
		MoreAgentItem agent = agents.get(position);
		((TextView) convertView.findViewById(R.id.more_agent_item_name)).setText(agent.getName());
		((TextView) convertView.findViewById(R.id.more_agent_item_phone)).setText(agent.getWorkPhone());
		return convertView;
	}
}

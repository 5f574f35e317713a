/*
 * Binds agent entries to grid cells showing name and work phone; the adapter starts with an empty
 * list and is filled later through setData.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.MoreAgentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商网格：每格显示代理商的联系人和电话
 */
public class AgentListAdapter extends RowAdapter<MoreAgentItem> {

	public AgentListAdapter(Context context) {
		super(context, new ArrayList<MoreAgentItem>(), R.layout.more_agent_item);
	}

	public void setData(List<MoreAgentItem> agents) {
		// Only swaps the list; the caller has to call notifyDataSetChanged for the grid to redraw.
		this.items = agents;
	}

	@Override
	protected void bindRow(View row, MoreAgentItem agent, int position) {
		((TextView) row.findViewById(R.id.more_agent_item_name)).setText(agent.getName());
		((TextView) row.findViewById(R.id.more_agent_item_phone)).setText(agent.getWorkPhone());
	}
}

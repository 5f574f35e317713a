/*
 * Shows one agent's details, passed in by MoreAgentActivity as the "linkMan", "phone" and
 * "content" extras. Each value goes into its own text view, and the call row dials whatever number
 * is shown in the phone view. The title is fixed and the back button returns to the agent list.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.BackButtonUtil;

public class MoreAgentDetailActivity extends MyActivity{
	
	TextView contactView;
	TextView phoneView;
	TextView contentView;
	 private RelativeLayout toCallButton;
	 
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.more_agent_detail_activity);
	    Intent intent = getIntent();
	    
	    
	    contactView = (TextView) findViewById(R.id.index_home_agent_detail_activity_contact);
	    phoneView = (TextView) findViewById(R.id.index_home_agent_detail_activity_phone);
	    contentView = (TextView) findViewById(R.id.index_home_agent_detail_activity_content);
	    
	    toCallButton = (RelativeLayout) findViewById(R.id.index_home_agent_detail_tocall);
	    
	    
	    // A missing extra yields null, which leaves that text view empty rather than failing.
	    contactView.setText(intent.getStringExtra("linkMan"));
	    phoneView.setText(intent.getStringExtra("phone"));
	    contentView.setText(intent.getStringExtra("content"));
	    
	    // The dial reads the number back from phoneView, not from the intent, so it always matches
	    // what the user sees.
	    toCallButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			 if (phoneView.getText() != null) {
		            //点击拨打电话
		            BackButtonUtil.dial(MoreAgentDetailActivity.this, phoneView.getText().toString());
		        }
		}
	});
	  }
	
	@Override
	protected String getActionBarTitle()
	{
		return "代理商详情";
	}
	

	
    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}

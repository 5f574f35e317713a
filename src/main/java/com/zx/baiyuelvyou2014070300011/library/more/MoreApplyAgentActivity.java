/*
 * Collects an agent application (contact, phone and description) and submits it through
 * ApplyAgentPresenter. The presenter reports back through onLoadComplete or onLoadError. Both of
 * those hide the loading indicator that the submit button turned on, and then show a success or
 * failure toast.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ApplyAgentPresenter;
import unnamed.DataCallback;
import unnamed.ToastUtil;

public class MoreApplyAgentActivity extends MyActivity implements DataCallback {

    EditText contactInput;
    EditText phoneInput;
    EditText contentInput;

    Context appContext;

    private ApplyAgentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.more_apply_agent_activity);
        appContext = getApplicationContext();

        presenter = new ApplyAgentPresenter(this);

        contactInput = (EditText) findViewById(R.id.more_applyagent_contact);
        phoneInput = (EditText) findViewById(R.id.more_applyagent_phone);
        contentInput = (EditText) findViewById(R.id.more_applyagent_content);

        Button btn = (Button) findViewById(R.id.more_applyagent_button);
        // Reads all three fields on each tap and submits only when none of them is empty.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String contact = contactInput.getText().toString();
                String phone = phoneInput.getText().toString();
                String content = contentInput.getText().toString();

                // 判空
                if (contact.equals("") || phone.equals("") || content.equals("")) {
                    ToastUtil.show(MoreApplyAgentActivity.this, "输入信息不能为空，请填写完整");
                    return;
                }

                //提交数据
                presenter.submit(contact, phone, content);
                // The indicator goes on right after submit and is turned off only by one of the
                // two callbacks.
                setLoading(true);
            }
        });

    }

    @Override
    protected String getActionBarTitle() {
        return "申请代理";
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

    @Override
    public void onLoadComplete(int type) {
        // The indicator is hidden for every result type, but the success toast is shown only for
        // type 0.
        setLoading(false);
        switch (type) {
            case 0:
                ToastUtil.show(MoreApplyAgentActivity.this, "提交成功");
                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        setLoading(false);
        // A fixed failure message is shown; the presenter's error text is not displayed.
        ToastUtil.show(MoreApplyAgentActivity.this, "提交失败");
    }
}

/*
 * A dialog with a title, one text field and two buttons, whose style, layout and root view are
 * looked up by name through Res. Both constructors inflate the layout at once and cache the child
 * views, so every setter can run right after construction. Callers then fill in the title, the
 * starting text and the button labels and listeners, and read the typed text back with getText.
 */
package io.rong.imkit.veiw;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.rong.imkit.Res;

public class EditTextRongDialog extends Dialog {

    protected Context mContext;

    /**
     * Found by the platform's standard title, button and edit ids inside the inflated layout.
     */
    private TextView mTtileView;
    private Button mButton1, mButton2;
    private EditText mEditText;

    public EditTextRongDialog(Context context) {
        super(context, Res.getInstance(context).style("RcDialog"));
        mContext = context;
        initView(context, 0);
    }

    public EditTextRongDialog(Context context, int width) {
        super(context, Res.getInstance(context).style("RcDialog"));
        mContext = context;
        initView(context, width);
    }

    private void initView(Context context, int width) {
        setContentView(Res.getInstance(context).layout("rc_edit_dialog"));
        // A width of 0 keeps the layout's own width.
        View dialog = findViewById(Res.getInstance(context).id("rc_dialog"));
        if (width != 0) {
            dialog.getLayoutParams().width = width;
        }
        mTtileView = this.<TextView>getViewById(android.R.id.title);
        mButton1 = this.<Button>getViewById(android.R.id.button1);
        mButton2 = this.<Button>getViewById(android.R.id.button2);
        mEditText = this.<EditText>getViewById(android.R.id.edit);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTtileView.setText(title);
    }

    /**
     * Returns null only if the layout had no view with the edit id.
     */
    public String getText() {
        return mEditText != null ? mEditText.getText().toString() : null;
    }

    /**
     * Null or empty text leaves the field as it was; otherwise the cursor goes to the end, so
     * "abc" puts the selection at 3.
     */
    public void setEditText(String text) {
        if (mEditText != null && !TextUtils.isEmpty(text)) {
            mEditText.setText(text);
            mEditText.setSelection(text.length());
        }
    }

    /**
     * A null or empty label keeps the layout's label, and a null listener keeps whatever listener
     * is already set.
     */
    public void setButton1(String text, final android.view.View.OnClickListener l) {
        if (!TextUtils.isEmpty(text))
            mButton1.setText(text);
        if (l != null)
            mButton1.setOnClickListener(l);
    }

    public void setButton2(String text, final android.view.View.OnClickListener l) {
        if (!TextUtils.isEmpty(text))
            mButton2.setText(text);
        if (l != null)
            mButton2.setOnClickListener(l);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Resolves the name to an id through Res, then casts unchecked, so a wrong T only fails where
     * the caller assigns the result.
     */
    protected <T extends View> T getViewById(String resourceName) {
        return (T) findViewById(Res.getInstance(mContext).id(resourceName));
    }

    protected <T extends View> T getViewById(int resourceId) {
        return (T) findViewById(resourceId);
    }

    protected <T extends View> T getViewById(View view, String resourceName) {
        return (T) view.findViewById(Res.getInstance(mContext).id(resourceName));

    }

    protected <T extends View> T getViewById(View view, int resourceId) {
        return (T) view.findViewById(resourceId);
    }
}

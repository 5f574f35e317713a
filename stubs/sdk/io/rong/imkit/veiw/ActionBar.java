/*
 * Lays out a fixed-label back button, then an 18sp title, in one vertically centred row.
 */
package io.rong.imkit.veiw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the RongCloud IM kit's title bar: a back button and a title.
 */
public class ActionBar extends LinearLayout {
    private final Button back;
    private final TextView title;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        back = new Button(context);
        back.setText("返回");
        title = new TextView(context);
        title.setTextSize(18);
        addView(back);
        addView(title);
    }

    public void setOnBackClick(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public TextView getTitleTextView() {
        return title;
    }
}

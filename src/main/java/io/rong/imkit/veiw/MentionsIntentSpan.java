/*
 * A clickable span that tags mention text with a user id. It can be written to a Parcel and
 * rebuilt from one, carrying that id as its only data.
 */
package io.rong.imkit.veiw;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用户点击文字中代表mentions信息时触发的点击事件
 */

public class MentionsIntentSpan extends ClickableSpan implements ParcelableSpan {

    private final String userId;
    /**
     * Fixed value reported by getSpanTypeId.
     */
    private static final int typeId = 9097463;

    public MentionsIntentSpan(String userId) {
        super();
        this.userId = userId;
    }

    /**
     * Reads the one string that writeToParcel writes, so the two must change together.
     */
    public MentionsIntentSpan(Parcel src) {
        userId = src.readString();
    }

    @Override
    public int getSpanTypeId() {
        return typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);

    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void onClick(View widget) {
    }

    private boolean isEnter(String sessionId) {
        return false;
    }

}

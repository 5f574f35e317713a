package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the RongCloud IM kit, which cannot be reached here: it keeps the app key it was
 * initialised with and the token it is connected with, and answers the connect callback. A private
 * chat opens the app's conversation screen through its intent filter
 * (rong://PACKAGE/conversation/private?targetId=...&title=...). A message that arrives goes to the
 * receive listener.
 */
public class RongIM {
    private static RongIM instance;
    private final String appKey;
    private String token;
    private OnReceiveMessageListener receiveListener;

    /** Told of each message that arrives, with the number still waiting after it. */
    public interface OnReceiveMessageListener {
        void onReceived(RongIMClient.Message message, int left);
    }

    private RongIM(String appKey) {
        this.appKey = appKey;
    }

    public static void init(Context context, String appKey, int notificationIcon) {
        instance = new RongIM(appKey);
    }

    /** Null until {@link #init} has run. */
    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (instance == null || instance.appKey.equals("")) {
            callback.onError(RongIMClient.ConnectCallback.ErrorCode.NOT_INITIALIZED);
            return;
        }
        instance.token = token;
        callback.onSuccess(token);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath("private").appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void setReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** A message arrives from the IM service. */
    public void receive(RongIMClient.Message message, int left) {
        if (receiveListener != null) {
            receiveListener.onReceived(message, left);
        }
    }

    /** Ends the connection; the kit stays initialised. */
    public void disconnect(boolean receivePush) {
        // receivePush is ignored here. In the RongCloud kit it decides whether push notifications
        // still arrive after disconnecting.
        token = null;
    }
}

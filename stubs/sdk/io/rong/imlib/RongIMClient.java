package io.rong.imlib;

/**
 * Stand-in for the RongCloud IM client's types that the app uses.
 */
public class RongIMClient {

    public abstract static class ConnectCallback {
        public enum ErrorCode {
            NOT_INITIALIZED, TOKEN_INCORRECT
        }

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** One message. */
    public static class Message {
    }
}

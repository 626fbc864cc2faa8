package com.torroza.Retrofit;

/**
 * One line of the live chat: who wrote it and the text.
 */
public class AgoraMessageBean {
    private String userId;
    private String message;
    private boolean flag;

    public AgoraMessageBean(String userId, String message, boolean flag) {
        this.userId = userId;
        this.message = message;
        this.flag = flag;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFlag() {
        return flag;
    }
}

// Stand-in for ShareSDK (share and third-party sign-in service, not reachable here): authorisation and sharing never succeed.
package cn.sharesdk.framework;

import java.util.HashMap;

/** 第三方平台：授权、取用户资料、分享都以 onError 回应（此处没有该服务） */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }

    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    /** 最近一次交给 share 的内容 */
    public static ShareParams lastShared;

    public void share(ShareParams params) {
        lastShared = params;
        fail(ACTION_SHARE);
    }

    /**
     * Calls onError at once on the caller's thread and does nothing without a listener, whereas
     * ShareSDK carries out the request against the platform and reports back through the listener
     * later.
     */
    private void fail(int action) {
        if (listener != null) listener.onError(this, action, new IllegalStateException(name + ": no sharing service"));
    }

    /** 分享内容 */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String url) {
            params.put("titleUrl", url);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setComment(String comment) {
            params.put("comment", comment);
        }

        public void setImageUrl(String url) {
            params.put("imageUrl", url);
        }

        public String getImageUrl() {
            return (String) params.get("imageUrl");
        }

        public void setImagePath(String path) {
            params.put("imagePath", path);
        }

        public void setImageArray(String[] paths) {
            params.put("imageArray", paths);
        }

        public void setShareType(int type) {
            params.put("shareType", type);
        }
    }
}

// Stand-in for Hyphenate IM (chat server, not reachable here): lets the code run; sign-in and contact requests fail.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}

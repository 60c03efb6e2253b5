// Stand-in for ShareSDK (share and third-party sign-in service, not reachable here): authorisation and sharing never succeed.
package cn.sharesdk.framework;

/** 平台授权数据：没有授权过，全为空 */
public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}

// Stand-in for ShareSDK (share and third-party sign-in service, not reachable here): authorisation and sharing never succeed.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}

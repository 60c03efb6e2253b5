// Stand-in for ShareSDK (share and third-party sign-in service, not reachable here): authorisation and sharing never succeed.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}

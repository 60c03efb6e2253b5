/*
 * Keeps the running stub in a protected field so subclasses can queue answers and read requests;
 * setup and teardown both go through TestSupport.
 */
package com.welnenex.cloudsport;

import org.junit.After;
import org.junit.Before;

import server.StubServer;

/** 测试共用的夹具：每个测试前启动替身服务端并以 u1 登录，测试后停掉服务端 (也清掉登录)；子类的 @Before 在此之后运行 */
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServerAndLogin() {
        server = TestSupport.startServer();
        TestSupport.login("u1", null);
    }

    @After
    public void stopServer() {
        TestSupport.stopServer(server);
    }
}

package com.ironsource.aura.sdk;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Each test gets the SDK's parts joined afresh, over a stub server of their own. */
public abstract class SdkServerTest {

    protected SdkTestContext sdk;
    protected StubServer server;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestContext();
        server = sdk.server;
    }

    @After
    public void tearDown() {
        server.stop();
    }
}

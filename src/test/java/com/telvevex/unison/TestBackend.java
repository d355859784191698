package com.telvevex.unison;

import stubserver.StubServer;

/** Starts the stand-in backend once for the test run and points the app's hosts at it. */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start();
            for (String key : new String[] {"api.base.url", "rss.base.url", "web.base.url"}) {
                System.setProperty(key, server.baseUrl());
            }
        }
        return server;
    }
}

package com.telvevex.unison;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** Starts the stand-in backend once for the test run and points the app's hosts at it; each test is a new process. */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    /** Also forgets what a previous test's process kept in statics (the view model factory's application). */
    public static synchronized StubServer get() {
        try {
            Field cached = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null) {
            server = StubServer.start();
            for (String key : new String[] {"api.base.url", "rss.base.url", "web.base.url"}) {
                System.setProperty(key, server.baseUrl());
            }
        }
        return server;
    }
}

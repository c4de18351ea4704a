package com.google.firebase.messaging;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import appcore.AppRegistry;
import callback.GslCallback;

/**
 * Stand-in for the push messaging service: it hands out one registration token per app run, made
 * on first request and kept, so the token the app stores can be read back.
 */
public class FirebaseMessaging {
    public static GslCallback k;
    private static FirebaseMessaging instance;
    /** Runs the token requests. */
    public final Executor f = Executors.newSingleThreadExecutor();
    private String token;

    public static synchronized FirebaseMessaging getInstance(AppRegistry registry) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The registration token, made on first use. */
    public synchronized String blockingGetToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}

// Stand-in for Firebase Cloud Messaging (not available here): keeps the subscribed topics.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public final Set<String> temas = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Only stored in temas; the real call subscribes this device server-side.
     */
    public Task<Void> subscribeToTopic(String tema) {
        temas.add(tema);
        return Tasks.forResult(null);
    }
}

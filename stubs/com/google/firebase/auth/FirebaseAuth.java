// Stand-in for Firebase Auth (not available here): anonymous sign-in makes a new user id, a Google or Facebook
// credential a stable one; state listeners called on registration and on every change, posted to the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth instance;

    private FirebaseUser usuario;
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    /** Test hook: nobody signed in, no listeners. */
    public static synchronized void reset() {
        instance = null;
    }

    public FirebaseUser getCurrentUser() {
        return usuario;
    }

    public void signOut() {
        usuario = null;
        avisar();
    }

    public Task<AuthResult> signInAnonymously() {
        return entrar(UUID.randomUUID().toString().replace("-", ""));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return entrar(credential.uid());
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        enviar(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private Task<AuthResult> entrar(String uid) {
        final FirebaseUser user = new FirebaseUser(uid);
        usuario = user;
        avisar();
        return Tasks.forResult(new AuthResult() {
        });
    }

    private void avisar() {
        for (AuthStateListener l : listeners)
            enviar(l);
    }

    private void enviar(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener))
                listener.onAuthStateChanged(this);
        });
    }
}

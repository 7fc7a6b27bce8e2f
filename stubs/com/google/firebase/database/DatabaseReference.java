// Stand-in for the Firebase Realtime Database SDK (not available here): a path in the in-memory tree;
// writes apply at once and complete as real finished Tasks.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    DatabaseReference(FirebaseDatabase db, List<String> ruta) {
        super(db, ruta);
    }

    public DatabaseReference child(String hijo) {
        if (hijo == null)
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        List<String> nueva = new ArrayList<>(ruta);
        nueva.addAll(FirebaseDatabase.segmentos(hijo));
        return new DatabaseReference(db, nueva);
    }

    /** Replaces the node; null deletes it. */
    public Task<Void> setValue(Object valor) {
        db.escribir(ruta, valor);
        return Tasks.forResult(null);
    }

    public void setValue(Object valor, final CompletionListener listener) {
        setValue(valor);
        FirebaseDatabase.enviar(() -> listener.onComplete(null, this));
    }

    /** Keys are paths relative to this reference ("/a/b/c"); null values delete. */
    public Task<Void> updateChildren(Map<String, Object> cambios) {
        db.actualizar(ruta, cambios);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> cambios, final CompletionListener listener) {
        updateChildren(cambios);
        FirebaseDatabase.enviar(() -> listener.onComplete(null, this));
    }
}

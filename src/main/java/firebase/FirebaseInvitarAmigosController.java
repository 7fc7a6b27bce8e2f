/*
 * Looks up players under the jugadores node of the Firebase Realtime Database and adds or removes
 * friend links. Lookups are asynchronous single-value queries, and their results come back through
 * the listener passed to the constructor. A search by email reports one player or null. A search
 * by a list of Facebook ids gathers all matches and reports them once, after every query has
 * answered.
 */
package firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import firebase.modelos.Jugador;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class FirebaseInvitarAmigosController {

    private FirebaseInvitarAmigosListener listener;
    private DatabaseReference mDatabase;

    public FirebaseInvitarAmigosController(FirebaseInvitarAmigosListener listener) {
        this.listener = listener;
    }

    public void buscarJugador(String email){
        mDatabase = FirebaseDatabase.getInstance().getReference().child(Constantes.F_JUGADORES);
        // Matches children whose info/email equals the given text; the callback runs later, not
        // before this method returns.
        mDatabase.orderByChild("info/email").equalTo(email).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // next() on an empty result throws NoSuchElementException, which is caught
                    // below and reported as null; only the first match is read.
                    Jugador jugador = dataSnapshot.getChildren().iterator().next().child("info").getValue(Jugador.class);
                    if (jugador != null) {
                        // A fresh iterator yields the same first child, and its node key becomes
                        // the player's user id.
                        jugador.setUserId(dataSnapshot.getChildren().iterator().next().getKey());
                        // A match on the signed-in user's own uid is also reported as null; this
                        // needs a signed-in user, since getCurrentUser is dereferenced.
                        if (jugador.getUserId().equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                            listener.onBuscarJugador(null);
                        } else {
                            listener.onBuscarJugador(jugador);
                        }
                    } else {
                        listener.onBuscarJugador(null);
                    }
                } catch (NoSuchElementException ex) {
                    listener.onBuscarJugador(null);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Cancelled queries report null as well, so the listener sees an error the same
                // way as no match.
                listener.onBuscarJugador(null);
            }
        });
    }

    public void getJugadoresByFacebook(List<String> facebookIds){
        // This is the number of answers to wait for; with an empty list no query runs and the
        // listener is never called.
        final int cantidad = facebookIds.size();
        // A one-element array lets the anonymous callbacks update a shared counter, since captured
        // locals must be effectively final.
        final int[] fin = {0};
        final List<Jugador> jugadores = new ArrayList<>();
        for (String user_id : facebookIds) {
            mDatabase = FirebaseDatabase.getInstance().getReference().child(Constantes.F_JUGADORES);
            mDatabase.orderByChild("info/id_facebook").equalTo(user_id).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        Jugador jugador = dataSnapshot.getChildren().iterator().next().child("info").getValue(Jugador.class);
                        if (jugador != null) {
                            jugador.setUserId(dataSnapshot.getChildren().iterator().next().getKey());
                            jugadores.add(jugador);
                        }
                    } catch (NoSuchElementException ex) {
                        // ningún jugador con ese id de Facebook
                    }
                    // Every answer counts, found or not, so the listener fires once, when the last
                    // query returns; with 3 ids and 2 matches it gets a list of 2, ordered by
                    // arrival rather than by input.
                    fin[0]++;
                    if (fin[0] == cantidad) {
                        listener.onGetJugadoresByFacebook(jugadores);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Errors count as answers too; without this, one failed query would keep the
                    // listener from ever being called.
                    fin[0]++;
                    if (fin[0] == cantidad) {
                        listener.onGetJugadoresByFacebook(jugadores);
                    }
                }
            });
        }
    }

    public void addEliminarAmigo(String user_id, String amigo_userid, boolean agregar){
        // Builds the path jugadores/user_id/amigos/amigo_userid, only on this user's side.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("jugadores").child(user_id).child("amigos").child(amigo_userid);
        // Writing true marks the friend, and writing null removes the node; no completion callback
        // is attached.
        mDatabase.setValue(agregar?true:null);
    }
}

/*
 * Backs the player options: loading the player's info with the city name, renaming the player,
 * listing active cities and moving the player to another city. Results go later to the
 * FirebaseOpcionesJugadorListener given at construction. The city change first reads the player's
 * points from puntos/<idJugador>. It then writes the new city and those points to several paths in
 * one updateChildren call, so the per-city lists and the player's own records change together.
 */
package firebase;

import android.content.Context;

import com.melroria.talsatro.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseOpcionesJugadorController {

    private DatabaseReference mDatabase;
    private FirebaseOpcionesJugadorListener listener;

    public FirebaseOpcionesJugadorController(FirebaseOpcionesJugadorListener listener) {

        this.listener = listener;

    }

    public void getInfoJugador(String idJugador) {

        mDatabase = FirebaseDatabase.getInstance().getReference().child("jugadores").child(idJugador).child("info");
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                final Jugador jugador = dataSnapshot.getValue(Jugador.class);
                // A player without a city id is also reported as null, since the name lookup needs
                // that id.
                if(jugador == null || jugador.getCiudad() == null) {
                    listener.onGetInfoJugador(null);
                }else {
                    // Copies the city id into idCiudad before ciudad is overwritten with the
                    // display name below, so the id stays available.
                    jugador.setIdCiudad(jugador.getCiudad());
                    mDatabase = FirebaseDatabase.getInstance().getReference().child("ciudades_nombre").
                            child(jugador.getCiudad()).child("nombre");
                    mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // A missing name node leaves ciudad null, but the player is still
                            // reported.
                            jugador.setCiudad(dataSnapshot.getValue(String.class));
                            listener.onGetInfoJugador(jugador);

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            listener.onGetInfoJugador(null);

                        }
                    });
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                listener.onGetInfoJugador(null);

            }
        });

    }

    public void cambiarNombreJugador(String idJugador, final String nombre) {

        mDatabase = FirebaseDatabase.getInstance().getReference().child("jugadores").child(idJugador).child("info").child("nombre");
        // Writes only the nombre field; the listener gets the requested name back together with
        // whether the write succeeded.
        mDatabase.setValue(nombre, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                if(databaseError == null) {
                    listener.onCambiarNombreJugador(nombre, true);
                }else{
                    listener.onCambiarNombreJugador(nombre, false);
                }

            }
        });

    }

    public void getCiudadesNombre(final Context context) {

        mDatabase = FirebaseDatabase.getInstance().getReference().child("ciudades_nombre");
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                List<Ciudad> ciudadList = new ArrayList<>();
                // As in the login controller: a prompt entry first, then the active cities with
                // their keys as ids; a cancelled read gives an empty list.
                ciudadList.add(new Ciudad(context.getString(R.string.texto_seleccione_ciudad), true));
                for(DataSnapshot data : dataSnapshot.getChildren()) {
                    Ciudad ciudad = data.getValue(Ciudad.class);
                    if(ciudad != null) {
                        if(ciudad.isActiva()) {
                            ciudad.setIdCiudad(data.getKey());
                            ciudadList.add(ciudad);
                        }
                    }
                }
                listener.onGetCiudades(ciudadList);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                listener.onGetCiudades(new ArrayList<Ciudad>());

            }
        });


    }

    /**
     * nuevaCiudad's getIdCiudad() must be set, since the new paths are built from it;
     * idAntiguaCiudad names the city the player is removed from.
     */
    public void cambiarCiudadJugador(final Ciudad nuevaCiudad, final String idJugador, final String idAntiguaCiudad) {

        mDatabase = FirebaseDatabase.getInstance().getReference().child("puntos").child(idJugador);
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Root reference, because the update below spans several top-level nodes.
                mDatabase = FirebaseDatabase.getInstance().getReference();

                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/"+idJugador+"/info/ciudad", nuevaCiudad.getIdCiudad());
                // A null value in updateChildren deletes that path, removing the player from the
                // old city.
                childUpdates.put("/ciudades/"+idAntiguaCiudad+"/jugadores/"+idJugador, null);
                // The points just read are copied to the new city and rewritten to puntos and the
                // player's info, e.g. 120 read from puntos/<id> ends up in all three. If the
                // player has no points node, these three paths are written as null and so removed.
                childUpdates.put("/ciudades/"+nuevaCiudad.getIdCiudad()+"/jugadores/"+idJugador, dataSnapshot.getValue(Integer.class));
                childUpdates.put("/puntos/"+idJugador, dataSnapshot.getValue(Integer.class));
                childUpdates.put("/jugadores/"+idJugador+"/info/puntos", dataSnapshot.getValue(Integer.class));

                // All five paths go in one multi-path update, so they succeed or fail together;
                // the listener gets the new city and the outcome.
                mDatabase.updateChildren(childUpdates, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                        if(databaseError == null) {
                            listener.onCambiarCiudadJugador(nuevaCiudad, true);
                        }else {
                            listener.onCambiarCiudadJugador(nuevaCiudad, false);
                        }

                    }
                });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // If the points read is cancelled, nothing is written.
                listener.onCambiarCiudadJugador(nuevaCiudad, false);

            }
        });

    }

}

/*
 * Supports login by listing the active cities and checking whether a player's stored email matches
 * a given one. Both methods read once and answer later through the FirebaseLoginListener given at
 * construction.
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

import java.util.ArrayList;
import java.util.List;

public class FirebaseLoginController {

    private DatabaseReference mDatabase;
    private FirebaseLoginListener listener;

    public FirebaseLoginController(FirebaseLoginListener listener) {

        this.listener = listener;

    }

    public void getCiudadesNombre(final Context context) {

        mDatabase = FirebaseDatabase.getInstance().getReference().child("ciudades_nombre");
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                List<Ciudad> ciudadList = new ArrayList<>();
                // On success the first element is always a prompt entry built from a string
                // resource, so that list is never empty, even when no city is active.
                ciudadList.add(new Ciudad(context.getString(R.string.texto_seleccione_ciudad), true));
                for(DataSnapshot data : dataSnapshot.getChildren()) {
                    Ciudad ciudad = data.getValue(Ciudad.class);
                    if(ciudad != null) {
                        // Cities that are inactive or fail to map are skipped; kept ones get their
                        // database key as id.
                        if (ciudad.isActiva()) {
                            ciudad.setIdCiudad(data.getKey());
                            ciudadList.add(ciudad);
                        }
                    }
                }
                listener.onGetCiudades(ciudadList);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // A cancelled read gives an empty list without the prompt entry, unlike the
                // success path.
                listener.onGetCiudades(new ArrayList<Ciudad>());

            }
        });


    }

    public void buscarUsuario(String idEmail, final String email) {

        // Reads only the email field under the player's info node, keyed by idEmail.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("jugadores").child(idEmail).child("info").child("email");
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing or empty stored email counts as no user.
                if(dataSnapshot.getValue(String.class) == null || dataSnapshot.getValue(String.class).isEmpty()) {
                    listener.onExisteUsuario(false);
                }else {
                    // Otherwise the user exists only if the stored email equals the given one
                    // ignoring case.
                    listener.onExisteUsuario(dataSnapshot.getValue(String.class).equalsIgnoreCase(email));
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // A cancelled read is reported as no user.
                listener.onExisteUsuario(false);

            }
        });

    }

}

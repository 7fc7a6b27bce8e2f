/*
 * Reads player data, score rankings and city names from a Firebase Realtime Database and hands
 * each result to a FirebaseRankingListener. Every public method starts an asynchronous
 * single-value read and returns at once. The result arrives later through one listener callback,
 * and empty lists, null or -1 report a cancelled read. Ranking reads take the top 100 score
 * entries and sort them highest first with ordenarRankingPorPuntos. Full rankings then issue one
 * extra read per player under jugadores/<id>/info and report only after all of those reads have
 * returned. Every method overwrites the single mDatabase field with the reference it is about to
 * query.
 */
package firebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import firebase.modelos.Ciudad;
import firebase.modelos.Jugador;
import firebase.modelos.Ranking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FirebaseRankingController {

    /**
     * Receives every result. It is set once in the constructor and never replaced, so one
     * controller reports to one listener.
     */
    private FirebaseRankingListener listener;

    /**
     * Reassigned right before each listener is attached, including inside callbacks. At any moment
     * it holds whichever reference was assigned last, which need not belong to the call whose
     * callback is running.
     */
    private DatabaseReference mDatabase = null;

    public FirebaseRankingController(FirebaseRankingListener listener) {
        this.listener = listener;
    }

    /**
     * Makes two chained reads: first jugadores/<id>/info as a Jugador, then the city's nombre
     * under ciudades_nombre, keyed by the Jugador's ciudad field. The second read replaces that id
     * with the name before the Jugador goes to onGetInfoJugador.
     */
    public void getInfoJugador(final String idJugador) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child("jugadores").child(idJugador).child("info");
        // Asks the client to keep this location cached and synced, so later reads of the same
        // player can be served locally.
        mDatabase.keepSynced(true);
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final Jugador jugador = dataSnapshot.getValue(Jugador.class);
                // If the player node is missing, or the player has no ciudad id, the second read
                // is skipped and null is reported, the same result a cancelled read gives.
                if( jugador != null && jugador.getCiudad() != null ) {
                    mDatabase = FirebaseDatabase.getInstance().getReference()
                            .child("ciudades_nombre").child(jugador.getCiudad()).child("nombre");
                    mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // If the city node has no nombre, getValue returns null, and the
                            // player is reported with a null ciudad rather than the old id.
                            jugador.setCiudad(dataSnapshot.getValue(String.class));
                            listener.onGetInfoJugador(jugador);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            listener.onGetInfoJugador(null);
                        }
                    });
                } else {
                    listener.onGetInfoJugador(null);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetInfoJugador(null);
            }
        });
    }

    /**
     * Reports the 1-based place of uid in the global puntos ranking. It reports 0 when uid is not
     * among the 100 highest scores and -1 if the read is cancelled.
     */
    public void getLugarRankingJugador(final String uid) {
        mDatabase = FirebaseDatabase.getInstance().getReference().child("puntos");
        // orderByValue with limitToLast(100) keeps the 100 largest values but delivers them in
        // ascending order, which is why the list is sorted again below.
        Query queryRef = mDatabase.orderByValue().limitToLast(100);
        queryRef.keepSynced(true);
        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<Ranking> rankingList = new ArrayList<>();
                for(DataSnapshot snap : dataSnapshot.getChildren()) {
                    Ranking ranking = new Ranking();
                    ranking.setIdJugador(snap.getKey());
                    if ( snap.getValue() != null ) {
                        // Values are turned into text and parsed, so a stored 150 becomes 150. A
                        // value that is not a whole number, such as 12.5, makes parseInt throw.
                        ranking.setPuntos(Integer.parseInt(snap.getValue().toString()));
                    } else {
                        ranking.setPuntos(0);
                    }
                    rankingList.add(ranking);
                }

                ordenarRankingPorPuntos(rankingList);

                // Stays 0 if no key matches. Otherwise it is the index plus one, so the top scorer
                // gets 1. Keys are compared ignoring case.
                int posicion = 0;
                for ( int i = 0; i < rankingList.size(); i++ ) {
                    if ( rankingList.get(i).getIdJugador().equalsIgnoreCase(uid) ) {
                        posicion = i + 1;
                        break;
                    }
                }
                listener.onGetRankingJugador(posicion);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read reports -1, which stays distinct from 0 for a player outside
                // the top 100.
                listener.onGetRankingJugador(-1);
            }
        });
    }

    /**
     * Follows the same steps as getLugarRankingJugador, but over the per-city score map
     * ciudades/<idCiudad>/jugadores and without keepSynced. The result also goes through
     * onGetRankingJugador, so the callback alone does not tell the two requests apart.
     */
    public void getLugarRankingJugadorCiudad(final String uid, String idCiudad) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child("ciudades").child(idCiudad).child("jugadores");
        Query queryRef = mDatabase.orderByValue().limitToLast(100);

        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<Ranking> rankingList = new ArrayList<>();
                for(DataSnapshot snap : dataSnapshot.getChildren()) {
                    Ranking ranking = new Ranking();
                    ranking.setIdJugador(snap.getKey());
                    if ( snap.getValue() != null ) {
                        ranking.setPuntos(Integer.parseInt(snap.getValue().toString()));
                    } else {
                        ranking.setPuntos(0);
                    }
                    rankingList.add(ranking);
                }

                ordenarRankingPorPuntos(rankingList);

                int posicion = 0;
                for ( int i = 0; i < rankingList.size(); i++ ) {
                    if ( rankingList.get(i).getIdJugador().equalsIgnoreCase(uid) ) {
                        posicion = i + 1;
                        break;
                    }
                }
                listener.onGetRankingJugador(posicion);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetRankingJugador(-1);
            }
        });
    }

    /**
     * Builds the global top-100 list. Scores come from puntos, and each entry is then filled with
     * name, photo and coins from its jugadores/<id>/info node before the whole list is reported
     * through onGetRankingGeneral.
     */
    public void getRankingGeneral() {
        mDatabase = FirebaseDatabase.getInstance().getReference().child("puntos");
        Query queryRef = mDatabase.orderByValue().limitToLast(100);
        queryRef.keepSynced(true);
        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final List<Ranking> rankingList = new ArrayList<>();
                for(DataSnapshot snap : dataSnapshot.getChildren()) {
                    Ranking ranking = new Ranking();
                    ranking.setIdJugador(snap.getKey());
                    // Marks these entries as not coming from the friends list; getRankingAmigos
                    // sets true instead.
                    ranking.setAmigos(false);
                    if ( snap.getValue() != null ) {
                        ranking.setPuntos(Integer.parseInt(snap.getValue().toString()));
                    } else {
                        ranking.setPuntos(0);
                    }
                    rankingList.add(ranking);
                }

                ordenarRankingPorPuntos(rankingList);

                final int cantidad = rankingList.size();
                // A one-element array, so the anonymous callbacks can increment a shared count.
                // The list is reported only when the count equals cantidad, after every player
                // read has returned data.
                final int[] fin = {0};
                // An empty score node would start no player reads, so the empty result has to be
                // reported here directly.
                if ( cantidad == 0 ) {
                    listener.onGetRankingGeneral(new ArrayList<Ranking>());
                } else {
                    for( final Ranking ranking : rankingList ) {
                        mDatabase = FirebaseDatabase.getInstance().getReference()
                                .child("jugadores").child(ranking.getIdJugador()).child("info");
                        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Jugador jugador = dataSnapshot.getValue(Jugador.class);
                                // A player without an info node keeps only its id and score, but
                                // still counts toward completion.
                                if ( jugador != null ) {
                                    ranking.setNombre(jugador.getNombre());
                                    ranking.setFoto(jugador.getFoto());
                                    ranking.setMonedas(jugador.getMonedas());
                                    ranking.setPuesto(0);
                                }
                                fin[0]++;
                                if(fin[0] == cantidad){
                                    // With four or more entries, a Ranking of empty strings and
                                    // zeros is inserted at index 3, after the first three. For 5
                                    // players the list grows to 6, and the former fourth player
                                    // moves to index 4. Shorter lists are left unchanged.
                                    if ( rankingList.size() >= 4 ) rankingList.add(3,new Ranking("","",0,0,"",0));
                                    listener.onGetRankingGeneral(rankingList);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // A cancelled player read reports an empty list and does not
                                // advance fin. The count can then no longer reach cantidad, so the
                                // filled list is not reported.
                                listener.onGetRankingGeneral(new ArrayList<Ranking>());
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetRankingGeneral(new ArrayList<Ranking>());
            }
        });

    }

    /**
     * Same flow as getRankingGeneral over ciudades/<idCiudad>/jugadores, without keepSynced,
     * reporting through onGetRankingCiudad.
     */
    public void getRankingCiudad(String idCiudad) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child("ciudades").child(idCiudad).child("jugadores");
        Query queryRef = mDatabase.orderByValue().limitToLast(100);
        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final List<Ranking> rankingList = new ArrayList<>();
                for(DataSnapshot snap : dataSnapshot.getChildren()) {
                    Ranking ranking = new Ranking();
                    ranking.setIdJugador(snap.getKey());
                    ranking.setAmigos(false);
                    if ( snap.getValue() != null ) {
                        ranking.setPuntos(Integer.parseInt(snap.getValue().toString()));
                    } else {
                        ranking.setPuntos(0);
                    }
                    rankingList.add(ranking);
                }

                ordenarRankingPorPuntos(rankingList);
                final int cantidad = rankingList.size();
                final int[] fin = {0};
                if ( cantidad == 0 ) {
                    listener.onGetRankingCiudad(new ArrayList<Ranking>());
                } else {
                    for( final Ranking ranking : rankingList ) {
                        mDatabase = FirebaseDatabase.getInstance().getReference()
                                .child("jugadores").child(ranking.getIdJugador()).child("info");
                        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Jugador jugador = dataSnapshot.getValue(Jugador.class);
                                if ( jugador != null ) {
                                    ranking.setNombre(jugador.getNombre());
                                    ranking.setFoto(jugador.getFoto());
                                    ranking.setMonedas(jugador.getMonedas());
                                    ranking.setPuesto(0);
                                }
                                fin[0]++;
                                if(fin[0] == cantidad){
                                    if ( rankingList.size() >= 4 ) rankingList.add(3,new Ranking("","",0,0,"",0));
                                    listener.onGetRankingCiudad(rankingList);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                listener.onGetRankingCiudad(new ArrayList<Ranking>());
                            }
                        });

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetRankingCiudad(new ArrayList<Ranking>());
            }
        });

    }

    /**
     * Lists the cities whose activa child equals true, with each Ciudad carrying its database key
     * as idCiudad.
     */
    public void getCiudadesNombre() {

        mDatabase = FirebaseDatabase.getInstance().getReference().child("ciudades_nombre");
        // orderByChild with equalTo(true) returns only children whose activa child is the boolean
        // true. Children with false or no activa are left out.
        mDatabase.orderByChild("activa").equalTo(true).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                List<Ciudad> ciudadList = new ArrayList<>();
                for ( DataSnapshot snap : dataSnapshot.getChildren() ) {
                    Ciudad ciudad = snap.getValue(Ciudad.class);
                    // The key is not part of the stored value, so it is copied in from the
                    // snapshot.
                    ciudad.setIdCiudad(snap.getKey());
                    ciudadList.add(ciudad);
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
     * Same flow as getRankingGeneral over marcadores/<idMarcador>/jugadores. Every outcome,
     * including empty and cancelled reads, is reported through onGetRankingGeneral, since the
     * listener has no separate callback for it.
     */
    public void getMarcadorSemanal(String idMarcador) {

        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child("marcadores").child(idMarcador).child("jugadores");
        Query queryRef = mDatabase.orderByValue().limitToLast(100);


        queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final List<Ranking> rankingList = new ArrayList<>();
                for(DataSnapshot snap : dataSnapshot.getChildren()) {
                    Ranking ranking = new Ranking();
                    ranking.setIdJugador(snap.getKey());
                    ranking.setAmigos(false);
                    if ( snap.getValue() != null ) {
                        ranking.setPuntos(Integer.parseInt(snap.getValue().toString()));
                    } else {
                        ranking.setPuntos(0);
                    }
                    rankingList.add(ranking);
                }

                ordenarRankingPorPuntos(rankingList);

                final int cantidad = rankingList.size();
                final int[] fin = {0};
                if ( cantidad == 0 ) {
                    listener.onGetRankingGeneral(new ArrayList<Ranking>());
                } else {
                    for( final Ranking ranking : rankingList ) {
                        mDatabase = FirebaseDatabase.getInstance().getReference()
                                .child("jugadores").child(ranking.getIdJugador()).child("info");
                        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Jugador jugador = dataSnapshot.getValue(Jugador.class);
                                if ( jugador != null ) {
                                    ranking.setNombre(jugador.getNombre());
                                    ranking.setFoto(jugador.getFoto());
                                    ranking.setMonedas(jugador.getMonedas());
                                    ranking.setPuesto(0);
                                    // Both branches count the read and check for completion the
                                    // same way; only this branch copies the player's fields.
                                    fin[0]++;
                                    if(fin[0] == cantidad){
                                        if ( rankingList.size() >= 4 ) rankingList.add(3,new Ranking("","",0,0,"",0));
                                        listener.onGetRankingGeneral(rankingList);
                                    }

                                } else {
                                    fin[0]++;
                                    if(fin[0] == cantidad){
                                        if ( rankingList.size() >= 4 ) rankingList.add(3,new Ranking("","",0,0,"",0));
                                        listener.onGetRankingGeneral(rankingList);
                                    }

                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                listener.onGetRankingGeneral(new ArrayList<Ranking>());
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetRankingGeneral(new ArrayList<Ranking>());
            }
        });
    }

    /**
     * Builds a ranking of the player's friends. The keys under jugadores/<id>/amigos name the
     * friends, and each friend's score comes from their info node rather than a score map, so no
     * top-100 limit applies.
     */
    public void getRankingAmigos(String idJugador) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child("jugadores").child(idJugador).child("amigos");
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final List<Ranking> rankingList = new ArrayList<>();
                for(DataSnapshot snap : dataSnapshot.getChildren()) {
                    Ranking ranking = new Ranking();
                    ranking.setIdJugador(snap.getKey());
                    ranking.setAmigos(true);
                    rankingList.add(ranking);
                }
                // Entries start without scores, because points arrive only with the info reads.
                final int cantidad = rankingList.size();
                final int[] fin = {0};
                if ( cantidad == 0 ) {
                    listener.onGetRankingAmigos(new ArrayList<Ranking>());
                } else {
                    for( final Ranking ranking : rankingList ) {
                        mDatabase = FirebaseDatabase.getInstance().getReference()
                                .child("jugadores").child(ranking.getIdJugador()).child("info");
                        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Jugador jugador = dataSnapshot.getValue(Jugador.class);
                                if ( jugador != null ) {
                                    ranking.setNombre(jugador.getNombre());
                                    ranking.setFoto(jugador.getFoto());
                                    ranking.setMonedas(jugador.getMonedas());
                                    ranking.setPuesto(0);
                                    ranking.setPuntos(jugador.getPuntos());
                                }
                                fin[0]++;
                                if(fin[0] == cantidad){
                                    // Sorting waits until the last read has returned, since before
                                    // that the scores on the entries are not yet filled in.
                                    ordenarRankingPorPuntos(rankingList);
                                    if ( rankingList.size() >= 4 ) rankingList.add(3,new Ranking("","",0,0,"",0));
                                    listener.onGetRankingAmigos(rankingList);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                listener.onGetRankingAmigos(new ArrayList<Ranking>());
                            }
                        });

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetRankingAmigos(new ArrayList<Ranking>());
            }
        });
    }

    // Ordenamos descendentemente
    private void ordenarRankingPorPuntos(List<Ranking> rankingList) {
        // Sorts in descending order: compare is positive when ranking2 has more points, which puts
        // it first. Example: 80 against 120 gives 40, so 120 comes before 80. Collections.sort is
        // stable, so equal scores keep their incoming order.
        Collections.sort(rankingList, new Comparator<Ranking>() {
            @Override
            public int compare(Ranking ranking1, Ranking ranking2) {
                return ranking2.getPuntos() - ranking1.getPuntos();
            }
        });
    }
}

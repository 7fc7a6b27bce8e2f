/*
 * Reads league data from the Firebase Realtime Database and reports each result later through the
 * FirebaseLigaListener given at construction. Every public method starts a single-value read and
 * returns at once. The answer arrives in a callback, with null, -1 or an empty list when the read
 * is cancelled. The rank and general-ranking methods both load the "liga" node ordered by
 * "puntos", turn each child into a Ranking keyed by player id, and sort it by descending points
 * with ordenarRankingPorPuntos. The general ranking then starts one read per entry under
 * "jugadores" and reports only after every one of those reads has answered.
 */
package firebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import firebase.modelos.Jugador;
import firebase.modelos.Liga;
import firebase.modelos.Ranking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FirebaseLigaController {

    /**
     * Every use assigns it first, including inside the nested callbacks, so it carries nothing
     * from one call to the next.
     */
    private DatabaseReference mDatabase;
    private FirebaseLigaListener listener;

    public FirebaseLigaController(FirebaseLigaListener listener) {

        this.listener = listener;

    }

    public void getInfoLigaJugador(final String idJugador) {

        // Reads liga/<idJugador>; a missing node gives a null Liga, which is passed on unchanged.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("liga").child(idJugador);
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                listener.onGetInfoLigaJugador(dataSnapshot.getValue(Liga.class));

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                listener.onGetInfoLigaJugador(null);

            }
        });

    }

    public void getInfoJugador(final String idJugador) {

        // First of two chained reads: the player's info, then the city name stored under
        // ciudades_nombre for the id held in the player's ciudad field.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("jugadores").child(idJugador).child("info");
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                final Jugador jugador = dataSnapshot.getValue(Jugador.class);
                // With no info node the second read is skipped and null is reported.
                if(jugador == null) {
                    listener.onGetInfoJugador(null);
                }else {
                    mDatabase = FirebaseDatabase.getInstance().getReference().child("ciudades_nombre").
                            child(jugador.getCiudad()).child("nombre");
                    mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Replaces the city id with its display name; if the name node is
                            // missing, ciudad becomes null but the player is still reported.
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

    public void getLugarLigaJugador(final String idJugador) {

        mDatabase = FirebaseDatabase.getInstance().getReference().child("liga");
        // Loads every league entry so the player's position can be found anywhere in the table;
        // the query returns ascending points, and the sort below reverses that to descending.
        mDatabase.orderByChild("puntos").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                List<Ranking> rankingList = new ArrayList<>();
                for(DataSnapshot data : dataSnapshot.getChildren()) {
                    Ranking ranking = new Ranking();
                    ranking.setIdJugador(data.getKey());
                    // Entries with no value, or that do not map to Liga, count as zero points but
                    // still take a place.
                    if(data.getValue() == null) {
                        ranking.setPuntos(0);
                    }else {
                        Liga liga = data.getValue(Liga.class);
                        if(liga == null) {
                            ranking.setPuntos(0);
                        }else {
                            ranking.setPuntos(liga.getPuntos());
                        }
                    }
                    rankingList.add(ranking);
                }
                ordenarRankingPorPuntos(rankingList);
                // Stays 0 when the player has no league entry; otherwise it is the 1-based
                // position, e.g. points [50, 30, 10] with the player at index 1 gives place 2.
                // Equal points keep their relative order because Collections.sort is stable.
                int nroPuesto = 0;
                for(int x = 0; x < rankingList.size(); x++) {
                    // Ids are compared ignoring case.
                    if(rankingList.get(x).getIdJugador().equalsIgnoreCase(idJugador)) {
                        nroPuesto = x +1;
                        break;
                    }
                }
                listener.onGetRankingLigaJugador(nroPuesto);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // -1 marks a cancelled read, distinct from 0 for a player with no entry.
                listener.onGetRankingLigaJugador(-1);

            }
        });

    }

    public void getRankingLigaGeneral() {

        mDatabase = FirebaseDatabase.getInstance().getReference().child("liga");
        // With points ascending, limitToLast(100) keeps the 100 highest-scoring entries.
        mDatabase.orderByChild("puntos").limitToLast(100).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                final List<Ranking> rankingList = new ArrayList<>();
                for(DataSnapshot data : dataSnapshot.getChildren()) {
                    Ranking ranking = new Ranking();
                    ranking.setIdJugador(data.getKey());
                    // Every entry in the general ranking is marked as not a friend.
                    ranking.setAmigos(false);
                    if(data.getValue() == null) {
                        ranking.setPuntos(0);
                    }else {
                        Liga liga = data.getValue(Liga.class);
                        if(liga == null) {
                            ranking.setPuntos(0);
                        }else {
                            ranking.setPuntos(liga.getPuntos());
                        }
                    }
                    rankingList.add(ranking);
                }
                ordenarRankingPorPuntos(rankingList);

                // Single-element array so the callbacks below can increment it; cantidad is the
                // number of replies to wait for.
                final int[] contador = {0};
                final int cantidad = rankingList.size();
                // No entries means no per-player read would ever complete the count, so an empty
                // list is reported at once.
                if(cantidad == 0) {

                    listener.onGetRankingLigaGeneral(new ArrayList<Ranking>());

                }else {
                    for (final Ranking ranking : rankingList) {
                        // One info read per ranked player; each callback fills the Ranking it
                        // captured in place, so the sorted order is kept whatever order replies
                        // arrive in.
                        mDatabase = FirebaseDatabase.getInstance().getReference().child("jugadores").child(ranking.getIdJugador()).child("info");
                        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                final Jugador jugador = dataSnapshot.getValue(Jugador.class);
                                // Without info the entry keeps only its id and points.
                                if(jugador != null) {
                                    ranking.setNombre(jugador.getNombre());
                                    ranking.setFoto(jugador.getFoto());
                                    ranking.setMonedas(jugador.getMonedas());
                                    ranking.setPuesto(0);
                                }
                                contador[0]++;
                                // Only the reply that brings the count to cantidad reports the
                                // list.
                                if (contador[0] == cantidad) {

                                    // With four or more entries a blank Ranking is inserted at
                                    // index 3, after the first three; e.g. 5 entries become 6 with
                                    // the blank one fourth.
                                    if(rankingList.size() >= 4) {
                                        rankingList.add(3, new Ranking("", "", 0, 0, "", 0));
                                    }
                                    listener.onGetRankingLigaGeneral(rankingList);

                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                                // A cancelled player read reports an empty list.
                                listener.onGetRankingLigaGeneral(new ArrayList<Ranking>());

                            }
                        });
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                listener.onGetRankingLigaGeneral(new ArrayList<Ranking>());

            }
        });

    }

    /**
     * Sorts in place by descending points: compare is positive when r2 has more, e.g. r1 = 10 and
     * r2 = 30 give 20, so r2 comes first.
     */
    private void ordenarRankingPorPuntos(List<Ranking> rankingList) {

        Collections.sort(rankingList, new Comparator<Ranking>() {
            public int compare(Ranking r1, Ranking r2) {
                return r2.getPuntos() - r1.getPuntos();
            }
        });

    }

}

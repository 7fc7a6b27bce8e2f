/*
 * Reads and writes a game's player data in Firebase Realtime Database: profile info, scoreboard
 * memberships, friends, achievements, a top-100 ranking and many per-player counters. Every result
 * goes to the FirebaseListener given to the constructor, never as a return value. Several reads
 * run in two stages: a listener on a player's index node gathers child keys, then one single-value
 * read per key loads the details, and a shared counter fires the callback once all of them have
 * answered. Counter updates read the stored number and write it back plus a delta, treating a
 * missing node as 0. Writes that touch several paths at once use updateChildren with a map of
 * absolute paths.
 */
package firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import firebase.modelos.Jugador;
import firebase.modelos.Liga;
import firebase.modelos.Logro;
import firebase.modelos.Marcador;
import firebase.modelos.Ranking;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseController {

    /**
     * Receives every result of this class. Many read paths report a cancelled read as null, false
     * or -1.
     */
    private FirebaseListener listener;

    public FirebaseController(FirebaseListener listener) {
        this.listener = listener;
    }


    /**
     * Sets the token, the last-access time and the version code in one updateChildren call, so the
     * three fields under info change together. There is no completion listener, so the caller gets
     * no callback.
     */
    public void actualizarUltimoAccesoJugadorAndToken(String userId, String tokenNotificacion, int versionCode) {
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/jugadores/" + userId + "/info/token", tokenNotificacion);
        // Epoch milliseconds taken from the device clock at the moment of the call.
        childUpdates.put("/jugadores/" + userId + "/info/fecha_ultimo_acceso", Calendar.getInstance().getTimeInMillis());
        childUpdates.put("/jugadores/" + userId + "/info/version_code", versionCode);

        FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates);
    }

    /**
     * Uses a persistent listener, so this runs again on every change to the player's scoreboard
     * index, and each run ends in a fresh onGetMarcadoresJugador call. Keys found under
     * jugadores/{userId}/marcadores are looked up under marcadores/{key}/info and turned into
     * Marcador objects.
     */
    public void getMarcadoresJugador(String userId) {
        // Both lists are captured by the anonymous listener and outlive a single run, which is why
        // each run clears them first.
        final List<Marcador> marcadorList = new ArrayList<>();
        final List<String> keyMarcadorList = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("marcadores").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Without clearing, a second run would append to the previous run's keys and
                // results.
                keyMarcadorList.clear();
                marcadorList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {

                    // Only the key matters here; the stored value is ignored.
                    keyMarcadorList.add(child.getKey());
                }

                // fin is a one-element array because the inner anonymous class can only capture
                // effectively final locals, yet every inner read must bump the same count. With 3
                // keys, cantidad is 3, and only the read that raises fin[0] to 3 fires the
                // callback.
                final int cantidad = keyMarcadorList.size();
                final int[] fin = {0};
                // With no keys, no inner read would ever start and the counter could never reach
                // cantidad, so the empty list is delivered here instead.
                if (cantidad == 0)
                    listener.onGetMarcadoresJugador(marcadorList);

                for (String key : keyMarcadorList) {

                    // Each detail read is single-shot, so later edits to a scoreboard's info do
                    // not trigger this method again unless the player's index changes.
                    FirebaseDatabase.getInstance().getReference().child("marcadores").child(key).child("info").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshotInfo) {
                            // There is no null check, so a key whose info node is absent adds a
                            // null element. Elements appear in the order the reads finish, not in
                            // key order.
                            marcadorList.add(dataSnapshotInfo.getValue(Marcador.class));

                            fin[0] = fin[0] + 1;

                            if (fin[0] == cantidad)
                                listener.onGetMarcadoresJugador(marcadorList);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // A cancelled detail read reports null, while the remaining reads keep
                            // counting toward cantidad.
                            listener.onGetMarcadoresJugador(null);
                        }
                    });

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetMarcadoresJugador(null);
            }
        });
    }

    /**
     * orderByValue sorts the scoreboard's player entries by their point values, and limitToLast
     * keeps the cantidadJugadores highest, which arrive in ascending order. Example: values a=10,
     * b=30, c=20 with cantidadJugadores 2 yields c=20, b=30 from the query, and the loop below
     * turns this into [b, c].
     */
    public void getNprimerosJugadoresMarcador(int cantidadJugadores, String keyMarcador) {
        final List<Jugador> primeroNjugadorList = new ArrayList<>();
        final List<Jugador> jugadorList = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("marcadores").child(keyMarcador).child("jugadores").orderByValue().limitToLast(cantidadJugadores).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                jugadorList.clear();
                primeroNjugadorList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Jugador jugador = new Jugador();
                    jugador.setUserId(child.getKey());
                    // The node's value is the player's points on this scoreboard, read as an
                    // Integer.
                    jugador.setPuntos(child.getValue(Integer.class));
                    // Inserting each entry at index 0 reverses the ascending query order, so
                    // jugadorList runs from most to fewest points.
                    jugadorList.add(0, jugador);
                }

                final int cantidad = jugadorList.size();
                final int[] fin = {0};
                if (cantidad == 0)
                    listener.onGetNprimerosJugadoresMarcador(primeroNjugadorList);

                // All profile reads start at once. primeroNjugadorList is filled in the order they
                // finish, so the descending order of jugadorList is not guaranteed in the
                // delivered list.
                for (final Jugador jugador : jugadorList) {

                    FirebaseDatabase.getInstance().getReference().child("jugadores").child(jugador.getUserId()).child("info").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshotInfo) {
                            // The delivered object comes from the player's info node. Only the
                            // userId is carried over from the scoreboard entry.
                            Jugador jugadorInfo = dataSnapshotInfo.getValue(Jugador.class);
                            // A player with no info node is left out but still counted, so the
                            // callback still fires and the list can be shorter than cantidad.
                            if (jugadorInfo != null) {
                                jugadorInfo.setUserId(jugador.getUserId());
                                primeroNjugadorList.add(jugadorInfo);
                            }

                            fin[0] = fin[0] + 1;

                            if (fin[0] == cantidad)
                                listener.onGetNprimerosJugadoresMarcador(primeroNjugadorList);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            listener.onGetNprimerosJugadoresMarcador(null);
                        }
                    });


                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetNprimerosJugadoresMarcador(null);
            }
        });
    }

    /**
     * This is a persistent listener on the player's info. A Jugador whose ciudad field is set
     * triggers one more read of ciudades_nombre/{ciudad}/nombre before the callback. A missing
     * player, a player without a city and any cancelled read all deliver null.
     */
    public void getInfoJugador(String userId) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                final Jugador jugador = dataSnapshot.getValue(Jugador.class);

                if (jugador != null){

                    if(jugador.getCiudad() != null) {
                        // Here the ciudad field holds a city key. The name is looked up so it can
                        // take that key's place.
                        FirebaseDatabase.getInstance().getReference().child("ciudades_nombre").child(jugador.getCiudad()).child("nombre").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshotCiudad) {
                                // The key is copied into idCiudad before ciudad is overwritten
                                // with the name; doing it the other way round would lose the key.
                                jugador.setIdCiudad(jugador.getCiudad());
                                jugador.setCiudad(dataSnapshotCiudad.getValue(String.class));
                                listener.onGetInfoJugador(jugador);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                listener.onGetInfoJugador(null);
                            }
                        });
                    } else {
                        // A player with no city is reported the same way as a missing player.
                        listener.onGetInfoJugador(null);
                    }

                } else{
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
     * Builds one multi-path update for all scoreboards in the list. Each Marcador must have at
     * least one entry in getJugadorList(), since only the first is used; an empty list throws
     * IndexOutOfBoundsException. The scoreboard side is keyed by getNombre(), the player index
     * side by getKeyMarcador().
     */
    public void actualizarMarcadoresJugador(List<Marcador> marcadorList, boolean agregarMarcador) {
        Map<String, Object> childUpdates = new HashMap<>();

        for (Marcador marcador : marcadorList) {
            if (agregarMarcador) {
                // Adding stores the player's points under the scoreboard and a true flag under the
                // player's own index.
                childUpdates.put("/marcadores/" + marcador.getNombre() + "/jugadores/" + marcador.getJugadorList().get(0).getUserId(), marcador.getJugadorList().get(0).getPuntos());
                childUpdates.put("/jugadores/" + marcador.getJugadorList().get(0).getUserId() + "/marcadores/" + marcador.getKeyMarcador(), true);
            } else {
                // A null value in updateChildren deletes the node, so removal clears both the
                // scoreboard entry and the index flag.
                childUpdates.put("/marcadores/" + marcador.getNombre() + "/jugadores/" + marcador.getJugadorList().get(0).getUserId(), null);
                childUpdates.put("/jugadores/" + marcador.getJugadorList().get(0).getUserId() + "/marcadores/" + marcador.getKeyMarcador(), null);
            }
        }

        // A multi-path updateChildren applies all paths or none. The listener gets only the
        // overall success flag.
        FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                listener.onActualizarMarcadoresJugador(task.isSuccessful());
            }
        });

    }

    /**
     * Writing true records the friendship; writing null deletes the key. The jugador passed in is
     * handed back to the listener, so the caller knows which friend the result refers to.
     */
    public void addAmigoToJugador(final Jugador jugador, String userId, boolean add) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("amigos").child(jugador.getUserId()).setValue(add ? true : null).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                listener.onAddAmigoToJugador(task.isSuccessful(), jugador);
            }
        });
    }

    /**
     * Uses the same two-stage pattern as getMarcadoresJugador, on the friend ids under
     * jugadores/{userId}/amigos, and loads each friend's info node. It runs again whenever the
     * friend index changes.
     */
    public void getAmigosJugador(String userId) {

        final List<Jugador> jugadorList = new ArrayList<>();
        final List<Jugador> amigoList = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("amigos").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                jugadorList.clear();
                amigoList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Jugador jugador = new Jugador();
                    jugador.setUserId(child.getKey());
                    jugadorList.add(jugador);
                }

                final int cantidad = jugadorList.size();
                final int[] fin = {0};
                if (cantidad == 0)
                    listener.onGetAmigosJugador(amigoList);

                for (final Jugador jugador : jugadorList) {

                    // Profile reads are single-shot, so a friend renaming themselves is not picked
                    // up until the friend index itself changes.
                    FirebaseDatabase.getInstance().getReference().child("jugadores").child(jugador.getUserId()).child("info").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshotInfo) {

                            Jugador jugadorInfo = dataSnapshotInfo.getValue(Jugador.class);
                            // Friends without an info node are dropped but counted, as in
                            // getNprimerosJugadoresMarcador.
                            if (jugadorInfo != null) {
                                jugadorInfo.setUserId(jugador.getUserId());
                                amigoList.add(jugadorInfo);
                            }

                            fin[0] = fin[0] + 1;

                            // Sorting waits until the last read has answered, so the list is
                            // sorted once and complete. Every loaded friend needs a non-null
                            // nombre, or compareTo throws NullPointerException.
                            if (fin[0] == cantidad) {
                                ordenarAlfabeticamente(amigoList);
                                listener.onGetAmigosJugador(amigoList);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            listener.onGetAmigosJugador(null);
                        }
                    });


                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetAmigosJugador(null);
            }
        });
    }

    /**
     * Marks the achievement key as true under the player's logros node. Setting the same key again
     * leaves the same value in place.
     */
    public void addLogroToJugador(Logro logro, String userId) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("logros").child(logro.getKeyLogro()).setValue(true).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                listener.onAddLogroToJugador(task.isSuccessful());
            }
        });
    }

    /**
     * Unlike actualizarMarcadoresJugador, this makes two separate writes in sequence. The player
     * index flag is written only after the scoreboard entry succeeds. The path uses the userId
     * parameter, while the points come from the first element of getJugadorList(), which must
     * exist.
     */
    public void addMarcadorToJugador(final Marcador marcador, final String userId) {
        FirebaseDatabase.getInstance().getReference().child("marcadores").child(marcador.getNombre()).child("jugadores").child(userId).setValue(marcador.getJugadorList().get(0).getPuntos()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("marcadores").child(marcador.getKeyMarcador()).setValue(true).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // This reports the success of the second write only. If it fails, the
                            // scoreboard entry from the first write stays in place.
                            listener.onAddMarcadorToJugador(task.isSuccessful());
                        }
                    });
                } else {
                    // The first write failed, so the second is never tried and the listener gets
                    // false.
                    listener.onAddMarcadorToJugador(false);
                }

            }
        });
    }

    /**
     * Uses the same two-stage pattern for achievements. Keys under jugadores/{userId}/logros are
     * looked up at logros/{key}, and each is turned into a Logro. An achievement key with no
     * catalog node adds a null element.
     */
    public void getLogrosJugador(String userId) {
        final List<Logro> logroJugadorList = new ArrayList<>();
        final List<String> logroList = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("logros").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                logroList.clear();
                logroJugadorList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    logroList.add(child.getKey());
                }

                final int cantidad = logroList.size();
                final int[] fin = {0};
                if (cantidad == 0)
                    listener.onGetLogrosJugador(logroJugadorList);

                for (String logro : logroList) {
                    // The catalog node itself is the Logro, with no info child, unlike the
                    // scoreboard and player lookups.
                    FirebaseDatabase.getInstance().getReference().child("logros").child(logro).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshotLogro) {
                            logroJugadorList.add(dataSnapshotLogro.getValue(Logro.class));

                            fin[0] = fin[0] + 1;

                            if (fin[0] == cantidad)
                                listener.onGetLogrosJugador(logroJugadorList);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            listener.onGetLogrosJugador(null);
                        }
                    });

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetLogrosJugador(null);
            }
        });
    }

    /**
     * A persistent listener on the whole achievement catalog; every change to it delivers the full
     * list again.
     */
    public void getLogros() {
        final List<Logro> logroList = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("logros").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                logroList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Logro logro = postSnapshot.getValue(Logro.class);
                    logroList.add(logro);
                }

                listener.onGetLogros(logroList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other reads, a cancellation passes the current list, which is empty
                // or holds the last loaded catalog, not null.
                listener.onGetLogros(logroList);
            }
        });
    }

    /**
     * A single read of the 100 highest entries under puntos. The player's place is the 1-based
     * index after sorting by points, descending. Example: a=50, b=80, c=20 and idJugador "b" sorts
     * to b, a, c and reports 1. A player outside the top 100 gets 0; a cancelled read gets -1.
     */
    public void getLugarRankingJugador(final String idJugador) {
        FirebaseDatabase.getInstance().getReference().child("puntos").orderByValue().limitToLast(100).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                List<Ranking> rankingList = new ArrayList<>();
                int puesto = 0;

                for (DataSnapshot child : dataSnapshot.getChildren()) {

                    Ranking ranking = new Ranking();
                    ranking.setIdJugador(child.getKey());
                    // The value is parsed from its string form, so it must be an integer or
                    // parseInt throws NumberFormatException. A null value counts as 0.
                    if (child.getValue() != null)
                        ranking.setPuntos(Integer.parseInt(child.getValue().toString()));
                    else
                        ranking.setPuntos(0);
                    rankingList.add(ranking);
                }

                // The query returns children in ascending order, so sorting descending puts the
                // highest score at index 0.
                ordenarRankingPorPuntos(rankingList);

                for (int i = 0; i < rankingList.size(); i++) {

                    // The id match ignores case, so ids that differ only in letter case would
                    // resolve to the first one found.
                    if (rankingList.get(i).getIdJugador().equalsIgnoreCase(idJugador)) {
                        puesto = i + 1;
                        break;
                    }
                }

                // Despite the callback's name, it carries the place in the global points ranking.
                listener.onGetLugarMarcadorJugador(puesto);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onGetLugarMarcadorJugador(-1);
            }
        });
    }

    /**
     * Reads the stored coins and writes the stored value plus monedas, so a negative amount
     * subtracts. Example: 40 stored plus 10 writes 50; a missing node plus 10 writes 10. The
     * listener gets the write's success, or false if the read is cancelled.
     */
    public void actualizarMonedasJugador(final String userId, final int monedas) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("monedas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("monedas").
                        setValue((dataSnapshot.getValue(Integer.class) == null ? 0 : dataSnapshot.getValue(Integer.class)) + monedas).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        listener.onActualizarMonedasJugador(task.isSuccessful());
                    }
                });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onActualizarMonedasJugador(false);

            }
        });
    }

    /**
     * Takes the base from puntos/{userId} alone and writes the same base plus puntos to three
     * paths: the global score, the player's info copy and the city's player entry. The info and
     * city copies are overwritten to match the global total whatever they held before. Example: a
     * global 100 plus 15 writes 115 to all three. No listener callback follows.
     */
    public void actualizarPuntosJugador(final String userId, final String idCiudad, final int puntos) {
        FirebaseDatabase.getInstance().getReference().child("puntos").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/puntos/" + userId, (dataSnapshot.getValue(Integer.class) == null ? 0 : dataSnapshot.getValue(Integer.class)) + puntos);
                childUpdates.put("/jugadores/" + userId + "/info/puntos", (dataSnapshot.getValue(Integer.class) == null ? 0 : dataSnapshot.getValue(Integer.class)) + puntos);
                childUpdates.put("/ciudades/" + idCiudad + "/jugadores/" + userId, (dataSnapshot.getValue(Integer.class) == null ? 0 : dataSnapshot.getValue(Integer.class)) + puntos);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates);
                // The weekly scoreboard keeps its own base. A weekly 30 plus 15 writes 45,
                // whatever the global total is. This read starts once the update is issued, not
                // once it has finished.
                FirebaseDatabase.getInstance().getReference().child("marcadores").child("semanal").child("jugadores").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshotSemanal) {
                        FirebaseDatabase.getInstance().getReference().child("marcadores").child("semanal").child("jugadores").child(userId).setValue((dataSnapshotSemanal.getValue(Integer.class) == null ? 0 : dataSnapshotSemanal.getValue(Integer.class)) + puntos);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Adds league points under liga/{userId}. When no league node exists, a new Liga is written
     * whole through toMap() with carta_liga 5, palo_liga 1, and puntos equal to this call's
     * increment.
     */
    public void actualizarPuntosLigaJugador(final String userId, final int puntos) {
        FirebaseDatabase.getInstance().getReference().child("liga").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Liga liga = dataSnapshot.getValue(Liga.class);

                if(liga == null){
                    liga = new Liga();
                    liga.setCarta_liga(5);
                    liga.setPalo_liga(1);
                    liga.setPuntos(puntos);
                    FirebaseDatabase.getInstance().getReference().child("liga").child(userId).setValue(liga.toMap());
                } else {
                    // Only the puntos child is written, so the other league fields keep their
                    // stored values.
                    FirebaseDatabase.getInstance().getReference().child("liga").child(userId).child("puntos").setValue(liga.getPuntos() + puntos);
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Uses the read-then-add pattern on info/numcuatrolas. Example: 4 stored plus 1 writes 5; a
     * missing node plus 1 writes 1. Neither a cancelled read nor a failed write reaches the
     * listener.
     */
    public void actualizarNumeroCuatrolasJugador(final String userId, final int numeroCuatrolas) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("numcuatrolas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/" + userId + "/info/numcuatrolas", (dataSnapshot.getValue(Integer.class) == null ? 0 : (dataSnapshot.getValue(Integer.class))) + numeroCuatrolas);
                // The empty completion handler discards the result.
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Uses the same pattern on info/numquintolas. Example: 0 stored plus 2 writes 2.
     */
    public void actualizarNumeroQuintolasJugador(final String userId, final int numeroQuintolas) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("numquintolas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/" + userId + "/info/numquintolas", (dataSnapshot.getValue(Integer.class) == null ? 0 : (dataSnapshot.getValue(Integer.class))) + numeroQuintolas);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Uses the same pattern on info/numsolos. Example: 7 stored plus 1 writes 8.
     */
    public void actualizarNumeroSolosJugador(final String userId, final int numeroSolos) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("numsolos").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/" + userId + "/info/numsolos", (dataSnapshot.getValue(Integer.class) == null ? 0 : (dataSnapshot.getValue(Integer.class))) + numeroSolos);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Uses the same pattern on info/numpartidasiniciadas, counting started games. Example: 12
     * stored plus 1 writes 13.
     */
    public void actualizarNumeroPartidasIniciadasJugador(final String userId, final int numeroPartidas) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("numpartidasiniciadas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/" + userId + "/info/numpartidasiniciadas", (dataSnapshot.getValue(Integer.class) == null ? 0 : (dataSnapshot.getValue(Integer.class))) + numeroPartidas);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Uses the same pattern on info/partidasganadas, a node name without the num prefix used by
     * the other counters.
     */
    public void actualizarNumeroPartidasGanadasJugador(final String userId, final int numeroPartidas) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("partidasganadas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/" + userId + "/info/partidasganadas", (dataSnapshot.getValue(Integer.class) == null ? 0 : (dataSnapshot.getValue(Integer.class))) + numeroPartidas);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Uses the same pattern on info/partidasjugadas, also without the num prefix. Example: a
     * missing node plus 1 writes 1.
     */
    public void actualizarNumeroPartidasJugadasJugador(final String userId, final int numeroPartidas) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("partidasjugadas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/" + userId + "/info/partidasjugadas", (dataSnapshot.getValue(Integer.class) == null ? 0 : (dataSnapshot.getValue(Integer.class))) + numeroPartidas);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Uses the same pattern on info/numcuatrolasganadas, separate from the plain numcuatrolas
     * counter.
     */
    public void actualizarNumeroCuatrolasGanadasJugador(final String userId, final int numeroCuatrolasGanadas) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("numcuatrolasganadas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/" + userId + "/info/numcuatrolasganadas", (dataSnapshot.getValue(Integer.class) == null ? 0 : (dataSnapshot.getValue(Integer.class))) + numeroCuatrolasGanadas);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Uses the same pattern on info/numsolosganados, separate from numsolos.
     */
    public void actualizarNumeroSolosGanadosJugador(final String userId, final int numeroSolosGanados) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("numsolosganados").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/" + userId + "/info/numsolosganados", (dataSnapshot.getValue(Integer.class) == null ? 0 : (dataSnapshot.getValue(Integer.class))) + numeroSolosGanados);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Uses the same pattern on info/numquintolasganadas, separate from numquintolas.
     */
    public void actualizarNumeroQuintolasGanadasJugador(final String userId, final int numeroQuintolasGanadas) {
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("numquintolasganadas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/jugadores/" + userId + "/info/numquintolasganadas", (dataSnapshot.getValue(Integer.class) == null ? 0 : (dataSnapshot.getValue(Integer.class))) + numeroQuintolasGanadas);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Sorts in descending order by points. Example: compare(a=50, b=80) returns 80 - 50 = 30,
     * which is positive, so b sorts before a.
     */
    private void ordenarRankingPorPuntos(List<Ranking> rankingList) {
        Collections.sort(rankingList, new Comparator<Ranking>() {
            @Override
            public int compare(Ranking ranking, Ranking t1) {
                return t1.getPuntos() - ranking.getPuntos();
            }
        });
    }

    /**
     * String.compareTo compares UTF-16 code units and is case-sensitive, so every uppercase
     * initial sorts before any lowercase one. Example: "Zoe" comes before "ana".
     */
    private void ordenarAlfabeticamente(List<Jugador> jugadorList) {
        Collections.sort(jugadorList, new Comparator<Jugador>() {
            @Override
            public int compare(Jugador jugador1, Jugador t1) {
                return jugador1.getNombre().compareTo(t1.getNombre());
            }
        });
    }

    /**
     * Overwrites the add_marcador_semanal flag with the given boolean. There is no completion
     * listener and no callback.
     */
    public void addToMarcadorSemanal(String userId, boolean agregar){
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("add_marcador_semanal").setValue(agregar);
    }

    /**
     * Keeps a running maximum. The stored value is replaced only when bote is strictly larger.
     * Example: 200 stored with bote 150 leaves 200; bote 300 writes 300. A missing node counts as
     * 0, so a bote of 0 or less is never written there.
     */
    public void actualizarMayorBoteGanadoJugador(final String userId, final int bote){
        FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("mayor_bote").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                int ultimoBote = dataSnapshot.getValue(Integer.class) == null ? 0 : dataSnapshot.getValue(Integer.class);

                if(ultimoBote < bote){
                    FirebaseDatabase.getInstance().getReference().child("jugadores").child(userId).child("info").child("mayor_bote").setValue(bote);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Adds 1 to metricas/{userId}/{metrica}, starting from 0 when absent. metrica is used as a
     * path segment, so a value containing '/' addresses a nested node.
     */
    public void actualizarMetricasJugador(final String userId, final String metrica) {
        FirebaseDatabase.getInstance().getReference().child("metricas").child(userId).child(metrica).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/metricas/" + userId + "/" + metrica, (dataSnapshot.getValue(Integer.class) == null ? 0 : dataSnapshot.getValue(Integer.class)) + 1);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

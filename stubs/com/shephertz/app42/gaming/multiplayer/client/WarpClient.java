// Stand-in for the Shephertz AppWarp client SDK (not available here; AppWarp is a game server): an in-process
// server keeping the users online, turn-based rooms with their properties, and the turn. Every reply and
// notification is posted to the main looper, to the listeners registered when it is delivered.
// Each WarpClient is one device's session; newSession() gives a test another device on the same server.
package com.shephertz.app42.gaming.multiplayer.client;

import android.os.Handler;
import android.os.Looper;

import com.shephertz.app42.gaming.multiplayer.client.command.WarpResponseResultCode;
import com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.TurnBasedRoomListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class WarpClient {

    private static final byte SUCCESS = WarpResponseResultCode.SUCCESS;

    private static WarpClient instance;
    private static final Map<String, WarpClient> usuarios = new LinkedHashMap<>();
    private static final Map<String, Sala> salas = new LinkedHashMap<>();
    private static int ultimaSala;

    private final List<ConnectionRequestListener> conexion = new ArrayList<>();
    private final List<NotifyListener> notificaciones = new ArrayList<>();
    private final List<RoomRequestListener> peticionesSala = new ArrayList<>();
    private final List<TurnBasedRoomListener> turnos = new ArrayList<>();
    private final List<ZoneRequestListener> zona = new ArrayList<>();
    private String usuario;
    private Sala sala;

    private static class Sala {
        final String id, nombre, propietario;
        final int maxUsuarios;
        final HashMap<String, Object> propiedades = new HashMap<>();
        final List<WarpClient> jugadores = new ArrayList<>();
        boolean iniciada, turnoPorDefecto;
        String turno, pideTurno; // pideTurno: the last mover, asked for the next turn (custom turn logic)

        Sala(String id, String nombre, String propietario, int maxUsuarios) {
            this.id = id;
            this.nombre = nombre;
            this.propietario = propietario;
            this.maxUsuarios = maxUsuarios;
        }

        RoomData datos() {
            return new RoomData(id, propietario, nombre, maxUsuarios);
        }

        String[] nombres() {
            String[] n = new String[jugadores.size()];
            for (int i = 0; i < n.length; i++)
                n[i] = jugadores.get(i).usuario;
            return n;
        }

        LiveRoomInfoEvent info() {
            return new LiveRoomInfoEvent(SUCCESS, datos(), nombres(), "", new HashMap<>(propiedades), new HashMap<String, String>());
        }
    }

    /**
     * apiKey and secretKey are ignored, so any keys succeed, whereas the real client sends them to
     * the AppWarp server.
     */
    public static byte initialize(String apiKey, String secretKey) {
        if (instance == null)
            instance = new WarpClient();
        return SUCCESS;
    }

    public static WarpClient getInstance() {
        return instance;
    }

    /** Test hook: a client session of another device, on the same server. */
    public static WarpClient newSession() {
        return new WarpClient();
    }

    /** Test hook: no client, no user online, no room. */
    public static void resetServer() {
        instance = null;
        usuarios.clear();
        salas.clear();
        ultimaSala = 0;
    }

    /**
     * Listeners run on the main thread here, while the real AppWarp client calls them from its own
     * network thread.
     */
    private static <L> void entregar(List<L> listeners, Consumer<L> evento) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (L l : new ArrayList<>(listeners))
                evento.accept(l);
        });
    }

    private static RoomData sinSala(String id) {
        return new RoomData(id, "", "", 0);
    }

    public void addConnectionRequestListener(ConnectionRequestListener l) {
        conexion.add(l);
    }

    public void addNotificationListener(NotifyListener l) {
        notificaciones.add(l);
    }

    public void addRoomRequestListener(RoomRequestListener l) {
        peticionesSala.add(l);
    }

    public void addTurnBasedRoomListener(TurnBasedRoomListener l) {
        turnos.add(l);
    }

    public void addZoneRequestListener(ZoneRequestListener l) {
        zona.add(l);
    }

    public void connectWithUserName(String nombre) {
        byte r = WarpResponseResultCode.AUTH_ERROR;
        if (usuario == null && nombre != null && !nombre.isEmpty() && !usuarios.containsKey(nombre)) {
            usuario = nombre;
            usuarios.put(nombre, this);
            r = SUCCESS;
        }
        ConnectEvent e = new ConnectEvent(r);
        entregar(conexion, l -> l.onConnectDone(e));
    }

    public void disconnect() {
        ConnectEvent e = new ConnectEvent(usuario != null ? SUCCESS : WarpResponseResultCode.CONNECTION_ERR);
        if (sala != null)
            salir();
        usuarios.remove(usuario);
        usuario = null;
        entregar(conexion, l -> l.onDisconnectDone(e));
    }

    public void getOnlineUsers() {
        AllUsersEvent e = new AllUsersEvent(SUCCESS, usuarios.keySet().toArray(new String[0]));
        entregar(zona, l -> l.onGetOnlineUsersDone(e));
    }

    public void getRoomWithProperties(HashMap<String, Object> propiedades) {
        List<RoomData> encontradas = new ArrayList<>();
        for (Sala s : salas.values())
            if (s.propiedades.entrySet().containsAll(propiedades.entrySet()))
                encontradas.add(s.datos());
        MatchedRoomsEvent e = new MatchedRoomsEvent(SUCCESS, encontradas.toArray(new RoomData[0]));
        entregar(zona, l -> l.onGetMatchedRoomsDone(e));
    }

    /** Creates a turn-based room (the creator does not join it). No turn timer runs here: turnTime is kept by nobody. */
    public void createTurnRoom(String nombre, String propietario, int maxUsuarios, HashMap<String, Object> propiedades, int turnTime) {
        RoomEvent e;
        if (usuario == null) {
            e = new RoomEvent(WarpResponseResultCode.CONNECTION_ERR, sinSala(null));
        } else {
            Sala s = new Sala(String.valueOf(++ultimaSala), nombre, propietario, maxUsuarios);
            if (propiedades != null)
                s.propiedades.putAll(propiedades);
            salas.put(s.id, s);
            e = new RoomEvent(SUCCESS, s.datos());
        }
        entregar(zona, l -> l.onCreateRoomDone(e));
    }

    public void joinAndSubscribeRoom(String id) {
        Sala s = salas.get(id);
        byte r = usuario == null ? WarpResponseResultCode.CONNECTION_ERR
                : s == null ? WarpResponseResultCode.RESOURCE_NOT_FOUND
                : sala != null || s.jugadores.size() >= s.maxUsuarios ? WarpResponseResultCode.BAD_REQUEST : SUCCESS;
        RoomEvent e = new RoomEvent(r, s != null ? s.datos() : sinSala(id));
        entregar(peticionesSala, l -> l.onJoinAndSubscribeRoomDone(e));
        if (r == SUCCESS) {
            s.jugadores.add(this);
            sala = s;
            String quien = usuario;
            for (WarpClient c : s.jugadores)
                entregar(c.notificaciones, l -> l.onUserJoinedRoom(e.getData(), quien));
        }
    }

    public void leaveAndUnsubscribeRoom(String id) {
        boolean dentro = sala != null && sala.id.equals(id);
        RoomEvent e = new RoomEvent(dentro ? SUCCESS : WarpResponseResultCode.RESOURCE_NOT_FOUND, dentro ? sala.datos() : sinSala(id));
        if (dentro)
            salir();
        entregar(peticionesSala, l -> l.onLeaveAndUnsubscribeRoomDone(e));
    }

    private void salir() {
        Sala s = sala;
        s.jugadores.remove(this);
        sala = null;
        if (usuario.equals(s.turno))
            s.turno = null;
        if (s.jugadores.isEmpty()) {
            salas.remove(s.id); // the room ends with its last user
            return;
        }
        String quien = usuario;
        for (WarpClient c : s.jugadores)
            entregar(c.notificaciones, l -> l.onUserLeftRoom(s.datos(), quien));
    }

    public void getLiveRoomInfo(String id) {
        Sala s = salas.get(id);
        LiveRoomInfoEvent e = s != null ? s.info() : new LiveRoomInfoEvent(WarpResponseResultCode.RESOURCE_NOT_FOUND,
                sinSala(id), new String[0], "", new HashMap<String, Object>(), new HashMap<String, String>());
        entregar(peticionesSala, l -> l.onGetLiveRoomInfoDone(e));
    }

    public void updateRoomProperties(String id, HashMap<String, Object> propiedades, String[] borrar) {
        Sala s = salas.get(id);
        LiveRoomInfoEvent e;
        if (s == null || sala != s) {
            e = new LiveRoomInfoEvent(WarpResponseResultCode.RESOURCE_NOT_FOUND, sinSala(id), new String[0], "",
                    new HashMap<String, Object>(), new HashMap<String, String>());
        } else {
            if (propiedades != null)
                s.propiedades.putAll(propiedades);
            if (borrar != null)
                for (String clave : borrar)
                    s.propiedades.remove(clave);
            e = s.info();
        }
        entregar(peticionesSala, l -> l.onUpdatePropertyDone(e));
        if (e.getResult() == SUCCESS) {
            String quien = usuario;
            for (WarpClient c : s.jugadores)
                entregar(c.notificaciones, l -> l.onUserChangeRoomProperty(e.getData(), quien, e.getProperties(), e.getLockProperties()));
        }
    }

    /** Starts the game of the caller's room; the first turn is nextTurn (or the first user). */
    public void startGame(boolean turnoPorDefecto, String nextTurn) {
        Sala s = sala;
        byte r = s == null || s.iniciada ? WarpResponseResultCode.BAD_REQUEST : SUCCESS;
        entregar(turnos, l -> l.onStartGameDone(r));
        if (r != SUCCESS)
            return;
        s.iniciada = true;
        s.turnoPorDefecto = turnoPorDefecto;
        s.turno = nextTurn != null ? nextTurn : s.jugadores.get(0).usuario;
        String quien = usuario, turno = s.turno;
        for (WarpClient c : s.jugadores)
            entregar(c.notificaciones, l -> l.onGameStarted(quien, s.id, turno));
    }

    /**
     * A move, accepted only from the user holding the turn. Default turn logic passes the turn to the next user
     * in the room; custom logic leaves it to the mover, asked with onNextTurnRequest to call setNextTurn.
     */
    public void sendMove(String datos) {
        Sala s = sala;
        byte r = s != null && s.iniciada && usuario.equals(s.turno) ? SUCCESS : WarpResponseResultCode.BAD_REQUEST;
        entregar(turnos, l -> l.onSendMoveDone(r));
        if (r != SUCCESS)
            return;
        String quien = usuario;
        s.turno = s.turnoPorDefecto ? s.jugadores.get((s.jugadores.indexOf(this) + 1) % s.jugadores.size()).usuario : null;
        s.pideTurno = s.turnoPorDefecto ? null : quien;
        MoveEvent e = new MoveEvent(quien, datos, s.turno, s.id);
        for (WarpClient c : s.jugadores)
            entregar(c.notificaciones, l -> l.onMoveCompleted(e));
        if (!s.turnoPorDefecto)
            entregar(notificaciones, l -> l.onNextTurnRequest(quien));
    }

    /** Custom turn logic: the last mover names the next user holding the turn (a user of the room). */
    public void setNextTurn(String siguiente) {
        Sala s = sala;
        boolean valido = s != null && usuario.equals(s.pideTurno) && s.jugadores.contains(usuarios.get(siguiente));
        if (valido) {
            s.turno = siguiente;
            s.pideTurno = null;
        }
        entregar(turnos, l -> l.onSetNextTurnDone(valido ? SUCCESS : WarpResponseResultCode.BAD_REQUEST));
    }
}

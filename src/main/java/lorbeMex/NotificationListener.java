/*
 * Receives AppWarp room, lobby, chat and game notifications. Most are only logged. Five reach the
 * CrupierController: a user joining a room, a user leaving a room, a completed move, game start
 * and a next-turn request. The controller reference given to the constructor is used directly, so
 * it must not be null when those five events arrive.
 */
package lorbeMex;

import com.shephertz.app42.gaming.multiplayer.client.events.ChatEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LobbyData;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.UpdateEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;

import braraVik.controlador.CrupierController;

import java.util.HashMap;

import utils.Funciones;

public class NotificationListener  implements NotifyListener {

    private CrupierController callBack;

    public NotificationListener(CrupierController callBack){
        this.callBack = callBack;

    }

    @Override
    public void onUserJoinedRoom(RoomData data, String userName) {

        // Only the user name is passed on; the room data is dropped.
        this.callBack.onUserJoinedRoom(userName);
    }

    @Override
    public void onUserChangeRoomProperty(RoomData data, String userName, HashMap<String, Object> properties, HashMap<String, String> lockProperties) {
        // Property changes are only logged; the controller is not told about them.
        Funciones.log("id :" + data.getId());
        Funciones.log("Max users :" + data.getMaxUsers());
        Funciones.log("Name :" + data.getName());
        Funciones.log("Room Owner :" + data.getRoomOwner());

        Funciones.log(properties.toString());
        Funciones.log(lockProperties.toString());

        Funciones.log("Change Property "+data.getName()+" "+userName);
    }

    @Override
    public void onRoomCreated(RoomData roomData) {
        Funciones.log("room " + roomData.getName() + " created with id " + roomData.getId());
    }

    @Override
    public void onRoomDestroyed(RoomData roomData) {
        Funciones.log("room " + roomData.getName() + " destroyed with id " + roomData.getId());
    }

    @Override
    public void onUserLeftRoom(RoomData roomData, String sender) {
        Funciones.log("" + sender + " left room " + roomData.getName() );
        // The controller gets the room id together with the departing user's name.
        this.callBack.onUserLeftRoom(roomData.getId(),sender);
    }

    @Override
    public void onUserLeftLobby(LobbyData lobbyData, String userName) {
        Funciones.log(userName + " left the lobby");
    }

    @Override
    public void onUserJoinedLobby(LobbyData lobbyData, String userName) {
        Funciones.log(userName + " joined the lobby");
    }

    @Override
    public void onChatReceived(ChatEvent chatEvent) {
        // Builds the location text: "the lobby" for lobby chat, otherwise "room id" followed by
        // the location id with no separator between them.
        String loc = chatEvent.isLocationLobby() ? "the lobby" : "room id" + chatEvent.getLocationId();

        Funciones.log("sender name :" + chatEvent.getSender());
        Funciones.log("Room ID :" + chatEvent.getLocationId());
        Funciones.log("Message  :" + chatEvent.getMessage());

        Funciones.log("" + chatEvent.getSender() + " says " + chatEvent.getMessage() + " in " + loc);
    }

    @Override
    public void onPrivateChatReceived(String sender, String message) {
        Funciones.log("onPrivateChat room " + sender + " chat" + message);
    }

    @Override
    public void onUpdatePeersReceived(UpdateEvent event) {
        // The update bytes are turned into text with the platform's default charset.
        Funciones.log("Message : "+ new String(event.getUpdate()));
        Funciones.log("update received " + event.getUpdate());
    }

    @Override
    public void onPrivateUpdateReceived(String userName, byte[] update, boolean isUdp) {
        Funciones.log("username :"+userName);
        // isUdp is true when the update came over UDP and false for TCP, as the log label states.
        Funciones.log("Tcp = false or UDP = true :"+isUdp);
        Funciones.log("Message : "+new String(update));
    }

    @Override
    public void onMoveCompleted(MoveEvent moveEvent) {
        Funciones.log("onMOVECOMPLETED");
        Funciones.log("getMoveData :"+moveEvent.getMoveData());
        Funciones.log("getNextTurn :"+moveEvent.getNextTurn());
        Funciones.log("getRoomId :"+moveEvent.getRoomId());
        Funciones.log("getSender :"+moveEvent.getSender());
        // Only the move data string reaches the controller; next turn, room and sender are only
        // logged.
        this.callBack.moveCompleted(moveEvent.getMoveData());
    }

    @Override
    public void onGameStarted(String nextTurn, String roomId, String owner) {
        Funciones.log("# EMPIEZA EL JUEGO #\nTurno para el jugador: " + nextTurn);
        //Se estable el creador del la sala
        Funciones.log("# EMPIEZA EL JUEGO #\nCreador de la room: " + owner);
        // The controller receives the room owner, not the player whose turn is next; nextTurn and
        // roomId are used only for logging.
        this.callBack.startGame(owner);
    }

    @Override
    public void onGameStopped(String sender, String roomId) {
        // A stopped game is only logged; the controller is not told.
        Funciones.log("Game Stopped " + sender + "  roomID " + roomId);
    }

    @Override
    public void onUserPaused(String locId, boolean isLobby, String userName) {
        Funciones.log("User Paused " + locId + " " + userName);
    }

    @Override
    public void onUserResumed(String locId, boolean isLobby, String userName) {
        Funciones.log("User Resumed " + locId + " " + userName);
    }

    @Override
    public void onNextTurnRequest(String lastTurn) {
        Funciones.log("lastTurn " + lastTurn);
        // The name of the player who had the last turn is handed to the controller's jugar method.
        this.callBack.jugar(lastTurn);
    }
}

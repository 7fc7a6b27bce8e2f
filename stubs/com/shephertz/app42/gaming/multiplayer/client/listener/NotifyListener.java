// Stand-in for the Shephertz AppWarp client SDK (not available here): notifications to a room's subscribers.
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.ChatEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LobbyData;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.UpdateEvent;

import java.util.HashMap;

public interface NotifyListener {
    void onUserJoinedRoom(RoomData data, String userName);

    void onUserChangeRoomProperty(RoomData data, String userName, HashMap<String, Object> properties, HashMap<String, String> lockProperties);

    void onRoomCreated(RoomData data);

    void onRoomDestroyed(RoomData data);

    void onUserLeftRoom(RoomData data, String userName);

    void onUserLeftLobby(LobbyData data, String userName);

    void onUserJoinedLobby(LobbyData data, String userName);

    void onChatReceived(ChatEvent event);

    void onPrivateChatReceived(String sender, String message);

    void onUpdatePeersReceived(UpdateEvent event);

    void onPrivateUpdateReceived(String sender, byte[] update, boolean fromUdp);

    void onMoveCompleted(MoveEvent event);

    void onGameStarted(String sender, String roomId, String nextTurn);

    void onGameStopped(String sender, String roomId);

    void onUserPaused(String locationId, boolean isLobby, String userName);

    void onUserResumed(String locationId, boolean isLobby, String userName);

    void onNextTurnRequest(String lastTurn);
}

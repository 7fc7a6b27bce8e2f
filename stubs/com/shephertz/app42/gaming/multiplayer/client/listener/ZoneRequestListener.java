// Stand-in for the Shephertz AppWarp client SDK (not available here): replies to zone requests (rooms, users).
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;

public interface ZoneRequestListener {
    void onDeleteRoomDone(RoomEvent event);

    void onGetAllRoomsDone(AllRoomsEvent event);

    void onCreateRoomDone(RoomEvent event);

    void onGetOnlineUsersDone(AllUsersEvent event);

    void onGetLiveUserInfoDone(LiveUserInfoEvent event);

    void onSetCustomUserDataDone(LiveUserInfoEvent event);

    void onGetMatchedRoomsDone(MatchedRoomsEvent event);

    void onGetOnlineUsersCountDone(AllUsersEvent event);

    void onGetAllRoomsCountDone(AllRoomsEvent event);

    void onGetUserStatusDone(LiveUserInfoEvent event);
}

// Stand-in for the Shephertz AppWarp client SDK (not available here): a room's live state; maps and arrays never null.
package com.shephertz.app42.gaming.multiplayer.client.events;

import java.util.HashMap;

public class LiveRoomInfoEvent {
    private final byte result;
    private final RoomData data;
    private final String[] joinedUsers;
    private final String customData;
    private final HashMap<String, Object> properties;
    private final HashMap<String, String> lockProperties;

    public LiveRoomInfoEvent(byte result, RoomData data, String[] joinedUsers, String customData,
                             HashMap<String, Object> properties, HashMap<String, String> lockProperties) {
        this.result = result;
        this.data = data;
        this.joinedUsers = joinedUsers;
        this.customData = customData;
        this.properties = properties;
        this.lockProperties = lockProperties;
    }

    public byte getResult() {
        return result;
    }

    public RoomData getData() {
        return data;
    }

    public String[] getJoinedUsers() {
        return joinedUsers;
    }

    public String getCustomData() {
        return customData;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public HashMap<String, String> getLockProperties() {
        return lockProperties;
    }
}

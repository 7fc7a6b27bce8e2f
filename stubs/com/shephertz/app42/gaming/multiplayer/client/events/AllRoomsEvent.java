// Stand-in for the Shephertz AppWarp client SDK (not available here): all room ids (not requested by the app; type of a listener method).
package com.shephertz.app42.gaming.multiplayer.client.events;

public class AllRoomsEvent {
    private final byte result;
    private final String[] roomIds;

    public AllRoomsEvent(byte result, String[] roomIds) {
        this.result = result;
        this.roomIds = roomIds;
    }

    public byte getResult() {
        return result;
    }

    public String[] getRoomIds() {
        return roomIds;
    }

    public int getRoomsCount() {
        return roomIds.length;
    }
}

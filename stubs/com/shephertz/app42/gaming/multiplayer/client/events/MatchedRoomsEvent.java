// Stand-in for the Shephertz AppWarp client SDK (not available here): rooms found by properties; the array is never null.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class MatchedRoomsEvent {
    private final byte result;
    private final RoomData[] roomsData;

    public MatchedRoomsEvent(byte result, RoomData[] roomsData) {
        this.result = result;
        this.roomsData = roomsData;
    }

    public byte getResult() {
        return result;
    }

    public RoomData[] getRoomsData() {
        return roomsData;
    }
}

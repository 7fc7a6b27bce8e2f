// Stand-in for the Shephertz AppWarp client SDK (not available here): result of a room request.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class RoomEvent {
    private final byte result;
    private final RoomData data;

    public RoomEvent(byte result, RoomData data) {
        this.result = result;
        this.data = data;
    }

    public byte getResult() {
        return result;
    }

    public RoomData getData() {
        return data;
    }
}

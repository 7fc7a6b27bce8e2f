// Stand-in for the Shephertz AppWarp client SDK (not available here): a move made in a turn-based room.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class MoveEvent {
    private final String sender, moveData, nextTurn, roomId;

    public MoveEvent(String sender, String moveData, String nextTurn, String roomId) {
        this.sender = sender;
        this.moveData = moveData;
        this.nextTurn = nextTurn;
        this.roomId = roomId;
    }

    public String getSender() {
        return sender;
    }

    public String getMoveData() {
        return moveData;
    }

    public String getNextTurn() {
        return nextTurn;
    }

    public String getRoomId() {
        return roomId;
    }
}

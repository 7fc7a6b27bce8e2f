// Stand-in for the Shephertz AppWarp client SDK (not available here): a room's fixed data.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class RoomData {
    private final String id, owner, name;
    private final int maxUsers;

    public RoomData(String id, String owner, String name, int maxUsers) {
        this.id = id;
        this.owner = owner;
        this.name = name;
        this.maxUsers = maxUsers;
    }

    public String getId() {
        return id;
    }

    public String getRoomOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public int getMaxUsers() {
        return maxUsers;
    }
}

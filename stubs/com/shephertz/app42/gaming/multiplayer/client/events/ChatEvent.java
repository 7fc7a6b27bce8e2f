// Stand-in for the Shephertz AppWarp client SDK (not available here): a chat message (the app sends none; type of a listener method).
package com.shephertz.app42.gaming.multiplayer.client.events;

public class ChatEvent {
    private final String sender, message, locationId;
    private final boolean locationLobby;

    public ChatEvent(String sender, String message, String locationId, boolean locationLobby) {
        this.sender = sender;
        this.message = message;
        this.locationId = locationId;
        this.locationLobby = locationLobby;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getLocationId() {
        return locationId;
    }

    public boolean isLocationLobby() {
        return locationLobby;
    }
}

// Stand-in for the Shephertz AppWarp client SDK (not available here): a user's live state (not requested by the app; type of a listener method).
package com.shephertz.app42.gaming.multiplayer.client.events;

public class LiveUserInfoEvent {
    private final byte result;
    private final String name, locationId, customData;
    private final boolean locationLobby, active;

    public LiveUserInfoEvent(byte result, String name, String locationId, String customData, boolean locationLobby, boolean active) {
        this.result = result;
        this.name = name;
        this.locationId = locationId;
        this.customData = customData;
        this.locationLobby = locationLobby;
        this.active = active;
    }

    public byte getResult() {
        return result;
    }

    public String getName() {
        return name;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getCustomData() {
        return customData;
    }

    public boolean isLocationLobby() {
        return locationLobby;
    }

    public boolean isActive() {
        return active;
    }
}

// Stand-in for the Shephertz AppWarp client SDK (not available here): a peer update (the app sends none; type of a listener method).
package com.shephertz.app42.gaming.multiplayer.client.events;

public class UpdateEvent {
    private final byte[] update;

    public UpdateEvent(byte[] update) {
        this.update = update;
    }

    public byte[] getUpdate() {
        return update;
    }
}

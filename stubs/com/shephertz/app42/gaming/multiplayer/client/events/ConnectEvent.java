// Stand-in for the Shephertz AppWarp client SDK (not available here): result of connect/disconnect.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class ConnectEvent {
    private final byte result;

    public ConnectEvent(byte result) {
        this.result = result;
    }

    public byte getResult() {
        return result;
    }
}

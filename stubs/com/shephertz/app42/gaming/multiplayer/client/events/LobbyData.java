// Stand-in for the Shephertz AppWarp client SDK (not available here): lobby data (the server here has no lobby).
package com.shephertz.app42.gaming.multiplayer.client.events;

public class LobbyData {
}

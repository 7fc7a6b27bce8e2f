// Stand-in for the Shephertz AppWarp client SDK (not available here): replies to turn-based game requests.
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;

public interface TurnBasedRoomListener {
    void onSendMoveDone(byte result);

    void onStartGameDone(byte result);

    void onStopGameDone(byte result);

    void onGetMoveHistoryDone(byte result, MoveEvent[] history);

    void onSetNextTurnDone(byte result);

    void onGetGameStatusDone(byte result, boolean isInProgress);
}

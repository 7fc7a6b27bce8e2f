/*
 * Handles AppWarp turn-based room results for a CrupierController. A successful move send advances
 * play through jugarTurno, and a successful game start through jugarTurnoPrimeraPartida. Other
 * results are at most logged. Non-success codes are passed to onError as the code's decimal text
 * and its parsed message.
 */
package lorbeMex;

import com.shephertz.app42.gaming.multiplayer.client.command.WarpResponseResultCode;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.TurnBasedRoomListener;

import braraVik.controlador.CrupierController;

import utils.Funciones;

public class TurnRoomListener  implements TurnBasedRoomListener {

    private CrupierController callBack;

    public TurnRoomListener(CrupierController callBack){
        this.callBack = callBack;
    }
    @Override
    public void onSendMoveDone(byte result) {
        Funciones.log("onSendMoveDone   :result " +Funciones.parseErrorAppWarp(result));
        if (result == WarpResponseResultCode.SUCCESS){
            // Play moves on only after the server accepts the move.
            this.callBack.jugarTurno();

        }else{
            callBack.onError(Byte.toString(result),Funciones.parseErrorAppWarp(result));
        }
    }

    @Override
    public void onStartGameDone(byte result) {
        Funciones.log("onStartGameDone   :result " +Funciones.parseErrorAppWarp(result));

        if (result == WarpResponseResultCode.SUCCESS) {
            // The first-game turn handler runs only after a successful start.
            this.callBack.jugarTurnoPrimeraPartida();
        } else {
            callBack.onError(Byte.toString(result),Funciones.parseErrorAppWarp(result));
        }
    }

    @Override
    public void onStopGameDone(byte result) {
        Funciones.log("onStopGameDone   :result " +Funciones.parseErrorAppWarp(result));
        if (result != WarpResponseResultCode.SUCCESS) {
            callBack.onError(Byte.toString(result),Funciones.parseErrorAppWarp(result));
        }
    }

    @Override
    public void onGetMoveHistoryDone(byte result, MoveEvent[] history) {
        // The move history array is not used; only the result code matters.
        Funciones.log("onGetMoveHistoryDone    :result "+result);
        if (result != WarpResponseResultCode.SUCCESS) {
            callBack.onError(Byte.toString(result),Funciones.parseErrorAppWarp(result));
        }
    }

    @Override
    public void onSetNextTurnDone(byte result) {
        Funciones.log("onSetNextTurnDone    :result "+result);
        // A successful next-turn change is only logged.
        if(result != WarpResponseResultCode.SUCCESS){
            callBack.onError(Byte.toString(result),Funciones.parseErrorAppWarp(result));
        }
    }

    @Override
    public void onGetGameStatusDone(byte result, boolean isInProgress) {
        // isInProgress is ignored and nothing is logged; only a failure code reaches the
        // controller.
        if (result != WarpResponseResultCode.SUCCESS) {
            callBack.onError(Byte.toString(result),Funciones.parseErrorAppWarp(result));
        }
    }
}

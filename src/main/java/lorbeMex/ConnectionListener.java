/*
 * Turns AppWarp connection results into calls on a CrupierController. Each connect result code
 * gets a readable label and is logged. Success, failure and UDP setup are then reported to the
 * controller through onConnectDone, onUDPEnabled and onError. The controller is passed in once and
 * shared by every callback.
 */
package lorbeMex;

import com.shephertz.app42.gaming.multiplayer.client.command.WarpResponseResultCode;
import com.shephertz.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;

import braraVik.controlador.CrupierController;

import utils.Funciones;

public class ConnectionListener implements ConnectionRequestListener {
     /**
      * Controller that every callback below reports to.
      */
     CrupierController callBack;

    public ConnectionListener(CrupierController callBack){
        this.callBack = callBack;
    }

    @Override
    public void onConnectDone(ConnectEvent event) {
        // Codes the switch does not list keep this empty label, so the log line and the onError
        // message then carry no text after their prefix.
        String result = "";
        switch(event.getResult()){

            case WarpResponseResultCode.SUCCESS:
                result = "Connection Success";
                break;

            case WarpResponseResultCode.AUTH_ERROR:
                result = "Auth Error";
                break;

            case WarpResponseResultCode.BAD_REQUEST:
                result = "Bad Request";
                break;

            case WarpResponseResultCode.CONNECTION_ERR:
                result = "Connection Error";
                break;

            case WarpResponseResultCode.CONNECTION_ERROR_RECOVERABLE:
                result = "Connection Error Recoverable";
                break;

            case WarpResponseResultCode.SUCCESS_RECOVERED:
                result = "Success Recovered";
                break;
        }
        Funciones.log("onConnectDone ".concat(result));
        // SUCCESS reports true and SUCCESS_RECOVERED reports nothing. Any other code reports
        // false, then passes the code's decimal text and its label to onError.
        if(event.getResult() == WarpResponseResultCode.SUCCESS){
            callBack.onConnectDone(true);
        }else if(event.getResult() != WarpResponseResultCode.SUCCESS_RECOVERED){
            callBack.onConnectDone(false);

            callBack.onError(Byte.toString(event.getResult()),result);
        }

    }

    @Override
    public void onDisconnectDone(ConnectEvent event)  {

            Funciones.log("onDisconnectDone " + Funciones.parseErrorAppWarp(event.getResult()));
            // Only a failed disconnect reaches the controller.
            if (event.getResult() != WarpResponseResultCode.SUCCESS) {
                callBack.onError(Byte.toString(event.getResult()), Funciones.parseErrorAppWarp(event.getResult()));
            }

    }

    @Override
    public void onInitUDPDone(byte result) {
        Funciones.log("onInitUDPDone  :result " + result);
        // onUDPEnabled is called whether or not UDP setup succeeded; a failure code is also sent
        // to onError afterwards.
        if(result == WarpResponseResultCode.SUCCESS){
            callBack.onUDPEnabled();
        }else{
            callBack.onUDPEnabled();
            callBack.onError(Byte.toString(result), Funciones.parseErrorAppWarp(result));
        }
    }
}

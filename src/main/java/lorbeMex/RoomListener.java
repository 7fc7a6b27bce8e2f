/*
 * Handles AppWarp room request results for a CrupierController. Most callbacks log the result text
 * from Funciones.parseErrorAppWarp and log room details on SUCCESS. On a non-success code they
 * pass the code's decimal text and that message to onError. Subscribe, join, live-info and
 * join-and-subscribe results are also forwarded, with null arguments standing for failure. The
 * live-info and property-update paths read the controller's gameStarted flag, so player setup and
 * turn start happen only while it is false.
 */
package lorbeMex;

import com.shephertz.app42.gaming.multiplayer.client.command.WarpResponseResultCode;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener;

import braraVik.controlador.CrupierController;
import braraVik.utils.Settings;

import utils.Funciones;

public class RoomListener  implements RoomRequestListener {

    /**
     * Controller that receives results; its gameStarted flag gates player setup and turn start.
     */
    private CrupierController callBack;

    public RoomListener(CrupierController callBack){
        this.callBack = callBack;
    }

    @Override
    public void onSubscribeRoomDone(RoomEvent event) {
        Funciones.log("onSubscribeRoomDone :"+ Funciones.parseErrorAppWarp(event.getResult()));
        if(event.getResult()==WarpResponseResultCode.SUCCESS){
            Funciones.log("room Id :"+event.getData().getId());
            Funciones.log("Room name :"+event.getData().getName());
            Funciones.log("Room Owner : "+event.getData().getRoomOwner());
            Funciones.log("Max Users : "+event.getData().getMaxUsers());
        }
        // On success the controller gets the room id. On failure it first gets null and then the
        // error, so it must accept a null id.
        if(event.getResult() == WarpResponseResultCode.SUCCESS) {
            callBack.onRoomSubscribed(event.getData().getId());
        }else{
            callBack.onRoomSubscribed(null);
            callBack.onError(Byte.toString(event.getResult()),Funciones.parseErrorAppWarp(event.getResult()));
        }
    }

    @Override
    public void onUnSubscribeRoomDone(RoomEvent event) {
        Funciones.log("onUnSubscribeRoomDone :"+Funciones.parseErrorAppWarp(event.getResult()));

        if(event.getResult()==WarpResponseResultCode.SUCCESS){
            Funciones.log("room Id :"+event.getData().getId());
            Funciones.log("Room name :"+event.getData().getName());
            Funciones.log("Room Owner : "+event.getData().getRoomOwner());
            Funciones.log("Max Users : "+event.getData().getMaxUsers());
        }
        // Successful unsubscribes are only logged; the controller hears only of failures.
        if(event.getResult() != WarpResponseResultCode.SUCCESS) {
            callBack.onError(Byte.toString(event.getResult()),Funciones.parseErrorAppWarp(event.getResult()));
        }
    }

    @Override
    public void onJoinRoomDone(RoomEvent event) {
        Funciones.log("onJoinRoom :"+Funciones.parseErrorAppWarp(event.getResult()));

        if(event.getResult()==WarpResponseResultCode.SUCCESS){
            Funciones.log("room Id :"+event.getData().getId());
            Funciones.log("Room name :"+event.getData().getName());
            Funciones.log("Room Owner : "+event.getData().getRoomOwner());
            Funciones.log("Max Users : "+event.getData().getMaxUsers());
        }
        if(event.getResult() == WarpResponseResultCode.SUCCESS) {
            // The whole event is handed over, so the controller reads the room data itself.
            callBack.onJoinRoomDone(event);
        }else{
            callBack.onError(Byte.toString(event.getResult()),Funciones.parseErrorAppWarp(event.getResult()));
        }

    }

    @Override
    public void onLeaveRoomDone(RoomEvent event) {
        Funciones.log("onLeaveRoomDone :"+Funciones.parseErrorAppWarp(event.getResult()));

        if(event.getResult()==WarpResponseResultCode.SUCCESS){
            Funciones.log("room Id :"+event.getData().getId());
            Funciones.log("Room name :"+event.getData().getName());
            Funciones.log("Room Owner : "+event.getData().getRoomOwner());
            Funciones.log("Max Users : "+event.getData().getMaxUsers());
        }
        // As with unsubscribe, leaving reports only failures.
        if(event.getResult() != WarpResponseResultCode.SUCCESS) {
            callBack.onError(Byte.toString(event.getResult()), Funciones.parseErrorAppWarp(event.getResult()));
        }
    }

    @Override
    public void onGetLiveRoomInfoDone(LiveRoomInfoEvent event) {
        Funciones.log("onGetLiveRoomInfoDone:"+Funciones.parseErrorAppWarp(event.getResult()));
        String users = "";
        if(event.getResult()==WarpResponseResultCode.SUCCESS){
            // joinedUsers may be null or empty. setRoomPlayers receives it as it is, while the
            // loop below guards against both cases.
            String[] joinedUsers = event.getJoinedUsers();
            // The player list and properties go to setRoomPlayers only while the controller's
            // gameStarted is false; once it is true, this step is skipped.
            if(!callBack.gameStarted)
                callBack.setRoomPlayers(joinedUsers,event.getProperties());
            Funciones.log("Lock Properties:"+event.getLockProperties());
            Funciones.log("Properties:"+event.getProperties());
            Funciones.log("Get Room ID:"+event.getData().getId());
            Funciones.log("Get username:"+event.getData().getName());
            Funciones.log("Get Room Owner:"+event.getData().getRoomOwner());


            // Joins the user names into one string with a newline before each name, so users a and
            // b give "\na\nb".
            if(joinedUsers != null && joinedUsers.length>0){
                Funciones.log("User Length :"+joinedUsers.length);
                int size = joinedUsers.length;
                for(int i=0;i<size;i++){
                    users+="\n"+joinedUsers[i];
                }
            }
        }

        if(event.getResult() == WarpResponseResultCode.SUCCESS) {

            Settings.log(event.getProperties().toString());
            // On success, onGetLiveRoomInfo gets the users and properties after setRoomPlayers, if
            // that ran. On failure, both arguments are null and onError follows.
            callBack.onGetLiveRoomInfo(event.getJoinedUsers(),event.getProperties());
        }else{
            callBack.onGetLiveRoomInfo(null,null);
            callBack.onError(Byte.toString(event.getResult()),Funciones.parseErrorAppWarp(event.getResult()));
        }
    }

    @Override
    public void onSetCustomRoomDataDone(LiveRoomInfoEvent event) {
        Funciones.log("onSetCustomRoomDataDone:"+Funciones.parseErrorAppWarp(event.getResult()));

        if(event.getResult()==WarpResponseResultCode.SUCCESS){
            Funciones.log("Lock Properties:"+event.getLockProperties());
            Funciones.log("Properties:"+event.getProperties());
            Funciones.log("Get Room ID:"+event.getData().getId());
            Funciones.log("Get username:"+event.getData().getName());
            Funciones.log("Get Room Owner:"+event.getData().getRoomOwner());
            Funciones.log("custom Data:"+event.getCustomData().toString());
        }else{
            // Only failures reach the controller; successful custom data is logged and not
            // forwarded.
            callBack.onError(Byte.toString(event.getResult()),Funciones.parseErrorAppWarp(event.getResult()));
        }
    }

    @Override
    public void onUpdatePropertyDone(LiveRoomInfoEvent data) {
        Funciones.log("onUpdatePropertyDone :"+Funciones.parseErrorAppWarp(data.getResult()));

            // The result check only selects between logging and onError; the gameStarted check
            // below runs for any result.
            if(data.getResult() == WarpResponseResultCode.SUCCESS){
                Funciones.log("room Id :"+data.getJoinedUsers());
                Funciones.log("Properties :"+data.getProperties());
                Funciones.log("Lock Properties :"+data.getLockProperties());
                Funciones.log("room Id :"+data.getData().getId());
                Funciones.log("Room name :"+data.getData().getName());
                Funciones.log("Room Owner : "+data.getData().getRoomOwner());
                Funciones.log("Max Users : "+data.getData().getMaxUsers());
        }else{
                this.callBack.onError(Byte.toString(data.getResult()),Funciones.parseErrorAppWarp(data.getResult()));
        }

        // Starts the turn game when the controller has not started yet and the room property
        // gameStarted equals the String "true". Because equals is called on the stored Object, a
        // Boolean true or a value of any other type does not match.
        if (data != null && this.callBack != null && !this.callBack.gameStarted && data.getProperties() != null)
            if (data.getProperties().get("gameStarted") != null && data.getProperties().get("gameStarted").equals("true"))
                this.callBack.startTurnGame();


    }

    @Override
    public void onLockPropertiesDone(byte result) {
        // Lock and unlock results are logged as raw codes and never reported to the controller.
        Funciones.log("LockPropertiesDone :"+result);

    }

    @Override
    public void onUnlockPropertiesDone(byte result) {
        Funciones.log("UnlockPropertiesDone :"+result);
    }

    @Override
    public void onJoinAndSubscribeRoomDone(RoomEvent event) {
        Funciones.log("onJoinAndSubscribeRoomDone :" + Funciones.parseErrorAppWarp(event.getResult()));

        if (event.getResult() == WarpResponseResultCode.SUCCESS) {
            Funciones.log("room Id :" + event.getData().getId());
            Funciones.log("Room name :" + event.getData().getName());
            Funciones.log("Room Owner : " + event.getData().getRoomOwner());
            Funciones.log("Max Users : " + event.getData().getMaxUsers());
            // On success the controller gets true with the room id. On failure it gets false with
            // null, followed by onError.
            callBack.onJoinAndSubscribeRoom(true,event.getData().getId());
        } else {
            callBack.onJoinAndSubscribeRoom(false,null);
            callBack.onError(Byte.toString(event.getResult()), Funciones.parseErrorAppWarp(event.getResult()));
        }


    }

    @Override
    public void onLeaveAndUnsubscribeRoomDone(RoomEvent event) {
        // Room details are logged only when the event and its room data are present, whatever the
        // result.
        if (event != null && event.getData() != null) {
            Funciones.log("onLeaveAndUnsubscribeRoomDone:" + Funciones.parseErrorAppWarp(event.getResult()));
            Funciones.log("room Id :" + event.getData().getId());
            Funciones.log("Room name :" + event.getData().getName());
            Funciones.log("Room Owner : " + event.getData().getRoomOwner());
            Funciones.log("Max Users : " + event.getData().getMaxUsers());
        }
        // As on the other leave paths, only a failed result reaches the controller.
        if(event.getResult() != WarpResponseResultCode.SUCCESS) {
            callBack.onError(Byte.toString(event.getResult()), Funciones.parseErrorAppWarp(event.getResult()));
        }
    }
}

/*
 * Receives the results of AppWarp zone requests and hands them on to a CrupierController. Each
 * handler logs the result text from Funciones.parseErrorAppWarp, then checks for
 * WarpResponseResultCode.SUCCESS. On success most handlers only log details; room creation, online
 * users and matched rooms also pass their data to the controller. On failure each handler calls
 * onError with the result code as decimal text and its parsed message. The three forwarding
 * handlers also send null to the controller on failure, so it hears every outcome.
 */
package lorbeMex;

import com.shephertz.app42.gaming.multiplayer.client.command.WarpResponseResultCode;
import com.shephertz.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;

import braraVik.controlador.CrupierController;

import utils.Funciones;

public class ZoneListener implements ZoneRequestListener{
    /**
     * The single controller set in the constructor; every error and forwarded result goes to it.
     */
    private CrupierController callBack;


    public ZoneListener(CrupierController callBack){
        this.callBack = callBack;
    }

    @Override
    public void onDeleteRoomDone(RoomEvent roomEvent) {
        Funciones.info("onDeleteRoomDone :" + Funciones.parseErrorAppWarp(roomEvent.getResult()));
        // A successful delete is only logged; the controller is told about a delete only when it
        // fails.
        if (roomEvent.getResult() == WarpResponseResultCode.SUCCESS){
            Funciones.log("RoomId : "+ roomEvent.getData().getId());
            Funciones.log("Room Name : "+ roomEvent.getData().getName());
            Funciones.log("Room Owner : "+ roomEvent.getData().getRoomOwner());
            Funciones.log("Room Max Users : "+ roomEvent.getData().getMaxUsers());
        }else{
            // Byte.toString renders the result code byte in decimal, e.g. a code of 2 becomes "2".
            callBack.onError(Byte.toString(roomEvent.getResult()), Funciones.parseErrorAppWarp(roomEvent.getResult()));
        }
    }

    @Override
    public void onGetAllRoomsDone(AllRoomsEvent allRoomsEvent) {
        Funciones.info("onGetAllRoomsDone :" + Funciones.parseErrorAppWarp(allRoomsEvent.getResult()));

        if (allRoomsEvent.getResult() == WarpResponseResultCode.SUCCESS){
            // Room ids are only logged, not forwarded.
            for(int i=0; i < allRoomsEvent.getRoomIds().length; i++){
                Funciones.log("RoomId " + allRoomsEvent.getRoomIds()[i]);
            }
        }
        else{
            callBack.onError(Byte.toString(allRoomsEvent.getResult()), Funciones.parseErrorAppWarp(allRoomsEvent.getResult()));
        }
    }

    @Override
    public void onCreateRoomDone(RoomEvent roomEvent) {
        Funciones.info("onCreateRoomDone " + Funciones.parseErrorAppWarp(roomEvent.getResult()));
        
        if(roomEvent.getResult() == WarpResponseResultCode.SUCCESS){
            Funciones.log("RoomId : "+ roomEvent.getData().getId());
            Funciones.log("Room Name : "+ roomEvent.getData().getName());
            Funciones.log("Room Owner : "+ roomEvent.getData().getRoomOwner());
            Funciones.log("Room Max Users : "+ roomEvent.getData().getMaxUsers());
        }

        // On failure onRoomCreated(null) is called before onError, so the controller sees the null
        // room id first.
        if(roomEvent.getResult() == WarpResponseResultCode.SUCCESS){
            callBack.onRoomCreated(roomEvent.getData().getId());
        }else{
            callBack.onRoomCreated(null);
            callBack.onError(Byte.toString(roomEvent.getResult()), Funciones.parseErrorAppWarp(roomEvent.getResult()));
        }

    }

    @Override
    public void onGetOnlineUsersDone(AllUsersEvent allUsersEvent) {
        Funciones.log("onGetOnlineUsersDone :" + Funciones.parseErrorAppWarp(allUsersEvent.getResult()));
        if(allUsersEvent.getResult() == WarpResponseResultCode.SUCCESS){
           // On success the whole event is passed on; on failure onError comes before
           // onGetOnlineUsers(null), the reverse of the order used for room creation.
           callBack.onGetOnlineUsers(allUsersEvent);
        }else{
            callBack.onError(Byte.toString(allUsersEvent.getResult()), Funciones.parseErrorAppWarp(allUsersEvent.getResult()));
            callBack.onGetOnlineUsers(null);
        }
    }

    @Override
    public void onGetLiveUserInfoDone(LiveUserInfoEvent liveUserInfoEvent) {
        Funciones.log("onGetLiveUserInfoDone :" + Funciones.parseErrorAppWarp(liveUserInfoEvent.getResult()));
        if(liveUserInfoEvent.getResult() == WarpResponseResultCode.SUCCESS){
            // Builds the location text as "the lobby" or "room id" followed directly by the id,
            // e.g. id 42 gives "room id42".
            String location = liveUserInfoEvent.isLocationLobby()? "the lobby" : "room id" + liveUserInfoEvent.getLocationId();
            Funciones.log("User "+ liveUserInfoEvent.getName()+" is at "+location);
            Funciones.log("username :" + liveUserInfoEvent.getName());
        }else{
            callBack.onError(Byte.toString(liveUserInfoEvent.getResult()), Funciones.parseErrorAppWarp(liveUserInfoEvent.getResult()));
        }
    }

    @Override
    public void onSetCustomUserDataDone(LiveUserInfoEvent liveUserInfoEvent) {
        Funciones.log("onSetCustomUserDataDone :" + Funciones.parseErrorAppWarp(liveUserInfoEvent.getResult()));
        if(liveUserInfoEvent.getResult() == WarpResponseResultCode.SUCCESS){
            Funciones.log("Name :" + liveUserInfoEvent.getName());
            Funciones.log("custom Data :" + liveUserInfoEvent.getCustomData());
            Funciones.log("Location Lobby :" + liveUserInfoEvent.isLocationLobby());
            // Custom data is logged a second time through an explicit toString call.
            Funciones.log("custom Data :" + liveUserInfoEvent.getCustomData().toString());
        }else{
            callBack.onError(Byte.toString(liveUserInfoEvent.getResult()), Funciones.parseErrorAppWarp(liveUserInfoEvent.getResult()));
        }
    }

    @Override
    public void onGetMatchedRoomsDone(MatchedRoomsEvent matchedRoomsEvent) {
        Funciones.log("onGetMatchedRoomsDone :" + Funciones.parseErrorAppWarp(matchedRoomsEvent.getResult()));
        if(matchedRoomsEvent.getResult() == WarpResponseResultCode.SUCCESS){
            for(int i=0; i < matchedRoomsEvent.getRoomsData().length; i++){
                Funciones.log("RoomId : "+ matchedRoomsEvent.getRoomsData()[i].getId());
                Funciones.log("Room Name : "+ matchedRoomsEvent.getRoomsData()[i].getName());
                Funciones.log("Room Owner : "+ matchedRoomsEvent.getRoomsData()[i].getRoomOwner());
                Funciones.log("Room Max Users : "+ matchedRoomsEvent.getRoomsData()[i].getMaxUsers());
            }
        }

        if(matchedRoomsEvent.getResult() == WarpResponseResultCode.SUCCESS){
            // On success the whole event is passed on; on failure onRoomsSearched(null) runs
            // before onError.
            callBack.onRoomsSearched(matchedRoomsEvent);
        }else{
            callBack.onRoomsSearched(null);
            callBack.onError(Byte.toString(matchedRoomsEvent.getResult()), Funciones.parseErrorAppWarp(matchedRoomsEvent.getResult()));
        }
    }

    @Override
    public void onGetOnlineUsersCountDone(AllUsersEvent allUsersEvent) {
        // The count is logged before the result is checked, so a failed event still logs whatever
        // count it carries.
        Funciones.log("Users Count :" + allUsersEvent.getUsersCount());
        if(allUsersEvent.getResult() != WarpResponseResultCode.SUCCESS){
            callBack.onError(Byte.toString(allUsersEvent.getResult()), Funciones.parseErrorAppWarp(allUsersEvent.getResult()));
        }


    }

    @Override
    public void onGetAllRoomsCountDone(AllRoomsEvent allRoomsEvent) {
        // Only a failure is reported to the controller; a successful count is just logged.
        Funciones.log("Rooms Count :" + allRoomsEvent.getRoomsCount());
        if(allRoomsEvent.getResult() != WarpResponseResultCode.SUCCESS){
            callBack.onError(Byte.toString(allRoomsEvent.getResult()), Funciones.parseErrorAppWarp(allRoomsEvent.getResult()));
        }
    }

    @Override
    public void onGetUserStatusDone(LiveUserInfoEvent liveUserInfoEvent) {
        Funciones.log("onGetUserStatusDone :" + Funciones.parseErrorAppWarp(liveUserInfoEvent.getResult()));
 
        Funciones.log("Status :" +liveUserInfoEvent.isActive());

        // The status is logged whatever the result; only a failure reaches the controller.
        if(liveUserInfoEvent.getResult() != WarpResponseResultCode.SUCCESS){
            callBack.onError(Byte.toString(liveUserInfoEvent.getResult()), Funciones.parseErrorAppWarp(liveUserInfoEvent.getResult()));
        }
    }
}

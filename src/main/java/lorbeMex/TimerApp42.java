/*
 * Runs a server-side App42 timer that waits for players. It creates or updates the timer, starts
 * it for this user and records its end time. It then polls until the timer is inactive or the
 * server clock passes that end time, and finally cancels and deletes it. Each step starts the next
 * from its success callback, and every onException is empty, so any failure ends the chain
 * silently.
 */
package lorbeMex;

import android.content.Context;

import com.shephertz.app42.paas.sdk.android.App42API;
import com.shephertz.app42.paas.sdk.android.App42CallBack;
import com.shephertz.app42.paas.sdk.android.timer.Timer;
import com.shephertz.app42.paas.sdk.android.timer.TimerService;

import java.util.Date;

import utils.Vars;

public class TimerApp42 {

    private static final String NOMBRE_TIMER = "ESPERANDO_JUGADORES";
    /**
     * Duration given to createOrUpdateTimer, in whatever unit the timer service expects.
     */
    private static final int TIEMPO_ESPERA_JUGADORES = 10;
    private Context context;
    private String userName;
    /**
     * End time of the started timer, set by startTimerEsperaPlayers and compared in getTimerTime.
     * getTimerTime must not run before it is set, or after(null) throws.
     */
    private Date endTimeWait;
    private TimerService timerService;

    public TimerApp42(Context context,String userName){
        this.context = context;
        this.userName = userName;
        // The SDK is initialised before the timer service is built from it.
        App42API.initialize(this.context, Vars.APIKEY, Vars.SECRETKEY);
        timerService = App42API.buildTimerService();
    }

    public void connectTimerEsperaPlayers(){
        timerService.createOrUpdateTimer(NOMBRE_TIMER,TIEMPO_ESPERA_JUGADORES,new App42CallBack() {
            public void onSuccess(Object response) {
                startTimerEsperaPlayers();

            }
            public void onException(Exception ex) {
            }
        });
    }

    public void startTimerEsperaPlayers(){

        timerService.startTimer(NOMBRE_TIMER, userName, new App42CallBack() {

            public void onSuccess(Object response) {
                Timer timerObj = (Timer) response;
                endTimeWait = timerObj.getEndTime();


                checkTimer();


            }
            public void onException(Exception ex) {
            }
        });
    }

    public void checkTimer(){
        timerService.isTimerActive(NOMBRE_TIMER, userName, new App42CallBack() {

            public void onSuccess(Object response) {
                Timer isTimerActiveObj = (Timer) response;
                // An inactive timer goes straight to cancel; an active one moves on to polling the
                // server time.
                if(!isTimerActiveObj.isTimerActive)
                    cancelTimer();
                else
                    getTimerTime();


            }
            public void onException(Exception ex) {
            }
        });
    }

    public void getTimerTime(){
        timerService.getCurrentTime(new App42CallBack() {

            public void onSuccess(Object response) {
                Timer timerObj = (Timer) response;
                Date currentTime = timerObj.getCurrentTime();
                // Each reply either ends the wait by cancelling or asks the server for its time
                // again, with no pause between requests.
                if(currentTime.after(endTimeWait))
                    cancelTimer();
                else
                    getTimerTime();

            }
            public void onException(Exception ex) {
            }
        });
    }

    public void cancelTimer(){
        timerService.cancelTimer(NOMBRE_TIMER, userName, new App42CallBack() {

            public void onSuccess(Object response) {
                // Deletion follows only a successful cancel.
                deleteTimer();


            }
            public void onException(Exception ex) {
            }
        });
    }

    public void deleteTimer(){
        timerService.deleteTimer(NOMBRE_TIMER, new App42CallBack() {
            public void onSuccess(Object response) {
            }
            public void onException(Exception ex) {
            }
        });
    }



}

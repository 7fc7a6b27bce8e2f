// Stand-in for the Shephertz App42 PaaS SDK (not available here): timers kept in memory, on the clock of this
// device; every answer is posted to the main looper.
package com.shephertz.app42.paas.sdk.android.timer;

import android.os.Handler;
import android.os.Looper;

import com.shephertz.app42.paas.sdk.android.App42CallBack;
import com.shephertz.app42.paas.sdk.android.App42Exception;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TimerService {

    private static final Map<String, Long> duraciones = new HashMap<>();   // timer name -> seconds
    private static final Map<String, Long> finales = new HashMap<>();      // "name/user" -> end time (ms)

    public static void reset() {
        duraciones.clear();
        finales.clear();
    }

    private static void responder(App42CallBack callBack, Object respuesta) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (respuesta instanceof Exception)
                callBack.onException((Exception) respuesta);
            else
                callBack.onSuccess(respuesta);
        });
    }

    private static App42Exception noExiste(String nombre) {
        return new App42Exception("Timer '" + nombre + "' does not exist.", 404, 4500);
    }

    public void createOrUpdateTimer(String nombre, long segundos, App42CallBack callBack) {
        duraciones.put(nombre, segundos);
        responder(callBack, new Timer(false, null, new Date()));
    }

    public void startTimer(String nombre, String usuario, App42CallBack callBack) {
        Long segundos = duraciones.get(nombre);
        if (segundos == null) {
            responder(callBack, noExiste(nombre));
            return;
        }
        long fin = System.currentTimeMillis() + segundos * 1000;
        finales.put(nombre + "/" + usuario, fin);
        responder(callBack, new Timer(true, new Date(fin), new Date()));
    }

    public void isTimerActive(String nombre, String usuario, App42CallBack callBack) {
        Long fin = finales.get(nombre + "/" + usuario);
        if (fin == null) {
            responder(callBack, noExiste(nombre));
            return;
        }
        responder(callBack, new Timer(System.currentTimeMillis() < fin, new Date(fin), new Date()));
    }

    public void getCurrentTime(App42CallBack callBack) {
        responder(callBack, new Timer(false, null, new Date()));
    }

    public void cancelTimer(String nombre, String usuario, App42CallBack callBack) {
        responder(callBack, finales.remove(nombre + "/" + usuario) != null ? new Timer(false, null, new Date()) : noExiste(nombre));
    }

    public void deleteTimer(String nombre, App42CallBack callBack) {
        finales.keySet().removeIf(clave -> clave.startsWith(nombre + "/"));
        responder(callBack, duraciones.remove(nombre) != null ? new Timer(false, null, new Date()) : noExiste(nombre));
    }
}

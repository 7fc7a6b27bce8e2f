/*
 * Returns Funciones.isNetworkAvailable for the context, unchanged.
 */
package utils;

import android.content.Context;

public class ConeccionTipo {

    public static boolean isConnectedFast(Context context) {
        return Funciones.isNetworkAvailable(context);
    }
}

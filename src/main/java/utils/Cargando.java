/*
 * Wraps one lazily made, non-cancellable ProgressDialog that can be shown with a new message and
 * hidden any number of times.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialogo modal de carga.
 */
public class Cargando {

    private Context context;
    private ProgressDialog dialog;

    public Cargando(Context context) {
        this.context = context;
    }

    public void mostrarCargando(String mensaje) {
        // The dialog is created on the first show and reused, so later calls only change the
        // message and never stack dialogs.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        dialog.setMessage(mensaje);
        if (!dialog.isShowing())
            dialog.show();
    }

    public void ocultarCargando() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}

package utils;

/**
 * Mensaje recibido en una notificacion (JSON descifrado).
 */
public class MensajeNotificacion {

    private String t;

    public MensajeNotificacion() {
    }

    public String getT() {
        return t;
    }

    public void logNotificacion() {
        Funciones.log("MensajeNotificacion: t=" + t);
    }
}

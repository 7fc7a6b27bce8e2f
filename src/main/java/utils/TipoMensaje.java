/*
 * Fixed set of five message type constants, in declared order.
 */
package utils;

public enum TipoMensaje {
    NOTIFICACION, AMIGO, MONEDAS, OFERTA, PREMIO
}

/*
 * Three online play modes as plain constants, with no fields or behavior.
 */
package braraVik.utils;

public enum ModoJuegoOnline {
    MULTIJUGADOR_ONLINE,
    JUEGO_ONLINE_CON_AMIGOS,
    TORNEO_ONLINE
}

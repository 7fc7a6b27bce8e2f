/*
 * Game modes, with the number of bazas each requires and the points each awards.
 */
package braraVik.modelo.objetos;

public enum ModoJuego {
    SOLO, TALSATRO, QUINTOLA, NADA;

    /**
     * Only QUINTOLA (5) and TALSATRO (4) require a baza count; SOLO and NADA give 0.
     */
    public static int getBazasDeModoJuego(ModoJuego modo) {

        switch (modo) {
        case QUINTOLA:
            return 5;
        case TALSATRO:
            return 4;
        default:
            return 0;

        }

    }

    /**
     * Equipo.ganadorPartida adds these same values.
     */
    public static int getPuntosDeModoJuego(ModoJuego modo) {

        switch (modo) {
        case QUINTOLA:
            return 5;
        case TALSATRO:
            return 4;
        case SOLO:
            return 2;
        case NADA:
            return 1;
        default:
            return 0;

        }

    }
}

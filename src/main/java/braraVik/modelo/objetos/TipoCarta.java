/*
 * Card ranks with their point values. BarajaTalsatro's value cycle 11, 10, 4, 3, 2 follows this
 * declared order.
 */
package braraVik.modelo.objetos;

public enum TipoCarta {
    AS, TRES, REY, CABALLO, SOTA;

    public static int getPuntuacion(TipoCarta carta) {

        switch (carta) {
        case AS:
            return 11;
        case TRES:
            return 10;
        case REY:
            return 4;
        case CABALLO:
            return 3;
        case SOTA:
            return 2;
        default:
            return 0;

        }

    }

}

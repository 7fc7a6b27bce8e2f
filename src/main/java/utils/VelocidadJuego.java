/*
 * Defines three game speeds and turns each animation's base duration, given in ms for the fastest
 * speed, into the duration for a chosen speed through one shared scaling helper.
 */
package utils;

/**
 * Velocidades del juego y duracion (ms) de cada animacion.
 */
public enum VelocidadJuego {
    LENTA, NORMAL, RAPIDA;

    /**
     * LENTA doubles the base, NORMAL takes 3/2 of it, and RAPIDA falls to the default and keeps
     * it; for example, base 300 gives 600, 450 and 300 ms. A null velocidad throws
     * NullPointerException at the switch.
     */
    private static long duracion(VelocidadJuego velocidad, long rapida) {
        switch (velocidad) {
            case LENTA:
                return rapida * 2;
            case NORMAL:
                // Multiplying before dividing keeps precision in integer arithmetic: 150 * 3 / 2
                // is 225, while 150 * (3 / 2) would give 150.
                return rapida * 3 / 2;
            default:
                return rapida;
        }
    }

    public static long getVelocidadMoverCartaATapete(VelocidadJuego velocidad) {
        return duracion(velocidad, 300);
    }

    public static long getVelocidadCartaFueraPantalla(VelocidadJuego velocidad) {
        return duracion(velocidad, 300);
    }

    public static long getVelocidadRepartoCartas(VelocidadJuego velocidad) {
        return duracion(velocidad, 150);
    }

    public static long getVelocidadCartaJugada(VelocidadJuego velocidad) {
        return duracion(velocidad, 300);
    }

    public static long getVelocidadRecogerCarta(VelocidadJuego velocidad) {
        return duracion(velocidad, 400);
    }

    public static long getVelocidadCartelDeApuesta(VelocidadJuego velocidad) {
        return duracion(velocidad, 1000);
    }

    public static long getVelocidadJugadorTurno(VelocidadJuego velocidad) {
        return duracion(velocidad, 500);
    }

    public static long getVelocidadCartaIncorrecta(VelocidadJuego velocidad) {
        return duracion(velocidad, 200);
    }

    public static long getVelocidadAnimacionPuntos(VelocidadJuego velocidad) {
        return duracion(velocidad, 500);
    }

    public static long getVelocidadAnimacionFinPartidaPuntos(VelocidadJuego velocidad) {
        return duracion(velocidad, 1000);
    }
}

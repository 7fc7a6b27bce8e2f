package es.miroro.sieteymediacontroller.modelo.objetos;

//Estado de la partida
public enum EstadoJuego {

    /**
     * Solo se entra aqui al empezar el juego, desputes ya no habrá mas
     */
    PREPARADOPARAEMPEZAR,
    /**
     * Cuando se crea el juego, se crea una carta para banca y se repartne dos para le jugador, y se sube objeto mesa
     */
    INICIADO,
    /**
     * Mano terminada, habra habido puntos para los jugadores
     */
    FINALIZADAMANO,
    /**
     * Caso al que entraremos a final de juego, y donde se habilitará el boton de nuevo juego
     */
    FINALIZADAPARTIDA,
    /**
     * Caso al que entraremos a final mano, si empieza en parado para empezar
     */
    NUEVAMANO,
    /**
     * Caso al que entraremos a nueva partida, se deberá resetear banca y jugador, y ese de vuelta a nueva mano
     */
    NUEVAPARTIDA,
    /**
     * Caso donde estamos preparados para soltar un nuevo juego, pero sin hacerlo, lo paramos aqui
     */
    FINALIZADOJUEGO,
    /**
     * Caso en que creamos nuevo juego, se deberá limpiar partida y jugador, y dejarlo limpio y preparado para empezar
     */
    NUEVOJUEGO
}

/*
 * Callback contract for following a card game from the dealer's side. It covers dealing (with the
 * trump card shown), mode selection, each card thrown with whose turn follows, the start and end
 * of each trick, match results with scores and mode, and the end of the whole game. It also covers
 * per-turn prompts such as an invalid card, asking for a card, songs and free-text player
 * messages.
 */
package braraVik.controlador;

import braraVik.modelo.ia.Jugador;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;

import java.util.ArrayList;

public interface CrupierListener {
    public void repartirCartas(ArrayList<Jugador> jugadores, Carta cartaPalo);
    public void seleccionarModoDeJuego(Jugador jugadorModo, ModoJuego modo,Jugador jugadorPincha, EstadoJuego estado);
    public void jugadorTiraCarta(Jugador jugadorTira, Carta carta,Jugador jugadorTurno);
    public void comienzaMano(Jugador jugadorTurno);
    public void finalizadaMano(Jugador jugadorTurno);
    public void finPartida(ArrayList<Equipo> equipos, Equipo equipoGanador,int puntosEquipo1, ModoJuego modo);
    public void finJuego(ArrayList<Equipo> equipos);
    public void equipoGanador(String nombre);
    public void cartaElegidaIncorrecta(Jugador jugadorTurno, Carta carta);
    public void elegirCarta(Jugador jugadorTurno);
    public void turnoDelJugador(Jugador jugadorTurno);
    /**
     * Reports the player who sings, the points announced and the suit of the pair.
     */
    public void jugadorCanta(Jugador j2, int nPuntos, PaloCarta paloCarta);
    public void jugadorHabla(String mensaje);
    public void jugadorSeleccionaModo(Jugador jugador,ModoJuego modo);
}

/*
 * Game-model events carrying the same data as the matching CrupierListener callbacks. They cover
 * players initialised with the trump card, a card thrown with the next turn, trick start and end,
 * match and game end, mode selection and a player's song. Unlike the dealer contract, it has no
 * prompts or messaging callbacks.
 */
package braraVik.modelo;

import braraVik.modelo.ia.Jugador;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.EstadoJuego;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;

import java.util.ArrayList;

public interface TalsatroListener {

    public void jugadoresInicializados(ArrayList<Jugador> jugadores, Carta cartaTriunfo);
    public void tiraCarta(Jugador jugadorTira, Carta carta, Jugador jugadorTurno);
    public void iniciarMano(Jugador jugadorTurno);
    public void finalizadaMano(Jugador jugadorTurno);
    public void finPartida(ArrayList<Equipo> equipos, Equipo equipoGanador, int puntosEquipo1, ModoJuego modo);
    public void finJuego(ArrayList<Equipo> equipos);
    public void seleccionarModo(Jugador jugadorModo, ModoJuego modo, Jugador jugadorPincha, EstadoJuego estado);
    public void jugadorCanta(Jugador j2, int nPuntos, PaloCarta paloCarta);
}

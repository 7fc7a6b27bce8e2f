/*
 * A human-controlled Jugador: the name also serves as userId, setCarta adds dealt cards to the
 * inherited baraja, and the decision hooks give fixed answers: no cuarenta, no veinte, not a CPU.
 */
package braraVik.modelo.ia;

import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;

import java.util.ArrayList;

public class Persona extends Jugador {
	public Persona(String n) {
		Nombre = n;
		yoJuego = true;
		userId = n;
	}

	public void setCarta(Carta c) {
		baraja.setCarta(c);
	}

	@Override
	public Carta calcularTirada(ArrayList<Carta> manoMesa, PaloCarta palo,
			ArrayList<Carta> cartasJugada, ModoJuego modo) {
		// Takes the first entry of cartasJugada and ignores the table, palo and mode; an empty
		// list throws IndexOutOfBoundsException.
		return cartasJugada.get(0);
	}

	@Override
	public boolean comprobarCuarenta(PaloCarta p) {
		return false;
	}

	@Override
	public PaloCarta comprobarVeinte(PaloCarta p) {
		return null;
	}

	@Override
	public boolean soyCPU() {
		return false;
	}
}

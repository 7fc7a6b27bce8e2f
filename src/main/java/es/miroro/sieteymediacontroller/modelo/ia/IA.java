package es.miroro.sieteymediacontroller.modelo.ia;

import es.miroro.sieteymediacontroller.modelo.objetos.BarajaJugador;
import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.PaloCarta;

import java.util.ArrayList;

/**
 * Stateless static helpers; every call receives the hand to inspect as barajaJugador.
 */
public class IA {

    /**
     * An empty barajaJugada means leading the trick. A single card in hand is returned in either
     * case.
     */
    public static Carta calcularTirada(BarajaJugador barajaJugador, ArrayList<Carta> barajaJugada, PaloCarta paloJugado, ArrayList<Carta> barajaUsadaEnPartida) {
        int numeroCartas = barajaJugador.getNumeroCartas();
        if (barajaJugada.isEmpty()) {
            // Con una sola carta no hay alternativa
            if (numeroCartas == 1) return barajaJugador.getCarta(0);
            return elegirPrimeraCarta(barajaJugador, paloJugado, barajaUsadaEnPartida);
        } else { // Hay una primera carta en el array
            // Con una sola carta no hay alternativa
            if (numeroCartas == 1) return barajaJugador.getCarta(0);
            // Pido a elegirCarta que me proporcione la que debo jugar
            return elegirCarta(barajaJugador, paloJugado, barajaUsadaEnPartida, barajaJugada);
        }
    }

    // Devuelve la carta de menor puntuación de la baraja
    public static Carta buscarPaloBajoPaloJuego(BarajaJugador barajaJugador) {
        // barajaJugador must hold at least one card, since card 0 is read before the loop. Ties
        // keep the earliest card.
        Carta carta = barajaJugador.getCarta(0);
        for (int i = 0; i < barajaJugador.getNumeroCartas(); i++) {
            if (carta.getPuntuacion() > barajaJugador.getCarta(i).getPuntuacion()) {
                carta = barajaJugador.getCarta(i);
            }
        }
        return carta;
    }

    // Devuelve la carta más alta del palo indicado, o null si no hay ese palo
    public static Carta algunPalo(BarajaJugador barajaJugador, PaloCarta c) {
        // Null when no card of palo c is held; equal highest scores keep the first found.
        Carta carta = null;
        for (int i = 0; i < barajaJugador.getNumeroCartas(); i++) {
            if (barajaJugador.getCarta(i).getPalo().equals(c)) {
                // Tenemos el palo Y tenemos ya carta en la baraja
                if (carta != null) {
                    if (carta.getPuntuacion() < barajaJugador.getCarta(i).getPuntuacion()) {
                        carta = barajaJugador.getCarta(i);
                    }
                } else {
                    carta = barajaJugador.getCarta(i);
                }
            }
        }
        return carta;
    }

    /**
     * Buscar la carta más alta del palo indicado, en mi baraja o en la lista dada
     * @param c             el Palo
     * @param barajaJugador mi baraja
     * @param barajaJugada  la lista donde buscar; si es null se busca en mi baraja
     * @return la carta, o null si no es del palo
     */
    public static Carta buscarPaloAlto(BarajaJugador barajaJugador, PaloCarta c, ArrayList<Carta> barajaJugada) {
        // A null barajaJugada needs a non-empty hand. An empty barajaJugada falls through to the
        // single-card branch, where get(0) throws.
        Carta carta = null;
        // Inicializo con la primera carta ya que hay posibilidad de que tenga cartas de distinto palo
        // ó que tenga todas iguales.
        if (barajaJugada == null) {
            carta = barajaJugador.getCarta(0);
            for (int i = 0; i < barajaJugador.getNumeroCartas(); i++) {
                if (barajaJugador.getCarta(i).getPalo().equals(c)) {
                    if (carta.getPalo().equals(c)) {  // Ya es del palo
                        if (carta.getPuntuacion() < barajaJugador.getCarta(i).getPuntuacion())
                            carta = barajaJugador.getCarta(i);
                    } else {        // Aún no es del palo, lo inicializo
                        carta = barajaJugador.getCarta(i);
                    }
                }
            }
        } else if (barajaJugada.size() > 1) { // Primera puntuación para comparar
            carta = barajaJugada.get(0);
            for (int i = 0; i < barajaJugada.size(); i++) {
                if (barajaJugada.get(i).getPalo().equals(c)) {
                    if (carta.getPalo().equals(c)) {
                        if (carta.getPuntuacion() < barajaJugada.get(i).getPuntuacion())
                            carta = barajaJugada.get(i);
                    } else {
                        carta = barajaJugada.get(i);
                    }
                }
            }
        } else { // Si solo queda una carta compruebo si es del palo
            if  (barajaJugada.get(0).getPalo().equals(c)) {
                carta = barajaJugada.get(0);
            } else carta = null;
        }

        // The start card may still be of another palo when none matched, so it is cleared here.
        if (carta!=null)
            // Devuelve null si la carta hallada no es del palo
            if (!carta.getPalo().equals(c)) {
                carta = null;
            }
        return carta;

    }

    /**
     * @param c      PaloCarta de la baraja
     * @param baraja baraja
     * @return Carta
     */
    public static Carta BuscarLoSalido(PaloCarta c, ArrayList<Carta> baraja) {
        // numeroAnterior starts at 0, so only cards of palo c scoring above 0 qualify. Null if
        // none; ties keep the first.
        Carta carta = null;
        int tamano = baraja.size();
        float numeroAnterior = 0;

        // Siempre será la más alta del palo en la baraja
        for (int i = 0; i < tamano; i++) {
            if ((baraja.get(i).getPalo().equals(c)) && (numeroAnterior < baraja.get(i).getPuntuacion())) {
                carta = baraja.get(i);
                numeroAnterior = baraja.get(i).getPuntuacion();
            }
        }
        return carta;
    }

    /**
     * True for an empty hand. The loop stops at the first card of another palo.
     */
    public static boolean TodosPalo(BarajaJugador barajaJugador, PaloCarta c) {
        boolean esteEs = false;    // Todos del mismo palo
        boolean todos = true;
        for (int i = 0; i < barajaJugador.getNumeroCartas() && todos; i++) {
            if (!barajaJugador.getCarta(i).getPalo().equals(c))
                todos = false;
        }
        if (todos)
            esteEs = true;
        return esteEs;
    }


    /**
     * Buscar la carta más baja de entre las del mismo palo con puntuación menor que la carta dada.
     *
     * @return la carta
     */
    public static Carta getCartaMasBajaPorEncimaDeCarta (Carta carta, BarajaJugador barajaJugador) {
        ArrayList<Carta> mi_lista = new ArrayList<>();

        for (int i = 0; i < barajaJugador.getNumeroCartas(); i++) {
            // Seleccionar una lista con coincidencia de palos y puntuacion más bajas
            if ((carta.getPalo().equals(barajaJugador.getCarta(i).getPalo())) && (carta.getPuntuacion() > barajaJugador.getCarta(i).getPuntuacion())) {
                mi_lista.add(barajaJugador.getCarta(i));
            }
        }
        // El algoritmo encontrará la más baja
        if (mi_lista.size() > 1) {  // Primera puntuación para comparar
            Carta micarta = mi_lista.get(0);
            for (int i = 1; i < mi_lista.size(); i++) {
                if (mi_lista.get(i).getPuntuacion() < micarta.getPuntuacion()) micarta = mi_lista.get(i);
            }
            return micarta;
        } else if (mi_lista.size() == 1) {
            return mi_lista.get(0);
        }
        return null;
    }

    /**
     * Buscar la carta más alta de entre las del mismo palo con puntuación menor que la carta dada.
     *
     * @return la carta
     */
    public static Carta getCartaMasAltaPorEncimaDeCarta (Carta carta, BarajaJugador barajaJugador) {
        ArrayList<Carta> mi_lista = new ArrayList<>();

        for (int i = 0; i < barajaJugador.getNumeroCartas(); i++) {
            // Seleccionar una lista con coincidencia de palos y puntuacion más bajas
            if ((carta.getPalo().equals(barajaJugador.getCarta(i).getPalo())) && (carta.getPuntuacion() > barajaJugador.getCarta(i).getPuntuacion())) {
                mi_lista.add(barajaJugador.getCarta(i));
            }
        }
        // El algoritmo encontrará la más alta
        if (mi_lista.size() > 1) {  // Primera puntuación para comparar
            Carta micarta = mi_lista.get(0);
            for (int i = 1; i < mi_lista.size(); i++) {
                if (mi_lista.get(i).getPuntuacion() > micarta.getPuntuacion()) micarta = mi_lista.get(i);
            }
            return micarta;
        } else if (mi_lista.size() == 1) {
            return mi_lista.get(0);
        }
        return null;
    }

    // Buscar las cartas del palo de la carta dada con puntuación menor que ella
    public static ArrayList<Carta> getCartasPalo(Carta carta, BarajaJugador barajaJugador) {
        ArrayList<Carta> mi_lista = new ArrayList<>();

        for (int i = 0; i < barajaJugador.getNumeroCartas(); i++) {
            if ((carta.getPalo()).equals(barajaJugador.getCarta(i).getPalo())) {
                if (carta.getPuntuacion() > barajaJugador.getCarta(i).getPuntuacion()) {
                    mi_lista.add(barajaJugador.getCarta(i));
                }
            }
        }
        return mi_lista;
    }

    public static Carta elegirCarta(BarajaJugador barajaJugador, PaloCarta paloJugado, ArrayList<Carta> barajaUsadaEnPartida, ArrayList<Carta> barajaJugada) {
        return null;
    }

    public static Carta elegirPrimeraCarta(BarajaJugador barajaJugador, PaloCarta c, ArrayList<Carta> barajaTirada) {
        return null;
    }

}

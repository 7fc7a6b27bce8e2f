/*
 * Static helpers shared across the game. They cover a bounded random draw, a sleep that keeps the
 * interrupt status, a decimal digit counter, a name lookup over players, and a filter that keeps
 * the cards of a hand outside a given suit. The only state is the shared SecureRandom, and every
 * DameAleatorio call reseeds it.
 */
package braraVik.utils;

import braraVik.modelo.ia.Jugador;
import braraVik.modelo.objetos.BarajaJugador;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.PaloCarta;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;

public class Funciones {
    //region PROPIEDADES
    public static SecureRandom r = new SecureRandom();
    //endregion

    //region OPERACIONES ALEATORIAS
    public static int DameAleatorio(int numberToGet) {
        // The seed is the sum of three millisecond timestamps. nextInt then returns a value from 0
        // to numberToGet - 1, so numberToGet must be positive or nextInt throws
        // IllegalArgumentException.
        Long milis = new Date().getTime();
        Long milis2 = new Date().getTime();
        Long milis3 = new Date().getTime();

        r.setSeed(milis + milis2 + milis3);
        int num = r.nextInt(numberToGet);

        return num;
    }

    public static void dormir(int milis) {
        try {
            Thread.sleep(milis);
        } catch (InterruptedException e) {
            // Restores the interrupted flag cleared by the caught exception, so code further up
            // can still see the interruption.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }
    //endregion

    //region OPERACIONES NUMÉRICAS
    public static int numeroDigitos(int numero) {
        int contador = 0;
        int resto = numero;
        // The do-while runs at least once, so 0 gives 1. For 345 the loop goes 34, 3, 0 and
        // returns 3. The sign is not counted, so -45 gives 2.
        do {
            resto /= 10;
            ++contador;
        } while (resto != 0);

        return contador;
    }

    //region OPERACIONES CON OBJETOS Y MIERDA
    public static Jugador getJugadorByName(String nombre, ArrayList<Jugador> jugadores) {
        // With duplicate names the first match wins, and null comes back when no player has the
        // name.
        for (Jugador jugador : jugadores) {
            if (jugador.getNombre().equals(nombre)) {
                return jugador;
            }
        }

        return null;
    }

    public static ArrayList<Carta> getCartasNoPalo(PaloCarta paloCarta, BarajaJugador barajaJugador) {
        ArrayList<Carta> cartas = new ArrayList<Carta>();

        // Returns a new list in hand order, which is empty when every card is of paloCarta.
        for(int i = 0; i < barajaJugador.getNumeroCartas(); i++){
            if(!barajaJugador.getCarta(i).getPalo().equals(paloCarta)){
                cartas.add(barajaJugador.getCarta(i));
            }
        }

        return cartas;
    }
    //endregion
}

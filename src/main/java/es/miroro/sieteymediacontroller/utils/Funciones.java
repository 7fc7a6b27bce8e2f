package es.miroro.sieteymediacontroller.utils;

import es.miroro.sieteymediacontroller.modelo.ia.Jugador;
import es.miroro.sieteymediacontroller.modelo.objetos.BarajaJugador;
import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.PaloCarta;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;

/**
 * Clase con funciones generales que usaremos en varios sitios
 */
public class Funciones {

    /**
     * Metodo para dar un numero aleatorio entre 0 y bound - 1
     */
    public static int DameAleatorio(int bound) {
        // A new generator is used on each call and seeded from the clock.
        SecureRandom numero = new SecureRandom();
        Long milis = new Date().getTime();
        Long seed = new Date().getTime();
        Long resultado = milis + seed;
        milis = new Date().getTime();
        resultado = resultado + milis;
        numero.setSeed(resultado);
        // bound must be positive, or nextInt throws; a bound of 40 gives 0 to 39.
        return (numero.nextInt(bound));
    }

    /**
     * Para dormir las hebras en milisegundos
     */
    public static void dormir(int milisegundos) {
        try {
            Thread.sleep(milisegundos);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the sleep ends early.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }
    

    
    /**
     * Cuenta las cifras decimales de un numero (0 tiene 1 cifra)
     */
    public static int numeroDigitos(int numero) {
    	int c = 0;
    	// do-while makes 0 count as one digit. For example, 305 becomes 30, then 3, then 0, which
    	// gives 3. For -42 it gives 2, because the sign is not counted.
    	do {
    		numero = numero / 10;
    		c++;
    	} while(numero!=0);
    	return c;
    }

    /**
     * Para encontrar un jugador y devolverlo por su name
     */
    public static Jugador getJugadorByName(String name, ArrayList<Jugador> jugadores)
    {
        // Returns the first exact, case-sensitive match, or null if none matches.
        for(Jugador jugador : jugadores)
            if(jugador.getNombre().equals(name))
                return jugador;

        return null;
    }

    /**
     * Devuelve las cartas de la baraja que no son del palo dado
     */
    public static ArrayList<Carta> getCartasNoPalo(PaloCarta palo, BarajaJugador mazoDorso)
    {
        // A new list in deck order; the cards themselves are shared, not copied.
        ArrayList<Carta> cartas = new ArrayList<Carta>();
        for(int id=0; id < mazoDorso.getNumeroCartas(); id++)
            if(!mazoDorso.getCarta(id).getPalo().equals(palo))
                cartas.add(mazoDorso.getCarta(id));

        return cartas;
    }
}

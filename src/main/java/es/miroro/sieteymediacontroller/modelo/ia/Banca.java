package es.miroro.sieteymediacontroller.modelo.ia;

import es.miroro.sieteymediacontroller.modelo.objetos.Carta;
import es.miroro.sieteymediacontroller.modelo.objetos.PaloCarta;

import java.util.ArrayList;

/**
 * CPU-driven player; the name passed in also becomes its userId, and soyCPU answers true.
 */
public class Banca extends Jugador {

    public Banca(String nombreBanca) {
        super();
        this.Nombre = nombreBanca;
        this.userId = nombreBanca;
        this.yoJuego = true;
    }

    /**
     * An empty barajaJugada means this player leads the trick. With a single card in hand that
     * card is returned in both cases, whatever its palo.
     */
    @Override
    public Carta calcularTirada(ArrayList<Carta> barajaJugada, PaloCarta paloJugado, ArrayList<Carta> barajaUsadaEnPartida) {
        int numeroCartas = baraja.getNumeroCartas();
        if (barajaJugada.isEmpty()) {
            // Con una sola carta no hay alternativa
            if (numeroCartas == 1) return baraja.getCarta(0);
            return elegirPrimeraCarta(paloJugado, barajaUsadaEnPartida);
        } else { // Hay una primera carta en el array
            // Con una sola carta no hay alternativa
            if (numeroCartas == 1) return baraja.getCarta(0);
            // Pido a elegirCarta que me proporcione la que debo jugar
            return elegirCarta(paloJugado,barajaUsadaEnPartida, barajaJugada);
        }
    }

    public Carta elegirPrimeraCarta(PaloCarta c, ArrayList<Carta> barajaTirada) {
        return new Carta();
    }

    // Devuelve la carta de menor puntuación de mi baraja
    public Carta buscarPaloBajoPaloJuego() {
        // The hand must hold at least one card, because card 0 is read before the loop. The strict
        // comparison keeps the earliest of equal lowest scores.
        Carta carta = baraja.getCarta(0);
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (carta.getPuntuacion() > baraja.getCarta(i).getPuntuacion()) {
                carta = baraja.getCarta(i);
            }
        }
        return carta;
    }

    // Devuelve la carta más alta del palo indicado, o null si no tengo ese palo
    public Carta algunPalo(PaloCarta c) {
        // Stays null until a card of palo c is seen; among equal highest scores the first one
        // found is kept.
        Carta carta = null;
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (baraja.getCarta(i).getPalo().equals(c)) {
                // Tenemos el palo Y tenemos ya carta en la baraja
                if (carta != null) {
                    if (carta.getPuntuacion() < baraja.getCarta(i).getPuntuacion()) {
                        carta = baraja.getCarta(i);
                    }
                } else {
                    carta = baraja.getCarta(i);
                }
            }
        }
        return carta;
    }

    /**
     * Buscar la carta más alta del palo indicado, en mi baraja o en la lista dada
     * @param c el palo buscado
     * @param barajaJugada la lista donde buscar; si es null se busca en mi baraja
     * @return la carta encontrada, o null si no es del palo
     */
    public Carta buscarPaloAlto(PaloCarta c, ArrayList<Carta> barajaJugada) {
        // With barajaJugada null the hand must not be empty. An empty barajaJugada reaches the
        // single-card branch and get(0) throws.
        Carta carta = null;
        // Inicializo con la primera carta ya que hay posibilidad de que tenga cartas de distinto palo
        // ó que tenga todas iguales.
        if (barajaJugada == null) {
            carta = baraja.getCarta(0);
            for (int i = 0; i < baraja.getNumeroCartas(); i++) {
                if (baraja.getCarta(i).getPalo().equals(c)) {
                    if (carta.getPalo().equals(c)) {  // Ya es del palo
                        if (carta.getPuntuacion() < baraja.getCarta(i).getPuntuacion()) carta = baraja.getCarta(i);
                    } else {        // Aún no es del palo, lo inicializo
                        carta = baraja.getCarta(i);
                    }
                }
            }

        } else if (barajaJugada.size() > 1) { // Primera puntuación para comparar
            // The start card may be of another palo; it is replaced by the first card of palo c
            // found, then only by higher ones.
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
               // A list of exactly one card is accepted only if that card is of palo c.
               if  (barajaJugada.get(0).getPalo().equals(c)) {
                   carta = barajaJugada.get(0);
               } else carta = null;
        }
        // If no card of palo c appeared, carta is still the off-palo start card, so it is turned
        // into null here.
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
    public Carta BuscarLoSalido(PaloCarta c, ArrayList<Carta> baraja) {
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
     * Answers true for an empty hand. The loop stops at the first card of another palo.
     */
    public boolean TodosPalo(PaloCarta c) {
        boolean todos = true;
        for (int i = 0; i < baraja.getNumeroCartas() && todos; i++) {
            if (!baraja.getCarta(i).getPalo().equals(c))
                todos = false;
        }
        return todos;
    }


    // ------------------------------------------------------------------------------------------
    //    Recursos para gestionar segun tipos de partido
    //             getCartaConPuntuacionMasAlta (barajadelCPU) <-- CARTA
    //             getCartaConPuntuacionMasBaja (barajadelCPU) <-- CARTA
    //             getCartaMasAltaPorEncimaDeCarta (barajadelCPU, carta ) <-- CARTA
    //             getCartaMasBajaPorEncimaDeCarta (barajadelCPU, carta ) <-- CARTA
    //             getCartasPalo (barajadelCPU, palo) <-- Baraja con solo el palo
    // ------------------------------------------------------------------------------------------

    /**
     * Buscar la carta más baja por encima de la carta que le viene en el mismo palo.
     *
     * @return la carta encontrada
     */
    public Carta getCartaMasBajaPorEncimaDeCarta (Carta carta) {
        ArrayList<Carta> mi_lista = new ArrayList<>();

        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            // Seleccionar una lista con coincidencia de palos y puntuacion más altas
            if ((carta.getPalo().equals(baraja.getCarta(i).getPalo())) && (carta.getPuntuacion() < baraja.getCarta(i).getPuntuacion())) {
                mi_lista.add(baraja.getCarta(i));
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
     * Buscar la carta más alta por encima de la carta que le viene en el mismo palo.
     *
     * @return la carta encontrada
     */
    public Carta getCartaMasAltaPorEncimaDeCarta (Carta carta) {
        ArrayList<Carta> mi_lista = new ArrayList<>();

        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            // Seleccionar una lista con coincidencia de palos y puntuacion más altas
            if ((carta.getPalo().equals(baraja.getCarta(i).getPalo())) && (carta.getPuntuacion() < baraja.getCarta(i).getPuntuacion())) {
                mi_lista.add(baraja.getCarta(i));
            }
        }
        // El algoritmo encontrará la más alta
        if (mi_lista.size() > 1) {  // Primera puntuación para comparar
            Carta mi_carta = mi_lista.get(0);
            for (int i = 1; i < mi_lista.size(); i++) {
                if (mi_lista.get(i).getPuntuacion() > mi_carta.getPuntuacion()) mi_carta = mi_lista.get(i);
            }
            return mi_carta;
        } else if (mi_lista.size() == 1) {
            return mi_lista.get(0);
        }
        return null;
    }

    // Buscar todas las cartas de un palo seleccionado en mi baraja
    public ArrayList<Carta> getCartasPalo(PaloCarta palo) {
        // Returns a new list, empty if no card matches; the hand itself is not changed.
        ArrayList<Carta> mi_lista = new ArrayList<>();

        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (palo.equals(baraja.getCarta(i).getPalo())) {
                mi_lista.add(baraja.getCarta(i));
            }
        }
        return mi_lista;
    }

    // Buscar en la lista de cartas la carta más alta
    public Carta getCartaConPuntuacionMasAlta(ArrayList<Carta> misCartas, PaloCarta palo) {
        // A null palo means no filtering by palo. Null or empty input, or no card of palo, gives
        // null. Equal highest scores keep the first.
        Carta micarta;

        if (misCartas==null) return null;
        else if (misCartas.size()==0) return null;
        else if (misCartas.size()==1) { // Si viene solo una lista con una carta devuelve esa carta
            // Solo devuelve carta si coinciden los palos, si viene null están descartados
            if (palo != null) {
                if (misCartas.get(0).getPalo().equals(palo)) micarta = misCartas.get(0);
                else return null;
            } else micarta = misCartas.get(0);
        } else { // Si viene una lista con varias cartas comparamos las puntuaciones.
            ArrayList<Carta> mi_lista = new ArrayList<>();
            if (palo != null)
                // Se seleccionan solo las cartas del palo indicado, sin modificar el original
                for (Carta carta : misCartas) {
                    if (carta.getPalo().equals(palo)) mi_lista.add(carta);
                }
            else mi_lista = misCartas;
            // With palo null, mi_lista is misCartas itself; it is only read, so the caller's list
            // stays as it was.
            if (mi_lista.size() == 1) return mi_lista.get(0);
            else if (mi_lista.size() > 1) {  // Primera puntuación para comparar
                micarta = mi_lista.get(0);
                for (int i = 1; i < mi_lista.size(); i++) {
                    if (micarta.getPuntuacion() < mi_lista.get(i).getPuntuacion()) micarta = mi_lista.get(i);
                }
            } else return null;
        }
        return micarta;
    }
    // Para buscar en la lista de cartas la carta más baja
    public Carta getCartaConPuntuacionMasBaja(ArrayList<Carta> misCartas, PaloCarta palo) {
        // Mirror of getCartaConPuntuacionMasAlta that keeps the lowest score, with the same null
        // and palo rules.
        Carta micarta;

        if (misCartas==null) return null;
        else if (misCartas.size()==0) return null;
        else if (misCartas.size()==1) { // Si entra solo una lista con una carta devuelve esa carta
            // Solo devuelve carta si coinciden los palos, si viene null están descartados
            if (palo != null) {
                if (misCartas.get(0).getPalo().equals(palo)) micarta = misCartas.get(0);
                else return null;
            } else micarta = misCartas.get(0);
        } else { // Si viene una lista con varias cartas comparamos las puntuaciones.
            ArrayList<Carta> mi_lista = new ArrayList<>();
            if (palo != null)
                // Se selecciona un arraylist solo con los palos seleccionados
                for (Carta carta : misCartas) {
                    if (carta.getPalo().equals(palo)) mi_lista.add(carta);
                }
            else mi_lista = misCartas;
            if (mi_lista.size() == 1) return mi_lista.get(0);
            if (mi_lista.size() > 1) {  // Primera puntuación para comparar
                micarta = mi_lista.get(0);
                for (int i = 1; i < mi_lista.size(); i++) {
                    if (micarta.getPuntuacion() > mi_lista.get(i).getPuntuacion()) micarta = mi_lista.get(i);
                }
            } else return null;
        }
        return micarta;
    }

    /**
     * @return ArrayList con las cartas de mi baraja distintas de un palo
     */
    public ArrayList<Carta> getCartasDistintasDePalo(PaloCarta palo) {
        // Returns a new list of every card whose palo differs from palo; empty if all cards share
        // it.
        ArrayList<Carta> mi_lista = new ArrayList<>();

        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (!baraja.getCarta(i).getPalo().equals(palo)) {
                mi_lista.add(baraja.getCarta(i));
            }
        }
        return mi_lista;
    }

    /**
     * Buscar la carta más alta por encima de la carta que le viene en el mismo palo de entre una lista determinada.
     *
     * @return la carta encontrada
     */
    public Carta getCartaMasAltaPorEncimaDeCartaEnArray (ArrayList<Carta> cartas, Carta carta) {
        ArrayList<Carta> mi_lista = new ArrayList<>();

        for (int i = 0; i < cartas.size(); i++) {
            // Seleccionar una lista con coincidencia de palos y puntuacion más altas
            if ((carta.getPalo().equals(cartas.get(i).getPalo())) && (carta.getPuntuacion() < cartas.get(i).getPuntuacion())) {
                mi_lista.add(cartas.get(i));
            }
        }
        // El algoritmo encontrará la más alta
        if (mi_lista.size() > 1) {  // Primera puntuación para comparar
            Carta mi_carta = mi_lista.get(0);
            for (int i = 1; i < mi_lista.size(); i++) {
                if (mi_lista.get(i).getPuntuacion() > mi_carta.getPuntuacion()) mi_carta = mi_lista.get(i);
            }
            return mi_carta;
        } else if (mi_lista.size() == 1) {
            return mi_lista.get(0);
        }
        return null;
    }

    // Encuentra el conjunto de cartas pendientes de un palo a partir de un array de cartas
    public ArrayList<Carta> getCartasPendientesPaloFromArray(ArrayList<Carta> baraja, PaloCarta palo) {
        // Only cards of palo in baraja are used; cards of other palos are ignored.
        ArrayList<Carta> mi_lista = new ArrayList<>();
        for (int i=0; i<baraja.size(); i++) {
            if (baraja.get(i).getPalo().equals(palo)) mi_lista.add(baraja.get(i));
        }
        // Cartas del palo cuya salida se comprueba
        ArrayList<Carta> barajapendientes = new ArrayList<>();

        // Five candidates of palo. A candidate is matched against cards that have come out by
        // puntuacion only, not by object identity.
        barajapendientes.add(new Carta(1,palo));
        barajapendientes.add(new Carta(2,palo));
        barajapendientes.add(new Carta(3,palo));
        barajapendientes.add(new Carta(10,palo));
        barajapendientes.add(new Carta(11,palo));

        // Se quitan las que ya han salido
        for (int i=0; i<mi_lista.size(); i++) {
            // Each card that has come out removes at most one candidate. The break also stops the
            // scan right after remove shifts the later indices. For example, one used card equal
            // in puntuacion to new Carta(10, palo) leaves four candidates.
            for (int j=0; j<barajapendientes.size(); j++) {
                if (mi_lista.get(i).getPuntuacion()==barajapendientes.get(j).getPuntuacion()) {
                    barajapendientes.remove(j);
                    break;
                }
            }
        }
        return barajapendientes;
    }

    /**
     * Selecciona la carta por defecto como la más alta o más baja según indique el parámetro booleano.
     *
     * @return la carta
     */
    public Carta getCartaSiNull(ArrayList<Carta> mis_cartas, Carta jugada, PaloCarta palo, boolean alta) {
        // A non-null jugada is returned unchanged; otherwise the highest or lowest card of
        // mis_cartas in palo is chosen, with the null rules of those methods.
        if (jugada==null) {
            if (alta) return getCartaConPuntuacionMasAlta(mis_cartas,palo);
            return getCartaConPuntuacionMasBaja(mis_cartas,palo);
        }
        return jugada;
    }

    // Obtener todos mis ases
    public ArrayList<Carta> getAses() {
        ArrayList<Carta> misases = new ArrayList<>();
        for (int i=0; i<baraja.getNumeroCartas(); i++) {
            // Selection is by puntuacion equal to 11 and does not look at palo.
            if (baraja.getCarta(i).getPuntuacion()==11) misases.add(baraja.getCarta(i));
        }
        return misases;
    }

    /**
     * Obtener mi carta más alta pendiente por salir de un palo dado
     * @param barajaUsada cartas ya usadas en la partida
     * @param palo el palo
     * @return carta
     */
    public Carta getMiCartaAltaPendientePorSalirPalo(ArrayList<Carta> barajaUsada, PaloCarta palo) {
        //Se cogen las cartas del palo que han salido
        //Se cogen las cartas que le faltan por salir
        ArrayList<Carta> misPendientesPalo = getCartasPendientesPaloFromArray(barajaUsada, palo);
        // The candidates are already all of one palo, so a null palo skips a second filter.
        Carta carta = getCartaConPuntuacionMasAlta(misPendientesPalo,null);
        // Only the single highest pending card is checked against barajadeBaza, matched through
        // esIgual. A lower pending card of this player still yields null.
        if (esSuCarta(carta)) return carta;
        return null;
    }

    public Carta elegirCarta(PaloCarta paloJugado, ArrayList<Carta> barajaUsadaEnPartida, ArrayList<Carta> barajaJugada) {
        return null;
    }

    @Override
    public boolean soyCPU() {
        return true;
    }
}

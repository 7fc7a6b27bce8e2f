package braraVik.modelo.ia;

import braraVik.modelo.objetos.BarajaJugador;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.utils.Funciones;

import java.util.ArrayList;

public class IA {
    private Equipo eq;
    public IA() {

    }

    /**
     * An empty cartasMesa means this player leads the trick; in either case a one-card hand is
     * returned directly without applying any strategy.
     */
    public static Carta calcularTirada(Equipo eq, BarajaJugador b, ArrayList<Carta> cartasMesa, PaloCarta palo, ArrayList<Carta> cartaJugadas, ModoJuego modo ) {
        int nCartas = b.getNumeroCartas();
        if (cartasMesa.isEmpty()) {
            if (nCartas != 1) {
                return elegirPrimeraCarta(b, palo,cartaJugadas);
            }
            else return b.getCarta(0);
        }
        else {
            if (nCartas != 1) return elegirCarta(b,palo,cartaJugadas,cartasMesa, eq);
            else return b.getCarta(0);
        }
    }

    /**
     * Counts trump cards and cards scored 11 to pick a mode. Examples: five trump give QUINTOLA;
     * four trump with two 11s give QUINTOLA; four trump with one 11 fall through to SOLO; three
     * trump with two 11s give TALSATRO; two trump with two 11s give SOLO.
     */
    public static ModoJuego seJuegaAlgo(BarajaJugador b, PaloCarta palo) {
        int ncartasPalo = 0;
        int ncartasAltas = 0;
        for (int i = 0; i < b.getNumeroCartas(); i++) {
            if (b.getCarta(i).getPalo().equals(palo)) ncartasPalo++;
            // Cards scored 11 are counted in every suit, not only in the trump suit.
            if (b.getCarta(i).getPuntuacion() == 11) ncartasAltas++;
        }
        // Four trump cards with fewer than two 11s do not return here and are judged by the
        // three-or-more rules below.
        if (ncartasPalo == 4) {
            if (ncartasAltas>=2) return ModoJuego.QUINTOLA;
        }
        else if (ncartasPalo == 5) return ModoJuego.QUINTOLA;
        if (ncartasPalo >= 3) {
            if (ncartasAltas >= 2) return ModoJuego.TALSATRO;
            else if(ncartasAltas >= 1) return ModoJuego.SOLO;
            else return ModoJuego.NADA;
        }
        else if (ncartasPalo >= 2) {
            if (ncartasAltas>= 2) return ModoJuego.SOLO;
            return ModoJuego.NADA;
        } else return ModoJuego.NADA;
    }


    /**
     * Looks for a card scored 3 and a card scored 4 of the same suit outside the trump suit. On
     * the first match it sets the team's veinte flag and returns that suit. It returns null when
     * the team already sang or no such pair exists.
     */
    public static PaloCarta comprobarVeinte(PaloCarta palo, BarajaJugador b, Equipo eq_) {
        if (!eq_.cantoVeinte()) {
            for (int i = 0; i < b.getNumeroCartas(); i++) {
                if (b.getCarta(i).getPuntuacion() == 3) {
                    for (int j = 0; j < b.getNumeroCartas(); j++) {
                        if (b.getCarta(j).getPuntuacion() == 4 && b.getCarta(i).getPalo().equals(b.getCarta(j).getPalo())) {
                            if (!b.getCarta(j).getPalo().equals(palo)) {
                                eq_.setVeinte();
                                return b.getCarta(j).getPalo();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same pair search as comprobarVeinte, but the pair must be in the trump suit; a match sets
     * the team's cuarenta flag and returns true.
     */
    public static boolean comprobarCuarenta(PaloCarta palo, BarajaJugador b, Equipo eq_) {
        if (!eq_.cantoCuarenta()) {
            for (int i = 0; i < b.getNumeroCartas(); i++) {
                if (b.getCarta(i).getPuntuacion() == 3) {
                    for (int j = 0; j < b.getNumeroCartas(); j++) {
                        if (b.getCarta(j).getPuntuacion() == 4 && b.getCarta(i).getPalo().equals(b.getCarta(j).getPalo())) {
                            if (b.getCarta(j).getPalo().equals(palo)) {
                                eq_.setCuarenta();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Picks the lead card, preferring a non-trump card scored 11 once cards have been played;
     * otherwise it plays a random card, avoiding trump when the hand has any other suit.
     */
    public static Carta elegirPrimeraCarta(BarajaJugador b, PaloCarta palo, ArrayList<Carta> cartaJugadas) {
        Carta c = null;
        int i = 0;
        if (cartaJugadas.size()  != 0) {
            // The search stops at the first non-trump card scored 11 in hand order.
            while (c == null && i < b.getNumeroCartas()) {
                if (!b.getCarta(i).getPalo().equals(palo))
                    if (b.getCarta(i).getPuntuacion() == 11) c = b.getCarta(i);
                i++;
            }
        } else {
            // On the first trick a random index is drawn; if the card is trump, it is redrawn from
            // the list built by Funciones.getCartasNoPalo until it is not trump. When the whole
            // hand is trump, the first draw stands.
            c = b.getCarta(Funciones.DameAleatorio(b.getNumeroCartas()));
            if (!TodosPalo(b,palo)) {
                ArrayList<Carta> lCartas = Funciones.getCartasNoPalo(palo,b);
                while (c.getPalo().equals(palo)) {
                    c = lCartas.get(Funciones.DameAleatorio(lCartas.size()));
                }
            }
        }
        // Fallback for later tricks when no non-trump 11 was found, using the same random draw as
        // the first-trick branch.
        if (c == null) {
            c = b.getCarta(Funciones.DameAleatorio(b.getNumeroCartas()));
            if (!TodosPalo(b,palo)) {
                ArrayList<Carta> lCartas = Funciones.getCartasNoPalo(palo,b);
                while (c.getPalo().equals(palo)) {
                    c = lCartas.get(Funciones.DameAleatorio(lCartas.size()));
                }
            }
        }
        return c;
    }

    /**
     * Chooses a follow card in priority order: follow the lead suit (first table card), else play
     * trump, else play any card. Within the lead suit, the choice depends on whether a trump on
     * the table belongs to the own team.
     */
    public static Carta elegirCarta(BarajaJugador b, PaloCarta palo, ArrayList<Carta> cartaJugadas, ArrayList<Carta> cartaMesa, Equipo eq) {
        Carta c = null;
        Carta aux1;
        Carta aux2;
        aux1 = buscarPaloAlto(b, cartaMesa.get(0).getPalo(), cartaMesa);
        // PASTILLA
        ArrayList<Carta> aux = getCartasPalo(cartaMesa.get(0),b);
        if (aux.size() > 0) {
            if (aux.size() == 1) {
                c = aux.get(0);
            } else {
                // aux2 is the highest trump already on the table. If eq.isDelEquipo reports it as
                // the team's card, the highest lead-suit card above the lead is played; otherwise
                // the lowest one that still beats it.
                aux2 = buscarPaloAlto(b, palo, cartaMesa);
                if (aux2 != null) {
                    if (eq.isDelEquipo(aux2)) { // Me pasto
                        c = getCartaMasAltaPorEncimaDeCarta(cartaMesa.get(0), b);
                    } else {
                        c = getCartaMasBajaPorEncimaDeCarta(cartaMesa.get(0), b);
                    }
                } else {
                    // With no trump on the table, the highest card above the lead is played.
                    c = getCartaMasAltaPorEncimaDeCarta(cartaMesa.get(0), b);
                }
                if (c == null) { // Ninguna supera a la salida: se sigue el palo con la más baja
                    c = aux.get(0);
                    // Ties on score keep the earlier card in hand order.
                    for (int i = 1; i < aux.size(); i++) {
                        if (aux.get(i).getPuntuacion() < c.getPuntuacion()) c = aux.get(i);
                    }
                }
            }
        }
        // Reached only when no lead-suit card was chosen; c becomes the highest trump held, or
        // null if there is none.
        if (c == null) {
            // SATISFACER EL PALO DE LAPRIMER CARTA TIRADA DE LA PARTIDA
            c = algunPalo(b, palo);

            if (c == null) {
                // With neither a lead-suit card nor trump chosen, a random card from the hand is
                // played.
                int maxNum = b.getNumeroCartas();
                int num;
                ArrayList<Carta> cartas = new ArrayList<>();
                for (int i = 0; i < maxNum; i++) {
                    cartas.add(b.getCarta(i));
                }
                // Carta a TIRAR
                c = b.getCarta(Funciones.DameAleatorio(b.getNumeroCartas()));
                while (c.getPalo().equals(palo)) {
                    num = Funciones.DameAleatorio(maxNum);
                    c = cartas.get(num);
                    if (c.getPalo().equals(palo)) {
                        cartas.remove(num);
                    }
                    maxNum--;
                }
            } else {
                // MATAR SI LLEVA EL HUESO UN RIVAL
                // O PASTAR SI LLEVA EL HUESO UN COMPI
                // FRENAR SI LLEVA EL HUESO UN RIVAL
                aux1 = buscarPaloAlto(b, palo, null);
                // aux1 is the highest trump in hand, which is non-null here because algunPalo
                // found one. aux2 is the highest trump on the table; when aux2 is null, c stays
                // the highest trump in hand.
                aux2 = buscarPaloAlto(b, palo, cartaMesa);
                if (aux2 != null) {
                    // Example: a table trump scored 10 against a hand trump scored 11 gives 11 >
                    // 10, so the 11 is played to beat it.
                    if (aux1.getPuntuacion() > aux2.getPuntuacion()) { // Matar
                        c = aux1;
                    } else { // Pastar
                        // Buscar carta mas baja del juego
                        if (!TodosPalo(b,palo)) {
                            // c still holds a trump here, so the first non-trump card always
                            // replaces it. After that, a team-held table trump keeps the
                            // highest-scored non-trump card; an opponent-held one keeps the
                            // lowest.
                            for (int i = 0; i < b.getNumeroCartas(); i++) {
                                if (!b.getCarta(i).getPalo().equals(palo)) {
                                    if (eq.isDelEquipo(aux2)) { //MATAR, pero solo una carta
                                        // Buscar carta + alta no del palo.
                                        if (c.getPalo().equals(palo)) {
                                            c = b.getCarta(i);
                                        } else if (c.getPuntuacion() < b.getCarta(i).getPuntuacion()) {
                                            c = b.getCarta(i);
                                        }
                                    } else { // Frenar si es SOLO
                                        if (c.getPalo().equals(palo)) {
                                            c = b.getCarta(i);
                                        } else if (c.getPuntuacion() > b.getCarta(i).getPuntuacion()) {
                                            c = b.getCarta(i);
                                        }
                                    }
                                }
                            }
                        } else {
                            // The hand is all trump and cannot beat the table, so the
                            // lowest-scored card is played.
                            c = buscarPaloBajoPaloJuego(b);
                        }
                    }
                }
            }
        }
        return c;
    }

    /**
     * Lowest-scored card in the hand regardless of suit; on ties, the earliest card wins.
     */
    public static Carta buscarPaloBajoPaloJuego(BarajaJugador b) {
        Carta c = b.getCarta(0);
        for (int i = 0; i < b.getNumeroCartas(); i++) {
            if (c.getPuntuacion() > b.getCarta(i).getPuntuacion()) {
                c = b.getCarta(i);
            }
        }
        return c;
    }

    /**
     * Highest-scored card of palo in the hand, or null when the hand has none of that suit.
     */
    public static Carta algunPalo(BarajaJugador b, PaloCarta palo) {
        Carta aux = null;
        for (int i = 0; i < b.getNumeroCartas(); i++) {
            if (b.getCarta(i).getPalo().equals(palo)) {
                if (aux != null) {
                    if (aux.getPuntuacion() < b.getCarta(i).getPuntuacion()) aux = b.getCarta(i);
                } else aux = b.getCarta(i);
            }
        }
        return aux;
    }

    /**
     * Highest-scored card of suit p, searched in the hand when cartas is null and in cartas
     * otherwise. A non-null cartas must hold at least one card, because its first element is read.
     */
    public static Carta buscarPaloAlto(BarajaJugador b, PaloCarta p, ArrayList<Carta> cartas) {
        Carta cAux = null;

        if (cartas == null) {
            cAux = b.getCarta(0);
            for (int i = 0; i < b.getNumeroCartas(); i++) {
                if (b.getCarta(i).getPalo().equals(p)) {
                    if (cAux.getPalo().equals(p)) {
                        if (cAux.getPuntuacion() < b.getCarta(i).getPuntuacion()) {
                            cAux = b.getCarta(i);
                        }
                    } else cAux = b.getCarta(i);
                }
            }
        } else if (cartas.size()>1){
            // The first card seeds the search; it is replaced by the first card of suit p, then by
            // any higher one of that suit.
            cAux = cartas.get(0);
            for (int i = 0; i < cartas.size(); i++) {
                if (cartas.get(i).getPalo().equals(p)) {
                    if (cAux.getPalo().equals(p)) {
                        if (cAux.getPuntuacion() < cartas.get(i).getPuntuacion()) {
                            cAux = cartas.get(i);
                        }
                    } else cAux = cartas.get(i);
                }
            }
        } else {
            // A single-card list yields that card only when it is of suit p.
            if (cartas.get(0).getPalo().equals(p)) {
                cAux = cartas.get(0);
            }
        }
        // The seed can be of another suit when no card of p exists, so it is cleared to make the
        // result null.
        if (cAux!= null && !cAux.getPalo().equals(p)) {
            cAux = null;
        }
        return cAux;
    }

    /**
     * Highest-scored card of palo in cs. Because sol starts at 0 and the comparison is strict, a
     * card scored 0 is never returned; a list whose palo cards all score 0 yields null.
     */
    public static Carta BuscarLoSalido(PaloCarta palo, ArrayList<Carta> cs) {
        Carta res = null;
        int maxSol = cs.size();
        int sol = 0;
        for (int i = 0; i < maxSol; i++) {
            if (cs.get(i).getPalo().equals(palo)) {
                if (sol < cs.get(i).getPuntuacion()) {
                    sol = cs.get(i).getPuntuacion();
                    res = cs.get(i);
                }
            }
        }
        return res;
    }

    /**
     * True when every card in hand is of suit p, and also for an empty hand; the loop stops at the
     * first card of another suit.
     */
    public static boolean TodosPalo (BarajaJugador b, PaloCarta p )
    {
        boolean todos=true;

        for (int i=0;i<b.getNumeroCartas() && todos;i++)
        {
            if (!b.getCarta(i).getPalo().equals(p)) todos=false;
        }
        return todos;
    }

    /**
     * Collects cards of c's suit scoring strictly more than c, then returns the lowest of them, or
     * null when none beats c. Example: a lead scored 2 against hand cards of that suit scored 3,
     * 10 and 11 returns 3.
     */
    public static Carta getCartaMasBajaPorEncimaDeCarta(Carta c, BarajaJugador b) {
        Carta c2;
        ArrayList<Carta> lCartas = new ArrayList<>();
        for (int i = 0; i<  b.getNumeroCartas(); i++) {
            if (c.getPalo().equals(b.getCarta(i).getPalo())) {
                if (c.getPuntuacion() < b.getCarta(i).getPuntuacion()) {
                    lCartas.add(b.getCarta(i));
                }
            }
        }
        if (lCartas.size()>1) {
            c2 = lCartas.get(0);
            for (int i = 1; i < lCartas.size(); i++) {
                if (lCartas.get(i).getPuntuacion() < c2.getPuntuacion()) {
                    c2 = lCartas.get(i);
                }
            }
            return c2;
        } else if (lCartas.size() == 1) {
            return lCartas.get(0);
        }
        return null;
    }
    /**
     * Same filter as getCartaMasBajaPorEncimaDeCarta but returns the highest, so the same example
     * returns 11.
     */
    public static Carta getCartaMasAltaPorEncimaDeCarta(Carta c, BarajaJugador b) {
        Carta c2;
        ArrayList<Carta> lCartas = new ArrayList<>();
        for (int i = 0; i<  b.getNumeroCartas(); i++) {
            if (c.getPalo().equals(b.getCarta(i).getPalo())) {
                if (c.getPuntuacion() < b.getCarta(i).getPuntuacion()) {
                    lCartas.add(b.getCarta(i));
                }
            }
        }
        if (lCartas.size()>1) {
            c2 = lCartas.get(0);
            for (int i = 1; i < lCartas.size(); i++) {
                if (lCartas.get(i).getPuntuacion() > c2.getPuntuacion()) {
                    c2 = lCartas.get(i);
                }
            }
            return c2;
        } else if (lCartas.size() == 1) {
            return lCartas.get(0);
        }
        return null;
    }

    /**
     * Hand cards sharing c's suit, in hand order; the list is empty when there are none.
     */
    public static ArrayList<Carta> getCartasPalo(Carta c, BarajaJugador b) {
        ArrayList<Carta> lCartas = new ArrayList<>();
        for (int i = 0; i<  b.getNumeroCartas(); i++) {
            if (c.getPalo().equals(b.getCarta(i).getPalo())) {
                lCartas.add(b.getCarta(i));
            }
        }
        return lCartas;
    }
}

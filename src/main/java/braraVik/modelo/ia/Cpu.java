/*
 * Computer player that picks the contract to declare, announces twenty or forty, and chooses each
 * card to play. It works only from its own cards (baraja), the cards on the table, the cards
 * already played and the contract mode. calcularTirada sends leading turns to elegirPrimeraCarta
 * and following turns to elegirCarta. Both are built from the helpers at the end, which filter
 * cards by suit, pick the highest or lowest by getPuntuacion and fall back through getCartaSiNull
 * when a pick is null. Strength is read only from getPuntuacion: 11 ace, 10 three, 4 king, 3
 * horse, 2 jack. The team object records whether twenty or forty has been announced. Several
 * choices are randomised with Funciones.DameAleatorio.
 */
package braraVik.modelo.ia;

import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.modelo.objetos.TipoCarta;
import braraVik.utils.Funciones;

import java.util.ArrayList;

/**
 * Jugador whose soyCPU answers true. The hand (baraja) and team (eq) it reads are inherited state,
 * so every decision here depends on the caller keeping them current before each turn.
 */
public class Cpu extends Jugador {

    //Para la cpu
    public Cpu(String n) {
        // The same string is used as both display name and user id, so two CPUs built with the
        // same name also share a user id.
        this.Nombre = n;
        this.userId = n;
        yoJuego = true;
    }

    @Override
    public boolean soyCPU() {
        return true;
    }

    /**
     * Chooses the card for this turn. An empty table means the CPU leads and elegirPrimeraCarta
     * runs; otherwise it follows and elegirCarta runs. With one card left in hand that card is
     * returned at once in either case, so the strategy helpers never run on a hand with no choice.
     */
    @Override
    public Carta calcularTirada(ArrayList<Carta> cartasMesa, PaloCarta paloJuego, ArrayList<Carta> jugadas, ModoJuego modoJuego) {
        Carta carta = null;
        int numCartas = baraja.getNumeroCartas();
        if (cartasMesa.isEmpty()) {
            if (numCartas == 1) {
                carta = baraja.getCarta(0);
            } else {
                carta = elegirPrimeraCarta(paloJuego, jugadas, modoJuego);
            }
        } else if (numCartas == 1) {
            carta = baraja.getCarta(0);
        } else {
            carta = elegirCarta(paloJuego, jugadas, cartasMesa, modoJuego);
        }
        return carta;
    }

    /**
     * Decides which contract to declare from the marking card, seat and score. The main input is
     * numCartasPalo, the number of cards in hand of the marking card's suit. Each contract is only
     * chosen if the team's score plus a fixed amount stays at or under puntosDePartida: 4 for the
     * bigger contracts, 3 or 2 for SOLO. Example: team at 8 with target 10 gives 8+4=12, too many,
     * but 8+2=10 still allows SOLO. Most branches also require posicionJugador 0.
     */
    @Override
    //Devuelve el tipo de juego que le interesa
    public ModoJuego seJuegaAlgo(Carta cartaJuego, int posicionJugador, int puntosMiEquipo, int puntosEquipoRival, int puntosDePartida, Jugador ultimoJugador) {
        ModoJuego modo = ModoJuego.NADA;
        PaloCarta paloJuego = cartaJuego.getPalo();

        //La carta que marca el palo de juego es un as
        boolean tieneAsPaloJuego = false;
        // The marking card itself being the ace (11) changes several branches, because the marking
        // card cannot also be held in this hand.
        if (cartaJuego.getPuntuacion() == 11) {
            tieneAsPaloJuego = true;
        }
        boolean tieneSuCarta = false;
        //La carta que marca el palo de juego la tiene alguno de los jugadores del equipo
        if (this.eq.getJugador(0).esSuCarta(cartaJuego) || this.eq.getJugador(1).esSuCarta(cartaJuego)) {
            tieneSuCarta = true;
        }

        int numCartasPalo = 0;
        int numAses = 0;
        // Single pass over the hand. It counts the cards of the marking suit and the aces of any
        // suit; numAses is not restricted to the marking suit.
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (baraja.getCarta(i).getPalo().equals(paloJuego)) {
                numCartasPalo++;
            }
            if (baraja.getCarta(i).getPuntuacion() == 11) {
                numAses++;

            }
        }
        //si tenemos cuatro cartas del mismo palo
        if (numCartasPalo == 4) {
            // With four marking-suit cards, none of these three returns is reached when the score
            // limits fail. Control then falls through to the numCartasPalo >= 3 block below, which
            // tests again with its own conditions.
            if (numAses >= 2 && puntosMiEquipo + 4 <= puntosDePartida && posicionJugador == 0 && tieneAsPaloJuego == false) {
                return ModoJuego.QUINTOLA;
            } else if (this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && puntosMiEquipo + 3 <= puntosDePartida
                    || this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES)) && tieneAsPaloJuego == true && tieneSuCarta == true && puntosMiEquipo + 3 <= puntosDePartida) {
                return ModoJuego.TALSATRO;

            } else if (puntosMiEquipo + 2 <= puntosDePartida) {
                return ModoJuego.SOLO;
            }
        } else if (numCartasPalo == 5) {
            // Five cards of the marking suit return QUINTOLA straight away, with no score or seat
            // check.
            return ModoJuego.QUINTOLA;
        } //Si el numero de cartas es 3 o más
        if (numCartasPalo >= 3) {
            // Two alternatives joined by ||. The first needs two aces, the marking ace, seat 0 and
            // room for 4 points. The second needs two aces, the marking three, and the marking
            // card being an ace held by the team.
            if (numAses >= 2 && this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && puntosMiEquipo + 4 <= puntosDePartida && posicionJugador == 0 || numAses >= 2 && this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES)) && tieneAsPaloJuego == true && tieneSuCarta == true && puntosMiEquipo + 4 <= puntosDePartida) {
                modo = ModoJuego.TALSATRO;
            } //si tenemos el 3 y la carta de juego no es el as, y tenemos dos ases
            else if (this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES)) && tieneAsPaloJuego == false && posicionJugador == 0 && numAses >= 2 && puntosMiEquipo + 4 <= puntosDePartida) {
                modo = ModoJuego.TALSATRO;
            }
            //si tenemos un as y as, tres y rey del palo
            else if (numAses >= 1 && puntosMiEquipo + 4 <= puntosDePartida && posicionJugador == 0 && this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES)) && this.esSuCarta(new Carta(4, paloJuego, TipoCarta.REY))) {
                modo = ModoJuego.TALSATRO;
            }
            //tenemos as y tres
            else if (this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES)) && puntosMiEquipo + 2 <= puntosDePartida && posicionJugador == 0) {
                modo = ModoJuego.SOLO;

            } //tenemos tres y as pero tb veinte y/o cuarenta
            else if (this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES)) && this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && puntosMiEquipo + 2 <= puntosDePartida && posicionJugador == 0 && (this.tieneCanteCuarenta(paloJuego) || this.tieneCanteVeinte(paloJuego) != null)) {
                modo = ModoJuego.SOLO;

            } //Tenemos tres, la carta de juego no es el as y hay cante de 40
            else if (this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES)) && tieneAsPaloJuego == false && posicionJugador == 0 && puntosMiEquipo + 2 <= puntosDePartida && this.tieneCanteCuarenta(paloJuego)) {
                modo = ModoJuego.SOLO;

            } 
            else {
                modo = ModoJuego.NADA;
            }
        } else if (numCartasPalo >= 2) {
            if (numAses >= 2) {
                if (this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && puntosMiEquipo + 2 <= puntosDePartida && posicionJugador == 0) {
                    modo = ModoJuego.SOLO;

                } else { 
                    //Si tenemos el tres, el as y algun cante
                    if (this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES)) && this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && posicionJugador == 0 && puntosMiEquipo + 2 <= puntosDePartida && (this.tieneCanteCuarenta(paloJuego) == true || this.tieneCanteVeinte(paloJuego) != null)) {
                        modo = ModoJuego.SOLO;

                    } 
                    else {
                        modo = ModoJuego.NADA;
                    }

                }

            } 
            else { //Tenemos dos cartas del palo de juego y no tenemos dos ases
                if ((this.esSuCarta(new Carta(4, paloJuego, TipoCarta.REY)) && this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES))
                        || this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && this.esSuCarta(new Carta(4, paloJuego, TipoCarta.REY))
                        || this.esSuCarta(new Carta(10, paloJuego, TipoCarta.TRES)) && this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)))
                        && tieneAsPaloJuego == false && posicionJugador == 0 && puntosMiEquipo + 2 <= puntosDePartida
                        &&  (this.tieneCanteVeinte(paloJuego) != null || this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && cartaJuego.getPuntuacion() < 10))
                {
                    modo = ModoJuego.NADA;
                }
                else{
                    modo = ModoJuego.NADA;
                }

            }

            //Si tenemos el as del palo, dos ases y veinte
        } else if (this.esSuCarta(new Carta(11, paloJuego, TipoCarta.AS)) && numCartasPalo >= 1 && numAses >= 2
                && this.tieneCanteVeinte(paloJuego)!= null && posicionJugador == 0 && puntosMiEquipo + 2 <= puntosDePartida) {
            modo = ModoJuego.SOLO;
        }
        else { //No tenemos suficiente juego
            modo = ModoJuego.NADA;
        }
        // NADA is the default, so any branch that sets nothing leaves the CPU declaring nothing.
        return modo;
    }

    /**
     * Announces a twenty if possible. It looks for a horse (3) and king (4) of the same suit that
     * is not paloCarta. The first such suit found is returned after the team is marked as having
     * sung twenty. It returns null if the team already sang twenty or no pair exists.
     */
    @Override
    //Si tiene caballo y rey de un palo distinto al indicado y el equipo no ha cantado veinte, lo canta
    public PaloCarta comprobarVeinte(PaloCarta paloCarta) {
        PaloCarta paloCanto = null;
        // compruebo que el equipo no haya cantado antes
        if (this.getEquipo().cantoVeinte() == false) {
            for (int i = 0; i < baraja.getNumeroCartas(); i++) {
                if (baraja.getCarta(i).getPuntuacion() == 3) {
                    for (int j = 0; j < baraja.getNumeroCartas(); j++) {
                        if (baraja.getCarta(j).getPuntuacion() == 4 && baraja.getCarta(i).getPalo().equals(baraja.getCarta(j).getPalo())
                                && baraja.getCarta(j).getPalo().equals(paloCarta) == false) {
                            paloCanto = baraja.getCarta(j).getPalo();
                            // The flag is set before returning, so a second call after a
                            // successful announcement returns null even if the pair is still in
                            // hand.
                            this.getEquipo().setVeinte();
                            return paloCanto;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same horse-and-king search as comprobarVeinte, but the pair must be in paloCarta itself.
     * Success marks the team as having sung forty and returns true. It returns false once the team
     * has sung forty.
     */
    @Override
    public boolean comprobarCuarenta(PaloCarta paloCarta) {
        boolean paloCanto = false;
        //tiene que mirar si existen esos naipes en su baraja

        if (this.getEquipo().cantoCuarenta() == false) {
            for (int i = 0; i < baraja.getNumeroCartas(); i++) {
                if (baraja.getCarta(i).getPuntuacion() == 3) {
                    for (int j = 0; j < baraja.getNumeroCartas(); j++) {
                        if (baraja.getCarta(j).getPuntuacion() == 4 && baraja.getCarta(i).getPalo().equals(baraja.getCarta(j).getPalo())
                                && baraja.getCarta(j).getPalo().equals(paloCarta) == true) {
                            paloCanto = true;
                            this.getEquipo().setCuarenta();
                            return paloCanto;
                        }
                    }
                }
            }
        }
        return paloCanto;
    }

    //Comprueba canto 20 sin cantarlo
    //tiene que mirar si existen esos naipes en su baraja
    public PaloCarta tieneCanteVeinte(PaloCarta paloCarta) {
        // Side-effect-free version of the twenty search, used by the strategy code to probe
        // without announcing. It returns the suit of a horse-king pair outside paloCarta, or null.
        // It also returns null when the team has already sung twenty, so a non-null result means a
        // twenty is still available.
        PaloCarta paloCanto = null;
        if (this.getEquipo().cantoVeinte() == false) {
            for (int i = 0; i < baraja.getNumeroCartas(); i++) {
                if (baraja.getCarta(i).getPuntuacion() == 3) {
                    for (int j = 0; j < baraja.getNumeroCartas(); j++) {
                        if (baraja.getCarta(j).getPuntuacion() == 4 && baraja.getCarta(i).getPalo().equals(baraja.getCarta(j).getPalo())
                                && baraja.getCarta(j).getPalo().equals(paloCarta) == false) {
                            paloCanto = baraja.getCarta(j).getPalo();
                            return paloCanto;
                        }
                    }
                }
            }
        }
        return paloCanto;
    }

    //Comprueba canto 40 sin cantarlo
    //tiene que mirar si existen esos naipes en su baraja
    public boolean tieneCanteCuarenta(PaloCarta paloCarta
    ) {
        // Side-effect-free forty probe. It returns true only when a horse-king pair of paloCarta
        // is held and the team has not yet sung forty.
        boolean paloCanto = false;
        if (this.getEquipo().cantoCuarenta() == false) {
            for (int i = 0; i < baraja.getNumeroCartas(); i++) {
                if (baraja.getCarta(i).getPuntuacion() == 3) {
                    for (int j = 0; j < baraja.getNumeroCartas(); j++) {
                        if (baraja.getCarta(j).getPuntuacion() == 4 && baraja.getCarta(i).getPalo().equals(baraja.getCarta(j).getPalo())
                                && baraja.getCarta(j).getPalo().equals(paloCarta) == true) {
                            paloCanto = true;
                            return paloCanto;
                        }
                    }
                }
            }
        }
        return paloCanto;
    }

    /**
     * Picks the lead card for each contract mode. Inside each mode the choice depends on whether a
     * cante is still available, on soyMano and on a random draw. Most branches chain
     * getCartaSiNull calls so a null pick falls back to the next candidate. The final block
     * guarantees a card as long as the hand is not empty.
     */
    public Carta elegirPrimeraCarta(PaloCarta pj, ArrayList<Carta> jugadas, ModoJuego modoJuego) {

        Carta carta = null;
        // soyMano becomes true only when both team members answer true to juega(). The TALSATRO,
        // QUINTOLA and SOLO branches split on it.
        boolean soyMano = false;
        //Las posiciones son 0 y 1. Jugador 0 y jugador 1.
        if (eq.getJugador(0).juega() == true && eq.getJugador(1).juega() == true) {
            soyMano = true;
        }
        // One random value per call. It is compared against 4, 3 and 2 below to spread leads
        // between high, ace and low cards.
        int rand = Funciones.DameAleatorio(8);

        switch (modoJuego) {
            case NADA:
            {
                // Forty still available. The starting candidate is the highest card that does not
                // break the trump horse-king pair (canto false protects the forty).
                if (this.eq.cantoCuarenta() == false && tieneCanteCuarenta(pj) == true) {
                    carta = getCartaAltaSinCantes(baraja.getBaraja(), pj, false);
                    if (rand > 4) {
                        if (carta != null) {
                            // titular is the highest unplayed point card of the trump suit,
                            // returned only if this hand holds it. The protected high card is kept
                            // only when it matches titular by puntuacion; otherwise the highest
                            // non-trump card is led.
                            Carta titular = getMiCartaAltaPendientePorSalirPalo(jugadas, pj);
                            if (titular == null) {
                                carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(pj), null);
                                carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);

                            } else {
                                if (carta.getPuntuacion() != titular.getPuntuacion()) {
                                    carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(pj), null);
                                    carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                                }
                            }
                        } 
                        else {
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                        }

                    } else {
                        // Low-lead path: start from the highest non-trump card. If we hold more
                        // than two of its suit, lead the lowest of that suit instead, which keeps
                        // the high one for later.
                        carta = getCartaSiNull(getCartasDistintasDePalo(pj), carta, null, true);
                        if (carta != null && this.getCartasPalo(carta.getPalo()) != null && this.getCartasPalo(carta.getPalo()).size() > 2) {
                            carta = this.getCartaConPuntuacionMasBaja(getCartasPalo(carta.getPalo()), null);
                            carta = getCartaSiNull(getCartasDistintasDePalo(pj), carta, null, true);
                        } 
                        else {
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                        }

                    }
                }
                //Si el eq NO CANTO VEINTE Y TENEMOS CANTO 20 
                else if (this.eq.cantoVeinte() == false && tieneCanteVeinte(pj) != null) {
                    // Twenty available. canto true makes the pick skip the horse and king of the
                    // twenty's suit.
                    Carta alta = this.getCartaAltaSinCantes(baraja.getBaraja(), pj, true);
                    //Si la más alta es del palo de juego, la más baja de los palos distintos al del canto
                    if (alta != null && alta.getPalo().equals(pj)) {
                        // A trump candidate is swapped for the lowest card outside the twenty's
                        // suit. This keeps trumps in hand while still not touching the pair.
                        alta = getCartaSiNull(getCartasDistintasDePalo(tieneCanteVeinte(pj)), null, null, false);
                    }
                    // The hand-size test only matters when alta is null. Then hands of more than
                    // three cards fall back to the highest non-trump card, and smaller hands to
                    // the lowest card overall.
                    if (baraja.getBaraja().size() > 3) {
                        carta = getCartaSiNull(getCartasDistintasDePalo(pj), alta, null, true);
                    } else {
                        carta = getCartaSiNull(baraja.getBaraja(), alta, null, false);
                    }
                    carta = getCartaSiNull(baraja.getBaraja(), carta, null, false);
                } 
                else {
                    // No cante to protect. The random value picks between leading the highest
                    // non-trump card, a random ace, or a low card.
                    if (rand > 4) {
                        carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(pj), null);
                        carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);

                        Carta titular = getMiCartaAltaPendientePorSalirPalo(jugadas, carta.getPalo());
                        if (titular != null && carta != null && carta.getPuntuacion() != titular.getPuntuacion()) {
                            carta = getCartaSiNull(baraja.getBaraja(), carta, titular.getPalo(), true);
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);

                        }
                    } 
                    else if (rand > 2) {
                        // getAses collects aces of every suit, so a trump ace can be led here too.
                        ArrayList<Carta> Ases = this.getAses();

                        if (Ases != null && Ases.size() > 0) {
                            carta = Ases.get(Funciones.DameAleatorio(Ases.size()));
                        }

                        // No ace in hand, so the lead becomes the lowest non-trump card, or the
                        // lowest card overall if every card is trump.
                        if (carta == null) {	//No tenemos ases
                            carta = getCartaConPuntuacionMasBaja(getCartasDistintasDePalo(pj), null);
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                        }
                    } else {
                        carta = getCartaSiNull(getCartasDistintasDePalo(pj), null, null, true);
                        if (carta != null && this.getCartasPalo(carta.getPalo()) != null && this.getCartasPalo(carta.getPalo()).size() > 2) {
                            //Si tenemos más de dos de ese palo tiramos la más baja
                            carta = this.getCartaConPuntuacionMasBaja(getCartasPalo(carta.getPalo()), null);
                            carta = getCartaSiNull(getCartasDistintasDePalo(pj), carta, null, true);
                        } 
                        else {
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                        }
                    }
                }

                break;
            }
            case TALSATRO: {
                // When soyMano is false the CPU leads its highest trump. Only if it holds no trump
                // does it look for a suit where it owns the top unplayed point card.
                if (soyMano == false) {
                    //la más alta del palo de juego, si no la más alta de la que seamos titulares
                    carta = getCartaConPuntuacionMasAlta(baraja.getBaraja(), pj);
                    if (carta == null) {
                        carta = getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                        Carta titular = null;
                        Carta aux = null;
                        // If we do not own the top pending card of our highest card's suit, the
                        // highest card of the other suits is tried. Its suit's top pending card is
                        // used when we hold it.
                        if (getMiCartaAltaPendientePorSalirPalo(jugadas, carta.getPalo()) == null) {
                            aux = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(carta.getPalo()), null);
                            if (aux != null) {
                                titular = getMiCartaAltaPendientePorSalirPalo(jugadas, aux.getPalo());
                            }
                        }
                        if (titular != null) {
                            carta = titular;
                        }
                        carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                    }

                } else {
                    // When soyMano is true, the lead is either the lowest non-trump or a random
                    // non-trump. If no non-trump exists, carta may stay null and the random
                    // fallback at the end picks any card.
                    if (rand > 4) {
                        carta = getCartaConPuntuacionMasBaja(getCartasDistintasDePalo(pj), null);
                        carta = getCartaSiNull(baraja.getBaraja(), carta, null, false);

                    } else { //En este caso tiraremos cualquier carta de otro palo

                        ArrayList<Carta> losPermitidos = getCartasDistintasDePalo(pj);
                        if (losPermitidos != null && losPermitidos.size() > 0) {
                            carta = losPermitidos.get(Funciones.DameAleatorio(losPermitidos.size()));
                        }
                       
                    }
                }

                break;
            }
            case QUINTOLA: {
                // Same split as TALSATRO. Without soyMano the highest trump is led; with it a
                // non-trump card is led, low or high depending on the random value.
                if (soyMano == false) {
                    carta = getCartaConPuntuacionMasAlta(baraja.getBaraja(), pj);
                    carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);

                }
                else {
                    if (rand > 3) {
                        carta = getCartaConPuntuacionMasBaja(getCartasDistintasDePalo(pj), null);
                        carta = getCartaSiNull(baraja.getBaraja(), carta, null, false);
                    } else {
                        //Directamente tiramos el mas alto
                        carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(pj), null);
                        carta = getCartaSiNull(baraja.getBaraja(), carta, null, false);
                    }
                }
                break;
            }
            case SOLO: {
                //Si tenemos el cuarenta sin cantar
                if (this.eq.cantoCuarenta() == false && tieneCanteCuarenta(pj) == true) {
                    //la más alta de otro palo
                    carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(pj), null);
                    // Forty available. Start from the highest non-trump card. titular is our top
                    // unplayed point card of that card's suit, or null.
                    carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                    Carta titular = getMiCartaAltaPendientePorSalirPalo(jugadas, carta.getPalo());

                    if (soyMano == false) {
                        // Without soyMano the lead is titular itself. Only when we do not hold it
                        // are the twenty, ace and highest-card fallbacks below tried in that
                        // order.
                        carta = titular;
                        if (carta == null) {
                            if (this.eq.cantoVeinte() == false && tieneCanteVeinte(pj) != null) {
                                carta = getCartaAltaSinCantes(baraja.getBaraja(), pj, true);
                                carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                                // A twenty-safe card is only kept if we own the top pending card
                                // of its suit; otherwise the highest non-trump card replaces it.
                                if (getMiCartaAltaPendientePorSalirPalo(jugadas, carta.getPalo()) == null) {
                                    carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(pj), null);
                                    carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                                }
                            } else if (getAses() != null && getAses().size() > 0) {
                                // The highest ace is tried first. If it is null, the highest
                                // non-trump and then the highest card overall are used.
                                carta = getCartaConPuntuacionMasAlta(getAses(), null);
                                carta = getCartaSiNull(getCartasDistintasDePalo(pj), carta, null, true);
                                carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                            } else {
                                carta = getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                                if (getMiCartaAltaPendientePorSalirPalo(jugadas, carta.getPalo()) == null) {
                                    carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(carta.getPalo()), null);
                                }
                                carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                            }
                        }
                    } 
                    else {
                        // With soyMano, a non-null titular means the highest non-trump card chosen
                        // above is already our top pending card, so it is kept unchanged.
                        if (titular == null) {
                            if (this.eq.cantoVeinte() == false && tieneCanteVeinte(pj) != null) {
                                carta = getCartaAltaSinCantes(baraja.getBaraja(), pj, true);
                                carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                                if (getMiCartaAltaPendientePorSalirPalo(jugadas, carta.getPalo()) == null) {
                                    carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(pj), null);
                                    carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                                }
                            } else { //No tenemos canto, vamos por los ases
                                if (getAses() != null && getAses().size() > 0) {
                                    carta = getCartaConPuntuacionMasAlta(getAses(), null);
                                    carta = getCartaSiNull(getCartasDistintasDePalo(pj), carta, null, true);
                                    carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);

                                } 
                                else {
                                    carta = getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                                    if (getMiCartaAltaPendientePorSalirPalo(jugadas, carta.getPalo()) == null) {
                                        carta = getCartaConPuntuacionMasBaja(getCartasDistintasDePalo(carta.getPalo()), null);
                                    }
                                    carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                                }

                            }

                        }

                    }

                }
                else if (this.eq.cantoVeinte() == false && tieneCanteVeinte(pj) != null) {
                    // Only a twenty available. Take the highest card that keeps the twenty's horse
                    // and king.
                    carta = getCartaAltaSinCantes(baraja.getBaraja(), pj, true);
                    carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);

                    // A trump that is neither ace (11) nor three (10) is not worth leading. An ace
                    // is led instead, or else the highest card unless a different top pending card
                    // of its suit is ours.
                    if (carta.getPalo().equals(pj) && carta.getPuntuacion() != 11 && carta.getPuntuacion() != 10) {
                        if (getAses() != null && getAses().size() > 0) {
                            carta = getCartaConPuntuacionMasAlta(getAses(), null);
                            carta = getCartaSiNull(getCartasDistintasDePalo(pj), carta, null, true);
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);

                        } 
                        else {
                            carta = getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                            Carta titular = getMiCartaAltaPendientePorSalirPalo(jugadas, carta.getPalo());
                            // When the top pending card of that suit is ours but is not the card
                            // chosen, the highest card of another suit is led instead.
                            if (titular != null && carta.getPuntuacion() != titular.getPuntuacion()) {
                                carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(carta.getPalo()), null);
                            }
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                        }
                    }
                } else { //No tenemos cuarenta ni veinte
                    if (soyMano == false) {
                        //Tenemos el as, sin canto
                        if (getAses() != null && getAses().size() > 0) {
                            carta = getCartaConPuntuacionMasAlta(getAses(), null);
                            // If the best ace is our only trump and more than two cards remain,
                            // the ace is kept back and the highest card of another suit is led.
                            if (this.getNumeroCartas() > 2 && carta.getPalo().equals(pj) && getCartasPalo(pj).size() == 1) {
                                carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(carta.getPalo()), null);
                                carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                            }
                        } 
                        else {
                            //No tiene ases. Tiro lo más alto
                            carta = getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                        }

                    } else {
                        if (getAses() != null && getAses().size() > 0) {
                            carta = getCartaConPuntuacionMasAlta(getAses(), null);
                            carta = getCartaSiNull(getCartasDistintasDePalo(pj), carta, null, true);
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                        } 
                        else {
                            carta = getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                            Carta titular = getMiCartaAltaPendientePorSalirPalo(jugadas, carta.getPalo());
                            if (titular != null && carta.getPuntuacion() != titular.getPuntuacion()) {
                                carta = getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(carta.getPalo()), null);
                            }
                            carta = getCartaSiNull(baraja.getBaraja(), carta, null, true);
                        }

                    }

                }
                break;
            }
            default:
                break;
        }

        // Last resort for every mode: a random card from the hand, so the method returns null only
        // if the hand is empty.
        if (carta == null) {
            return baraja.getBaraja().get(Funciones.DameAleatorio(baraja.getBaraja().size()));
        } 
        else {
            return carta;
        }
    }

    /**
     * Picks a card when following. It first tries to follow the led suit (cartasPalo). If that is
     * not possible it works out whether and how to trump, using the trump suit pj. A final block
     * covers any path that ended with null. Decisions compare against the highest trump on the
     * table and against the unplayed point cards in jugadas.
     */
    public Carta elegirCarta(PaloCarta pj, ArrayList<Carta> jugadas, ArrayList<Carta> mesa, ModoJuego modoJuego) {
        Carta laSalida = mesa.get(0);
        // salidaAlta is the highest card of the led suit on the table, and cartasPalo the cards we
        // hold of that suit.
        Carta salidaAlta = buscarPaloAlto(laSalida.getPalo(), mesa);
        ArrayList<Carta> cartasPalo = getCartasPalo(laSalida.getPalo());
        Carta ultima = null;
        //si hay cartas del mismo palo que el de la salida.				
        if (cartasPalo.size() > 0) {
            //Si solo tenemos una, tiramos esa sin debate
            if (cartasPalo.size() == 1) {
                // A single card of the led suit is played without further checks.
                ultima = cartasPalo.get(0);
            } 
            //si tenemos más
            else {

                // mejorPalo is the highest trump already on the table, or null if no one has
                // trumped.
                Carta mejorPalo = buscarPaloAlto(pj, mesa);
                //La salida no es del palo de juego y en la mesa hay del palo de juego
                if (mejorPalo != null && laSalida.getPalo().equals(pj) == false) {
                    // The trick is currently won by a trump from our own team.
                    if (this.eq.isDelEquipo(mejorPalo) == true) {
                        //si la del equipo es la más alta pendiente de su palo
                        if (this.getCartasPendientesPaloFromArray(jugadas, mejorPalo.getPalo()) != null
                                && this
                                .getCartaConPuntuacionMasAlta
                                    (this.getCartasPendientesPaloFromArray(jugadas, mejorPalo.getPalo()), null)
                                        .getPuntuacion()
                                        ==
                                        mejorPalo.getPuntuacion()) {
                            // The partner's trump is the top point trump still unplayed, so the
                            // trick is safe. The highest led-suit card that does not break a
                            // twenty is played to add points.
                            ultima = this
                            		.getCartaSiNull
                            			(cartasPalo,this.
                            					getCartaAltaSinCantes
                            						(cartasPalo,
                            							pj,
                            							!laSalida.getPalo().equals(pj)),
                            							null, 
                            							true);
                        } else {
                            switch (modoJuego) {
                                case NADA:
                                    // Three cards already on the table: the highest safe card goes
                                    // in. With fewer on the table, the lowest card that keeps the
                                    // cante is played.
                                    if (mesa.size() == 3) {
                                        ultima = this.getCartaSiNull(cartasPalo, this.getCartaAltaSinCantes(cartasPalo, pj, !laSalida.getPalo().equals(pj)), null, true);

                                    } 
                                    else {
                                        ultima = this.getCartaSiNull(cartasPalo, this.getCartaBajaSinCantes(cartasPalo, pj, !laSalida.getPalo().equals(pj)), null, false);
                                    }
                                    break;
                                case TALSATRO:
                                case QUINTOLA:
                                    //Tiro la más baja si es posible
                                    ultima = this.getCartaSiNull(cartasPalo, this.getCartaConPuntuacionMasBaja(cartasPalo, null), null, false);
                                    break;
                                case SOLO:

                                    // In SOLO, two cards on the table leads to the highest safe
                                    // card and other counts to the lowest.
                                    if (mesa.size() == 2) { //Se juega a la más alta sin cantes.
                                        ultima = this.getCartaSiNull(cartasPalo, this.getCartaAltaSinCantes(cartasPalo, pj, !laSalida.getPalo().equals(pj)), null, true);
                                    } 
                                    else {
                                        ultima = this.getCartaSiNull(cartasPalo, this.getCartaBajaSinCantes(cartasPalo, pj, !laSalida.getPalo().equals(pj)), null, false);
                                    }
                                    break;
                                default:
                                    break;

                            }

                        }
                    } 
                    //Si la mejor no es de nuestro equipo tiramos lo más bajo
                    else {
                        // An opponent has trumped, so our led-suit cards cannot win; the lowest
                        // card that keeps the cante is discarded.
                        ultima = this.getCartaSiNull(cartasPalo, this.getCartaBajaSinCantes(cartasPalo, pj, !laSalida.getPalo().equals(pj)), null, false);

                    }

                } 
                //La más alta de la salida es de nuestro equipo
                else if (this.eq.isDelEquipo(salidaAlta) == true) {
                    // Our team already leads the led suit, so the highest card of that suit above
                    // salidaAlta is added for points. If none is above it, the highest card that
                    // keeps a cante is used.
                    ultima = this.getCartaMasAltaPorEncimaDeCarta(salidaAlta);
                    if (ultima == null) {
                        ultima = this.getCartaAltaSinCantes(cartasPalo, pj, !laSalida.getPalo().equals(pj));
                        if (ultima == null) {
                            ultima = this.getCartaConPuntuacionMasAlta(cartasPalo, pj);
                        }
                    }
                } 
                //Podemos superar la más alta de la salida
                else if (this.getCartaConPuntuacionMasAlta(cartasPalo, null).getPuntuacion() > salidaAlta.getPuntuacion()) {
                    // We can beat the current best of the led suit, so the highest card above it
                    // is played.
                    ultima = this.getCartaMasAltaPorEncimaDeCarta(salidaAlta);
                    if (ultima == null) {
                        ultima = this.getCartaAltaSinCantes(cartasPalo, pj, !laSalida.getPalo().equals(pj));
                        if (ultima == null) {
                            ultima = this.getCartaConPuntuacionMasAlta(cartasPalo, pj);
                        }
                    }
                } 
                else {
                    // We cannot beat the led suit, so the lowest card that keeps the cante is
                    // played, or the lowest trump of cartasPalo.
                    ultima = this.getCartaMasBajaPorEncimaDeCarta(salidaAlta);
                    if (ultima == null) {
                        ultima = this.getCartaBajaSinCantes(cartasPalo, pj, !laSalida.getPalo().equals(pj));
                        if (ultima == null) {
                            ultima = this.getCartaConPuntuacionMasBaja(cartasPalo, pj);
                        }
                    }
                }
            }

        } 
        else {	//si no hay cartas del mismo palo
            // We cannot follow suit. cartasPaloJuego holds our trumps and buscoPalo is the highest
            // trump on the table, null if no one has trumped.
            ArrayList<Carta> cartasPaloJuego = getCartasPalo(pj);
            Carta buscoPalo;

            buscoPalo = buscarPaloAlto(pj, mesa);
            //En la mesa hay del palo de juego
            if (buscoPalo != null) {
                // A teammate's trump currently wins the trick.
                if (this.eq.isDelEquipo(buscarPaloAlto(pj, mesa)) == true) {
                    ArrayList<Carta> loQueFalta = getCartasPendientesPaloFromArray(jugadas, pj); //las que quedan de ese palo
                    // Only one point trump is still unplayed, so the CPU plays its highest card
                    // that keeps a twenty.
                    if (loQueFalta.size() == 1) {
                        ultima = this.getCartaAltaSinCantes(baraja.getBaraja(), pj, true);
                        if (ultima == null) {
                            ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                        }
                    } else {
                        Carta mejordelPalo = this.buscarPaloAlto(pj, loQueFalta);
                        // The teammate's trump equals the highest unplayed point trump, so it
                        // cannot be beaten. Points are added with the highest non-trump card.
                        if (mejordelPalo.getPuntuacion() == this.buscarPaloAlto(pj, mesa).getPuntuacion()) {
                            ultima = this.getCartaConPuntuacionMasAlta(getCartasDistintasDePalo(pj), null);
                            if (ultima == null) {
                                ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);

                            }
                        } 
                        else if (cartasPaloJuego.size() > 0) {
                            // Otherwise we overtrump with the lowest trump above the table's best.
                            // If no trump is above it, the highest card is added only in non-NADA
                            // modes with two cards on the table, or in NADA with three.
                            Carta elegida = getCartaMasBajaPorEncimaDeCarta(buscarPaloAlto(pj, mesa));
                            if (elegida == null) {
                                if (modoJuego.equals(ModoJuego.NADA) == false) {
                                    if (mesa.size() == 2) {
                                        elegida = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                                    }
                                } 
                                else if (mesa.size() == 3) {
                                    elegida = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                                }
                            }
                            ultima = elegida;

                        } else {
                            // No trumps to play: a random card from the hand.
                            ultima = baraja.getBaraja().get(Funciones.DameAleatorio(baraja.getBaraja().size()));
                        }
                    }
                } //si la mano no la gana el equipo
                else {
                    // An opponent's trump wins: overtrump with the smallest trump that beats it,
                    // if we have one.
                    Carta elegida = this.getCartaMasBajaPorEncimaDeCarta(buscarPaloAlto(pj, mesa));
                    if (elegida == null) {
                        switch (modoJuego) {
                            case NADA:
                            case SOLO:
                                // No winning trump, so the discard depends on mode. NADA and SOLO
                                // play the lowest card that keeps a twenty; TALSATRO and QUINTOLA
                                // play the lowest non-trump.
                                elegida = this.getCartaBajaSinCantes(baraja.getBaraja(), pj, true);
                                break;
                            case TALSATRO:
                            case QUINTOLA:
                                elegida = this.getCartaConPuntuacionMasBaja(getCartasDistintasDePalo(pj), null);
                                break;
                            default:
                                break;

                        }

                    }
                    if (elegida == null) {
                        elegida = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), null);
                    }
                    // A trump lower than the best trump on the table cannot win the trick. The
                    // lowest non-trump card is thrown instead.
                    if (elegida.getPalo().equals(pj) && elegida.getPuntuacion() < this.getCartaConPuntuacionMasAlta(mesa, pj).getPuntuacion()) {
                        elegida = this.getCartaConPuntuacionMasBaja(getCartasDistintasDePalo(pj), null);
                    }

                    ultima = elegida;
                }
            } 
            //no tenemos del palo de juego
            else if (cartasPaloJuego.size() == 0) {
                // No trump in hand and no trump on the table, so the highest card of the led suit
                // on the table decides the trick.
                switch (modoJuego) {
                    case NADA:
                        if (mesa.size() == 3) {
                            //Si la mano es nuestra
                            if (this.eq.isDelEquipo(this.getCartaConPuntuacionMasAlta(mesa, mesa.get(0).getPalo())) == true) {
                                // Three cards already on the table and our team holds the best
                                // led-suit card, so the trick is ours. The highest card that keeps
                                // a twenty is played to add points.
                                ultima = this.getCartaAltaSinCantes(baraja.getBaraja(), pj, true);
                                if (ultima == null) {
                                    ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                                }
                            } 
                            else {
                                ultima = this.getCartaBajaSinCantes(baraja.getBaraja(), pj, true);
                                if (ultima == null) {
                                    ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), null);
                                }
                            }

                        } else {
                            if (this.eq.isDelEquipo(this.getCartaConPuntuacionMasAlta(mesa, mesa.get(0).getPalo())) == true) {
                                // With fewer than three on the table, a later player may still
                                // beat our team's card. The top unplayed point card of the led
                                // suit is checked against it.
                                ArrayList<Carta> jugadasPendientes = this.getCartasPendientesPaloFromArray(jugadas, mesa.get(0).getPalo());
                                if (this.getCartaConPuntuacionMasAlta(jugadasPendientes, mesa.get(0).getPalo()) != null
                                        && this.getCartaConPuntuacionMasAlta(mesa, mesa.get(0).getPalo()).getPuntuacion() == this.getCartaConPuntuacionMasAlta(jugadasPendientes, mesa.get(0).getPalo()).getPuntuacion()) {
                                    // Our team's led-suit card is the highest still unplayed, so
                                    // no later led-suit card beats it and the highest card in hand
                                    // is added.
                                    ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                                } 
                                else {
                                	//Si quedan más de tres pendientes echamos lo más alto
                                	if(jugadasPendientes.size() > 3){
                                         // More than three point cards of the led suit still
                                         // unplayed leads to a high card; otherwise a low one.
                                         ultima = this.getCartaAltaSinCantes(baraja.getBaraja(), pj, true);
                                         if (ultima == null) {
                                            ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                                         }
                                	}else{
                                		ultima = this.getCartaBajaSinCantes(baraja.getBaraja(), pj, true);
                                        if (ultima == null) {
                                            ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), null);
                                        }
                                	}
                                 
                                }
                            }

                        }
                        break;
                    case QUINTOLA:
                    case TALSATRO:
                        // In TALSATRO and QUINTOLA the lowest card is thrown whenever we can
                        // neither follow suit nor trump.
                        ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), null);
                        break;
                    case SOLO:
                        // In SOLO, two cards on the table: add high if our team holds the best
                        // led-suit card, discard low otherwise.
                        if (mesa.size() == 2) {

                            if (this.eq.isDelEquipo(this.getCartaConPuntuacionMasAlta(mesa, mesa.get(0).getPalo())) == true) {
                                ultima = this.getCartaAltaSinCantes(baraja.getBaraja(), pj, true);
                                if (ultima == null) {
                                    ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                                }

                            } else {
                                ultima = this.getCartaBajaSinCantes(baraja.getBaraja(), pj, true);
                                if (ultima == null) {
                                    ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), null);
                                }
                            }

                        } 
                        else {
                            if (this.eq.isDelEquipo(this.getCartaConPuntuacionMasAlta(mesa, mesa.get(0).getPalo())) == true) {
                                // Other table sizes in SOLO load points only when our team's
                                // led-suit card is the highest still unplayed.
                                ArrayList<Carta> jugadasPendientes = this.getCartasPendientesPaloFromArray(jugadas, mesa.get(0).getPalo());
                                //si la que se ha jugado es la más alta de las que quedaban
                                if (this.getCartaConPuntuacionMasAlta(jugadasPendientes, mesa.get(0).getPalo()) != null
                                        && this.getCartaConPuntuacionMasAlta(mesa, mesa.get(0).getPalo()).getPuntuacion() == this.getCartaConPuntuacionMasAlta(jugadasPendientes, mesa.get(0).getPalo()).getPuntuacion()) {
                                    ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), null);
                                } 
                                else {
                                    ultima = this.getCartaBajaSinCantes(baraja.getBaraja(), pj, true);
                                    if (ultima == null) {
                                        ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), null);
                                    }
                                }
                            } else {
                                ultima = this.getCartaBajaSinCantes(baraja.getBaraja(), pj, true);
                                if (ultima == null) {
                                    ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), null);
                                }
                            }

                        }
                        break;
                    default:
                        break;
                }

                // Guarantees a card after the mode switch, including the default case.
                if (ultima == null) {
                    ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), null);
                }
            } 
            //si solo tenemos una del palo de juego
            else if (cartasPaloJuego.size() == 1) {
                // A single trump in hand is played to trump the trick.
                ultima = cartasPaloJuego.get(0);
            } 
            //Tenemos más de una del palo de juego
            else {	
                switch (modoJuego) {
                    case NADA:
                        // NADA with three cards already on the table: trump low. The lowest trump
                        // is used, or, with a forty held, the lowest one that keeps the forty.
                        if (mesa.size() == 3) {
                            //Tiro una baja del palo de juego
                            if (this.tieneCanteCuarenta(pj)) { 
                                ultima = this.getCartaBajaSinCantes(cartasPaloJuego, pj, false);
                            } 
                            else {
                                ultima = this.getCartaConPuntuacionMasBaja(cartasPaloJuego, null);
                            }
                            // getCartaBajaSinCantes can return a card of another suit when that
                            // card is lower. In that case the lowest trump is taken instead.
                            if (ultima != null && ultima.getPalo().equals(pj) == false) {
                                ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), pj);
                            }
                            // If no trump was found, the lowest card of cartasPaloJuego is used.
                            ultima = this.getCartaSiNull(cartasPaloJuego, ultima, null, false);
                        } 
                        else {
                            // getPuntosDeCartas sums the table's points. Over 15 the trick is
                            // worth a high trump. Example: ace plus three gives 21, so high; ace
                            // plus king gives 15, so low.
                            if(this.getPuntosDeCartas(mesa) > 15){
                            	ultima = this.getCartaAltaSinCantes(baraja.getBaraja(), pj, false);
                            }else{
                            	ultima = this.getCartaBajaSinCantes(baraja.getBaraja(), pj, false);
                            }
                            if (ultima != null && ultima.getPalo().equals(pj) == false) {
                                ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), pj);
                            }
                        }
                        break;
                    case QUINTOLA:
                    case TALSATRO:
                        if (mesa.size() == 2) {
                            // Two cards on the table in TALSATRO or QUINTOLA: trump with the
                            // lowest trump.
                            ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), pj);
                        } 
                        else {
                            ArrayList<Carta> jugadasPendientes = this.getCartasPendientesPaloFromArray(jugadas, pj);

                            // The test asks whether more point trumps are unplayed than we hold
                            // trumps.
                            if (jugadasPendientes != null && jugadasPendientes.size() > cartasPaloJuego.size()) {
                                //Si hay pendientes y la más alta de esas es la nuestra
                                Carta mejorPaloPendiente = this.getCartaConPuntuacionMasAlta(jugadasPendientes, pj);
                                // getPaloAlto equal to the top pending trump means we can take the
                                // trick with our highest trump. Otherwise a random draw chooses
                                // between highest and lowest trump.
                                if (this.getPaloAlto(pj).getPuntuacion() == mejorPaloPendiente.getPuntuacion()) {
                                    ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), pj);
                                } 
                                else {
                                    if (Funciones.DameAleatorio(10) > 5) {
                                        ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), pj);
                                    } 
                                    else {
                                        ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), pj);

                                    }
                                }
                            } 
                            else {
                                ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), pj);
                            }
                        }

                        // Runs after the choice above and can override it. A trump three (10)
                        // always replaces the choice. A trump king (4) is used only when nothing
                        // was chosen. Example: [king, three] with ultima null gives king first,
                        // then three, so three is returned.
                        for (int i = 0; i < cartasPaloJuego.size(); i++) {
                            if (ultima == null && cartasPaloJuego.get(i).getPuntuacion() == 4) {
                                ultima = cartasPaloJuego.get(i);
                            }

                            if (cartasPaloJuego.get(i).getPuntuacion() == 10) {
                                ultima = cartasPaloJuego.get(i);
                            }
                        }
                        if(ultima == null){
                    		ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), pj);
                    	}
                        break;
                    case SOLO:
                        if (mesa.size() == 2) {
                            // SOLO uses the lowest trump that keeps a forty at either table size.
                            // The correction after it swaps in the lowest trump when a non-trump
                            // came back.
                            ultima = this.getCartaBajaSinCantes(baraja.getBaraja(), pj, false);
                            if (ultima != null && ultima.getPalo().equals(pj) == false) {
                                ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), pj);
                            }
                        } 
                        else {
                            ultima = this.getCartaBajaSinCantes(baraja.getBaraja(), pj, false);
                            if (ultima != null && ultima.getPalo().equals(pj) == false) {
                                ultima = this.getCartaConPuntuacionMasBaja(baraja.getBaraja(), pj);
                            }
                        }
                        break;
                    default:
                        break;
                }

                // This branch must trump, so any non-trump result is replaced by the highest
                // trump.
                if (ultima != null && ultima.getPalo().equals(pj) == false) {
                    ultima = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), pj);
                }
            }
        }

        if (ultima == null) {
            // Final fallback for paths that produced nothing. algunPalo returns our highest trump,
            // or null if we hold none.
            ultima = this.algunPalo(pj);
            if (ultima == null) {
                //No hay del palo de juego: tiramos una al azar que no sea del palo de juego
                int numCartas = baraja.getNumeroCartas();
                // cartasJ is a working copy of the hand that the draw loop below can remove cards
                // from.
                ArrayList<Carta> cartasJ = new ArrayList<Carta>();
                for (int i = 0; i < numCartas; i++) {
                    cartasJ.add(baraja.getCarta(i));
                }
                ultima = baraja.getCarta(Funciones.DameAleatorio(baraja.getNumeroCartas()));
                // Draws again until the pick is not a trump. Each trump drawn is removed from
                // cartasJ.
                while (ultima.getPalo().equals(pj) == true) {
                    int aleatorio = Funciones.DameAleatorio(numCartas);
                    ultima = cartasJ.get(aleatorio);
                    if (ultima.getPalo().equals(pj)) {
                        cartasJ.remove(aleatorio);
                    }
                    numCartas--;
                }
            } 
            else {
            //Si ultima no es null es que hay del palo de juego
                Carta altaBaraja = this.buscarPaloAlto(pj, null);
                // altaBaraja is our highest trump and altaMesa the highest trump on the table. If
                // altaMesa is null, ultima stays our highest trump.
                Carta altaMesa = this.buscarPaloAlto(pj, mesa);
                
                //Si en la mesa no hay del palo de juego se devuelve null
                if(altaMesa != null){
                	// Our best trump beats the one on the table, so it is played.
                	if(altaBaraja.getPuntuacion() > altaMesa.getPuntuacion()){
                		ultima = altaBaraja;
                	}
                	else if (TodosPalo(pj) == false) {
                        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
                            // The non-trump scan starts with ultima still a trump, so the first
                            // non-trump found always replaces it. It then keeps the highest
                            // non-trump if our team holds the winning trump, or the lowest
                            // otherwise.
                            if (baraja.getCarta(i).getPalo().equals(pj) == false && this.eq.isDelEquipo(altaMesa) == true) {
                                if (ultima.getPalo().equals(pj)) {
                                    ultima = baraja.getCarta(i);
                                } 
                                else if (ultima.getPuntuacion() < baraja.getCarta(i).getPuntuacion()) {
                                    ultima = baraja.getCarta(i);
                                }
                            } 
                            else if (baraja.getCarta(i).getPalo().equals(pj) == false) {
                                if (ultima.getPalo().equals(pj)) {
                                    ultima = baraja.getCarta(i);
                                } 
                                else if (ultima.getPuntuacion() > baraja.getCarta(i).getPuntuacion()) {
                                    ultima = baraja.getCarta(i);
                                }
                            }
                        }
                    } 
                	else { //Todos del Palo de juego
                		// Every card is a trump and none beats the table, so the lowest card is
                		// played.
                		ultima = this.buscarPaloBajoPaloJuego();
                	}
                	
                }
                
            }
        }
        return ultima;    
    }

    /**
     * Sum of getPuntuacion over the list, used to judge how much a trick is worth. An empty list
     * gives 0.
     */
    public int getPuntosDeCartas(ArrayList<Carta> c) {
        int puntos = 0;
        for (int i = 0; i < c.size(); i++) {
            puntos = puntos + c.get(i).getPuntuacion();
        }
        return puntos;
    }

    /**
     * Lowest-scoring card of the whole hand regardless of suit, keeping the earliest on ties. It
     * reads card 0 first, so the hand must not be empty.
     */
    public Carta buscarPaloBajoPaloJuego() {
        Carta aux = baraja.getCarta(0);
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (aux.getPuntuacion() > baraja.getCarta(i).getPuntuacion()) {
                aux = baraja.getCarta(i);
            }
        }
        return aux;
    }

    /**
     * Highest card of suit pj in hand, keeping the first seen on ties, or null when the suit is
     * absent.
     */
    public Carta algunPalo(PaloCarta pj) {
        Carta alta = null;
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (baraja.getCarta(i).getPalo().equals(pj)) {
                if (alta != null) {
                    if (alta.getPuntuacion() < baraja.getCarta(i).getPuntuacion()) {
                        alta = baraja.getCarta(i);
                    }
                } 
                else {
                    alta = baraja.getCarta(i);
                }

            }
        }
        return alta;
    }

    //Busca la carta más alta del palo en la mesa, o en la baraja propia si la mesa es null
    public Carta buscarPaloAlto(PaloCarta pj, ArrayList<Carta> mesa) {
        // Highest card of suit pj, searched in the hand when mesa is null and on the table
        // otherwise. alta is seeded with the first card, which may be another suit; the first
        // matching card replaces it. A seed that was never replaced fails the suit check at the
        // end, so null is returned when no card of pj exists.
        Carta resultado = null;
        Carta alta = null;
        if (mesa == null) {
            alta = baraja.getCarta(0);
            for (int i = 0; i < baraja.getNumeroCartas(); i++) {
                if (baraja.getCarta(i).getPalo().equals(pj)) {
                    if (alta.getPalo().equals(pj)) {
                        if (alta.getPuntuacion() < baraja.getCarta(i).getPuntuacion()) {
                            alta = baraja.getCarta(i);
                        }
                    } else {
                        alta = baraja.getCarta(i);
                    }
                }
            }
        } else if (mesa.size() > 1) {
            alta = mesa.get(0);
            for (int i = 0; i < mesa.size(); i++) {
                if (mesa.get(i).getPalo().equals(pj)) {
                    if (alta.getPalo().equals(pj)) {
                        if (alta.getPuntuacion() < mesa.get(i).getPuntuacion()) {
                            alta = mesa.get(i);
                        }
                    } 
                    else {
                        alta = mesa.get(i);
                    }
                }
            }
        } else {
            // A one-card table yields that card only if it is of suit pj.
            if (mesa.get(0).getPalo().equals(pj)) {
                alta = mesa.get(0);
            }
        }

        if (alta == null || alta.getPalo().equals(pj)) {
            resultado = alta;
        }
        return resultado;

    }

    /**
     * Highest card of suit pj on the table. max starts at 0 and needs a strictly higher score, so
     * ties keep the earliest card and a zero-point card is never returned.
     */
    public Carta BuscarLoSalido(PaloCarta pj, ArrayList<Carta> mesa) {
        int max = 0;
        int tamano = mesa.size();
        Carta ca = null;
        for (int i = 0; i < tamano; i++) {
            if (mesa.get(i).getPalo().equals(pj)) {
                if (max < mesa.get(i).getPuntuacion()) {
                    max = mesa.get(i).getPuntuacion();
                    ca = mesa.get(i);
                }

            }
        }
        return ca;
    }

    /**
     * True when every card in hand is of suit pj. The loop stops at the first mismatch, and an
     * empty hand gives true.
     */
    public boolean TodosPalo(PaloCarta pj) {
        boolean todos = true;
        for (int i = 0; i < baraja.getNumeroCartas() && todos == true; i++) {
            if (baraja.getCarta(i).getPalo().equals(pj) == false) {
                todos = false;
            }
        }
        return todos;
    }

    /**
     * Cheapest card in hand that beats aux in its own suit: same suit with strictly higher
     * puntuacion, lowest of those. Example: aux a king (4), hand holds ace (11) and three (10) of
     * that suit, result three. Null when nothing beats it.
     */
    public Carta getCartaMasBajaPorEncimaDeCarta(Carta aux) {
        Carta carta = null;
        ArrayList<Carta> cartas = new ArrayList<Carta>();
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            //Si es del mismo palo
            if (aux.getPalo().equals(baraja.getCarta(i).getPalo())) {
                if (aux.getPuntuacion() < baraja.getCarta(i).getPuntuacion()) {
                    cartas.add(baraja.getCarta(i));
                }
            }
        }
        if (cartas.size() > 1) {
            carta = cartas.get(0);
            for (int i = 1; i < cartas.size(); i++) {
                if (cartas.get(i).getPuntuacion() < carta.getPuntuacion()) {
                    carta = cartas.get(i);
                }
            }
        } else if (cartas.size() == 1) {
            carta = cartas.get(0);
        } else {
            carta = null;
        }
        return carta;
    }

    /**
     * Mirror of getCartaMasBajaPorEncimaDeCarta that keeps the highest of the beating cards. For a
     * king against ace and three it returns the ace.
     */
    public Carta getCartaMasAltaPorEncimaDeCarta(Carta salida) {
        Carta carta = null;
        ArrayList<Carta> cartas = new ArrayList<Carta>();
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            //Si es del mismo palo
            if (salida.getPalo().equals(baraja.getCarta(i).getPalo())) {
                if (salida.getPuntuacion() < baraja.getCarta(i).getPuntuacion()) {
                    cartas.add(baraja.getCarta(i));
                }
            }
        }
        if (cartas.size() > 1) {
            carta = cartas.get(0);
            for (int i = 1; i < cartas.size(); i++) {
                if (cartas.get(i).getPuntuacion() > carta.getPuntuacion()) {
                    carta = cartas.get(i);
                }
            }
        } else if (cartas.size() == 1) {
            carta = cartas.get(0);
        } else {
            carta = null;
        }
        return carta;
    }

    /**
     * New list of the hand's cards of suit pj, empty rather than null when there are none. pj must
     * not be null.
     */
    public ArrayList<Carta> getCartasPalo(PaloCarta pj) {
        ArrayList<Carta> res = new ArrayList<Carta>();
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (pj.equals(baraja.getCarta(i).getPalo())) {
                res.add(baraja.getCarta(i));
            }
        }
        return res;
    }

    /**
     * Highest-scoring card in array, optionally limited to suit pj. It returns null for a null or
     * empty list or when no card matches the suit. On equal scores the earliest card wins because
     * replacement needs a strictly higher score.
     */
    public Carta getCartaConPuntuacionMasAlta(ArrayList<Carta> array, PaloCarta pj) {
        if (array == null || array.size() == 0) {
            return null;
        } else if (array.size() == 1) {
            if (pj != null) {
                if (array.get(0).getPalo().equals(pj)) {
                    return array.get(0);
                } else {
                    return null;
                }
            } else {
                return array.get(0);
            }
        } else {
            ArrayList<Carta> cartas = new ArrayList<Carta>();
            if (pj != null) {
                for (Carta carta : array) {
                    if (carta.getPalo().equals(pj)) {
                        cartas.add(carta);
                    }
                }
                array = cartas;
            }

            if (array.size() == 1) {
                return array.get(0);
            } else if (array.size() > 1) {
                Carta aux = array.get(0);

                for (int i = 0; i < array.size(); i++) {
                    if (aux.getPuntuacion() < array.get(i).getPuntuacion()) {
                        aux = array.get(i);
                    }
                }
                return aux;
            } else {
                return null;
            }
        }
    }

    /**
     * Lowest-scoring counterpart of getCartaConPuntuacionMasAlta, with the same null handling,
     * suit filter and earliest-wins tie rule.
     */
    public Carta getCartaConPuntuacionMasBaja(ArrayList<Carta> array, PaloCarta pj) {
        if (array == null || array.size() == 0) {
            return null;
        } else if (array.size() == 1) {
            if (pj != null) {
                if (array.get(0).getPalo().equals(pj)) {
                    return array.get(0);
                } else {
                    return null;
                }
            } else {
                return array.get(0);
            }
        } else {
            ArrayList<Carta> cartas = new ArrayList<Carta>();
            if (pj != null) {
                for (Carta carta : array) {
                    if (carta.getPalo().equals(pj)) {
                        cartas.add(carta);
                    }
                }
                array = cartas;
            }

            if (array.size() == 1) {
                return array.get(0);
            } else if (array.size() > 1) {
                Carta aux = array.get(0);

                for (int i = 0; i < array.size(); i++) {
                    if (aux.getPuntuacion() > array.get(i).getPuntuacion()) {
                        aux = array.get(i);
                    }
                }
                return aux;
            } else {
                return null;
            }
        }
    }

    /**
     * Highest card in array that does not break an available cante. canto true protects a twenty
     * in another suit; false protects a forty in pj. The horse (3) and king (4) of that suit are
     * excluded, and if nothing else is left the whole array is used. Example: horse and king of
     * oros plus a copas jack, pj copas, canto true gives the jack even though the king scores
     * more.
     */
    public Carta getCartaAltaSinCantes(ArrayList<Carta> array, PaloCarta pj, boolean canto) {
        PaloCarta paloCanto = null;
        boolean cuarentaCanto = false;
        if (canto) {
            paloCanto = tieneCanteVeinte(pj);
        } 
        else {
            cuarentaCanto = tieneCanteCuarenta(pj);
        }
        Carta best = null;
        if ((paloCanto != null && this.eq.cantoVeinte() == false) || (cuarentaCanto == true && this.eq.cantoCuarenta() == false)) {
            if (cuarentaCanto == false) {
                // For a twenty the protected suit is the one tieneCanteVeinte returned. For a
                // forty pj itself stays the protected suit.
                pj = paloCanto;
            }
            ArrayList<Carta> libre = new ArrayList<Carta>();
            for (int i = 0; i < array.size(); i++) {
                if (
                		(array.get(i).getPalo().equals(pj) == true && array.get(i).getPuntuacion() != 3 && array.get(i).getPuntuacion() != 4) 
                		|| 
                		(array.get(i).getPalo().equals(pj) == false)) 
                {
                    libre.add(array.get(i));
                }
            }
            if(libre.size() != 0){
             best = this.getCartaConPuntuacionMasAlta(libre, null);
            }else{
            	best = this.getCartaConPuntuacionMasAlta(array, null);
            }
        } else {
            best = this.getCartaConPuntuacionMasAlta(array, null);
        }
        
        return best;
    }

    /**
     * Lowest-card counterpart of getCartaAltaSinCantes, with the same cante protection and the
     * same fallback to the whole array.
     */
    public Carta getCartaBajaSinCantes(ArrayList<Carta> array, PaloCarta pj, boolean canto) {
        PaloCarta paloCanto = null;
        boolean cuarentaCanto = false;
        if (canto) {
            paloCanto = tieneCanteVeinte(pj);
        } else {
            cuarentaCanto = tieneCanteCuarenta(pj);
        }
        Carta best = null;
        if ((paloCanto != null && this.eq.cantoVeinte() == false) || (cuarentaCanto == true && this.eq.cantoCuarenta() == false)) {
            if (cuarentaCanto == false) {
                pj = paloCanto;
            }
            ArrayList<Carta> libre = new ArrayList<Carta>();
            for (int i = 0; i < array.size(); i++) {
                if (
                		(array.get(i).getPalo().equals(pj) == true && array.get(i).getPuntuacion() != 3 && array.get(i).getPuntuacion() != 4)
                		|| 
                		(array.get(i).getPalo().equals(pj) == false)) 
                {
                    libre.add(array.get(i));
                }
            }
            if (libre.size() != 0) {
                best = this.getCartaConPuntuacionMasBaja(libre, null);
            } else {
                best = this.getCartaConPuntuacionMasBaja(array, null);
            }
        } else {
            best = this.getCartaConPuntuacionMasBaja(array, null);
        }

        return best;
    }

    /**
     * Works on the hand directly. When a cante is available it returns the highest card of
     * paloCanto other than the horse and king, or null if there is none. With no cante it returns
     * the highest card of suit pj, or null.
     */
    public Carta getCartaAltaSinCantesONull(PaloCarta pj, boolean canto) {
        PaloCarta paloCanto = null;
        boolean cuarentaCanto = false;
        if (canto) {
            paloCanto = tieneCanteVeinte(pj);
        } 
        else {
            cuarentaCanto = tieneCanteCuarenta(pj);
        }
        Carta best = null;
        
        if ((paloCanto != null && this.eq.cantoVeinte() == false) || (cuarentaCanto == true && this.eq.cantoCuarenta() == false)) {
            ArrayList<Carta> array = new ArrayList<Carta>();
            for (int i = 0; i < baraja.getNumeroCartas(); i++) {
                if (baraja.getCarta(i).getPalo().equals(paloCanto)) {
                    if (baraja.getCarta(i).getPuntuacion() != 3 && baraja.getCarta(i).getPuntuacion() != 4) {
                        array.add(baraja.getCarta(i));
                    }
                }
            }
            if (array.size() != 0) {
                best = this.getCartaConPuntuacionMasAlta(array, null);
            }
        } else {
            best = this.getCartaConPuntuacionMasAlta(baraja.getBaraja(), pj);
        }
        return best;
    }

    /**
     * New list of hand cards whose suit is not pj. If no card qualifies the list is empty, so pick
     * helpers applied to it return null and getCartaSiNull fallbacks take over.
     */
    public ArrayList<Carta> getCartasDistintasDePalo(PaloCarta pj) {
        ArrayList<Carta> cartas = new ArrayList<Carta>();

        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (baraja.getCarta(i).getPalo().equals(pj) == false) {
                cartas.add(baraja.getCarta(i));
            }
        }

        return cartas;
    }

    /**
     * Same as getCartaMasAltaPorEncimaDeCarta but searches the given array instead of the hand.
     */
    public Carta getCartaMasAltaPorEncimaDeCartaEnArray(ArrayList<Carta> array, Carta salida) {
        Carta carta = null;
        ArrayList<Carta> cartas = new ArrayList<Carta>();
        for (int i = 0; i < array.size(); i++) {
            //Si es del mismo palo
            if (salida.getPalo().equals(array.get(i).getPalo())) {
                if (salida.getPuntuacion() < array.get(i).getPuntuacion()) {
                    cartas.add(array.get(i));
                }
            }
        }
        if (cartas.size() > 1) {
            carta = cartas.get(0);
            for (int i = 1; i < cartas.size(); i++) {
                if (cartas.get(i).getPuntuacion() > carta.getPuntuacion()) {
                    carta = cartas.get(i);
                }
            }
        } else if (cartas.size() == 1) {
            carta = cartas.get(0);
        } else {
            carta = null;
        }
        return carta;
    }

    /**
     * Builds the five point cards of suit pj (jack 2, horse 3, king 4, three 10, ace 11). For each
     * played card of that suit it removes one entry with the same puntuacion, so the result is the
     * point cards not yet played. Example: ace and king played gives jack, horse, three. Played
     * cards with other scores remove nothing.
     */
    public ArrayList<Carta> getCartasPendientesPaloFromArray(ArrayList<Carta> jugadas, PaloCarta pj) {
        //Filtramos las jugadas para obtener las de su palo.
        ArrayList<Carta> jugadasPalo = new ArrayList<Carta>();
        for (int i = 0; i < jugadas.size(); i++) {
            if (jugadas.get(i).getPalo().equals(pj)) {
                jugadasPalo.add(jugadas.get(i));
            }
        }
        //quitamos de las cartas con puntos las que ya han salido
        ArrayList<Carta> cartasPendientes = new ArrayList<Carta>();
        cartasPendientes.add(new Carta(2, pj, TipoCarta.SOTA));
        cartasPendientes.add(new Carta(3, pj, TipoCarta.CABALLO));
        cartasPendientes.add(new Carta(4, pj, TipoCarta.REY));
        cartasPendientes.add(new Carta(10, pj, TipoCarta.TRES));
        cartasPendientes.add(new Carta(11, pj, TipoCarta.AS));
        for (int i = 0; i < jugadasPalo.size(); i++) {
            for (int j = 0; j < cartasPendientes.size(); j++) {
                if (jugadasPalo.get(i).getPuntuacion() == cartasPendientes.get(j).getPuntuacion()) {
                    cartasPendientes.remove(j);
                    // The break makes each played card remove exactly one entry.
                    break;
                }
            }
        }
        return cartasPendientes;
    }

    /**
     * Fallback step used throughout. A non-null carta is returned unchanged; otherwise the highest
     * (mayor true) or lowest card of cartas, limited to suit pj when given. Chained calls
     * therefore try candidates in order.
     */
    public Carta getCartaSiNull(ArrayList<Carta> cartas, Carta carta, PaloCarta pj, boolean mayor) {
        if (carta == null) {
            if (mayor) {
                return this.getCartaConPuntuacionMasAlta(cartas, pj);
            } 
            else {
                return this.getCartaConPuntuacionMasBaja(cartas, pj);
            }
        } 
        else {
            return carta;
        }
    }

    /**
     * Aces (11) of every suit in hand, as a new list that is empty rather than null.
     */
    public ArrayList<Carta> getAses() {
        ArrayList<Carta> cartas = new ArrayList<Carta>();
        for (int i = 0; i < baraja.getNumeroCartas(); i++) {
            if (baraja.getCarta(i).getPuntuacion() == 11) {
                cartas.add(baraja.getCarta(i));
            }
        }
        return cartas;
    }

    //Devuelve la carta más alta pendiente de salir del palo si es nuestra
    public Carta getMiCartaAltaPendientePorSalirPalo(ArrayList<Carta> jugadas, PaloCarta pj) {
        // Finds the highest unplayed point card of suit pj. It is returned only when this hand
        // holds it by esSuCarta, meaning we own the card that currently wins that suit.
        ArrayList<Carta> cartasPendientesJugadas = this.getCartasPendientesPaloFromArray(jugadas, pj);

        Carta titular = this.getCartaConPuntuacionMasAlta(cartasPendientesJugadas, null);

        if (this.esSuCarta(titular)) {
            return titular;
        } 
        else {
            return null;
        }
    }

    /**
     * Cards of array whose suit is pj, as a new list. pj must not be null because equals is called
     * on it.
     */
    public ArrayList<Carta> getCartasPaloFromArray(PaloCarta pj, ArrayList<Carta> array) {
        ArrayList<Carta> cartas = new ArrayList<Carta>();
        for (int i = 0; i < array.size(); i++) {
            if (pj.equals(array.get(i).getPalo())) {
                cartas.add(array.get(i));
            }
        }
        return cartas;
    }
}

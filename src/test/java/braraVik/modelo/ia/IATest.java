/*
 * Checks IA's static helpers on hand-built BarajaJugador hands, with trump OROS and mode NADA
 * where a play is chosen.
 */
package braraVik.modelo.ia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import braraVik.modelo.objetos.BarajaJugador;
import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.modelo.objetos.TipoCarta;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The IA that plays the human seat when it plays no card itself. */
public class IATest {

    private static Carta carta(TipoCarta tipo, PaloCarta palo) {
        return new Carta(TipoCarta.getPuntuacion(tipo), palo, tipo);
    }

    private static BarajaJugador mano(Carta... cartas) {
        BarajaJugador mano = new BarajaJugador();
        for (Carta c : cartas) mano.setCarta(c);
        return mano;
    }

    @Test
    public void siguiendoElPaloMataConLaCartaQuePuede() {
        Carta as = carta(TipoCarta.AS, PaloCarta.COPAS);
        BarajaJugador mano = mano(as, carta(TipoCarta.SOTA, PaloCarta.COPAS), carta(TipoCarta.SOTA, PaloCarta.BASTOS));
        ArrayList<Carta> tapete = new ArrayList<>(Arrays.asList(carta(TipoCarta.REY, PaloCarta.COPAS)));
        // The REY (4) of COPAS is on the table; the AS (11) of COPAS beats it, so the AS is played
        // rather than the SOTA.
        Carta tirada = IA.calcularTirada(new Equipo(), mano, tapete, PaloCarta.OROS, new ArrayList<Carta>(), ModoJuego.NADA);
        assertTrue(tirada.esIgual(as));
    }

    @Test
    public void sinCartaQueMateSigueElPaloConLaMasBaja() {
        Carta sota = carta(TipoCarta.SOTA, PaloCarta.COPAS);
        BarajaJugador mano = mano(carta(TipoCarta.CABALLO, PaloCarta.COPAS), sota, carta(TipoCarta.AS, PaloCarta.OROS));
        ArrayList<Carta> tapete = new ArrayList<>(Arrays.asList(carta(TipoCarta.REY, PaloCarta.COPAS)));
        // Nothing in COPAS beats REY (4), since CABALLO (3) and SOTA (2) are lower, so the lowest,
        // the SOTA, follows suit and the OROS AS is kept.
        Carta tirada = IA.calcularTirada(new Equipo(), mano, tapete, PaloCarta.OROS, new ArrayList<Carta>(), ModoJuego.NADA);
        assertTrue(tirada.esIgual(sota));
    }

    @Test
    public void lasCartasPorEncimaDeUnaSonLasMayoresDeSuPalo() {
        Carta rey = carta(TipoCarta.REY, PaloCarta.COPAS);
        BarajaJugador mano = mano(carta(TipoCarta.AS, PaloCarta.COPAS), carta(TipoCarta.TRES, PaloCarta.COPAS), carta(TipoCarta.SOTA, PaloCarta.COPAS), carta(TipoCarta.AS, PaloCarta.OROS));
        // Above REY (4) in COPAS the hand holds TRES (10) and AS (11); the lowest of them is TRES
        // and the highest is AS.
        assertEquals(TipoCarta.TRES, IA.getCartaMasBajaPorEncimaDeCarta(rey, mano).getTipoCarta());
        assertEquals(TipoCarta.AS, IA.getCartaMasAltaPorEncimaDeCarta(rey, mano).getTipoCarta());
        // Counts the hand's cards of the REY's suit, COPAS: AS, TRES and SOTA, but not the OROS
        // AS.
        assertEquals(3, IA.getCartasPalo(rey, mano).size());
    }
}

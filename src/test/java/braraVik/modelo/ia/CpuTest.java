/*
 * Checks two CPU choices on hand-built hands: which card of a suit is the highest still unplayed,
 * and what a Cpu leads in SOLO.
 */
package braraVik.modelo.ia;

import static org.junit.Assert.assertTrue;

import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.Equipo;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.modelo.objetos.TipoCarta;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Rules the CPU players' choices rest on; cards as the deck makes them (SOTA 2, CABALLO 3, REY 4, TRES 10, AS 11). */
public class CpuTest {

    private static Carta carta(TipoCarta tipo, PaloCarta palo) {
        return new Carta(TipoCarta.getPuntuacion(tipo), palo, tipo);
    }

    /**
     * J1 and J3 are linked into one Equipo in both directions, then the cards go straight into
     * J1's hand.
     */
    private static Cpu cpu(Carta... mano) {
        Cpu cpu = new Cpu("J1");
        Cpu compi = new Cpu("J3");
        Equipo equipo = new Equipo();
        equipo.setJugador(cpu);
        equipo.setJugador(compi);
        cpu.setEquipo(equipo);
        compi.setEquipo(equipo);
        for (Carta c : mano) cpu.setCartaEnBaraja(c);
        return cpu;
    }

    @Test
    public void laCartaMasAltaPorSalirDeUnPaloEsLaSuyaSiLaTiene() {
        Carta rey = carta(TipoCarta.REY, PaloCarta.OROS);
        Cpu cpu = cpu(rey, carta(TipoCarta.SOTA, PaloCarta.COPAS));
        ArrayList<Carta> jugadas = new ArrayList<>(Arrays.asList(carta(TipoCarta.AS, PaloCarta.OROS), carta(TipoCarta.TRES, PaloCarta.OROS)));
        // With AS (11) and TRES (10) of OROS already played, REY (4) is the highest OROS still
        // out, and J1 holds it.
        Carta titular = cpu.getMiCartaAltaPendientePorSalirPalo(jugadas, PaloCarta.OROS);
        assertTrue(titular != null && titular.esIgual(rey));
    }

    @Test
    public void alSalirEnSoloNoRompeSuVeinte() {
        Carta sota = carta(TipoCarta.SOTA, PaloCarta.ESPADAS);
        Cpu cpu = cpu(carta(TipoCarta.REY, PaloCarta.COPAS), carta(TipoCarta.CABALLO, PaloCarta.COPAS), sota);
        // Leading onto an empty table with trump OROS, the REY and CABALLO of COPAS form a veinte,
        // so the SOTA of ESPADAS is led instead.
        Carta tirada = cpu.calcularTirada(new ArrayList<Carta>(), PaloCarta.OROS, new ArrayList<Carta>(), ModoJuego.SOLO);
        assertTrue(tirada.esIgual(sota));
    }
}

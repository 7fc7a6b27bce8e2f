/*
 * Keeps an ordered list of Carta objects that subclasses fill and deal from: setCarta appends,
 * getCartadeBaraja removes by index, getCarta only looks, and barajaLaBaraja shuffles in place.
 */
package braraVik.modelo.objetos;

import braraVik.utils.Funciones;
import braraVik.utils.Settings;

import java.util.ArrayList;

public class Baraja {

    protected ArrayList<Carta> barajaCompleta = new ArrayList<Carta>();

    public Baraja() {

    }

    public int getNumeroCartas() {
        return barajaCompleta.size();
    }

    /**
     * Returns null for an index at or past the end, but a negative index still throws.
     */
    public Carta getCarta(int cualCarta) {
        if (cualCarta >= barajaCompleta.size())
            return null;
        else
            return barajaCompleta.get(cualCarta);
    }

    public Carta getCartadeBaraja(int cualCarta) {
        Carta c = barajaCompleta.get(cualCarta);

        barajaCompleta.remove(cualCarta);

        return c;
    }

    public void setCarta(Carta c) {
        barajaCompleta.add(c);
    }

    public void resetBaraja() {
        barajaCompleta.clear();
    }

    protected void barajaLaBaraja() {
        // Each pass removes the card at the index Funciones.DameAleatorio gives for the current
        // size and appends it to the end.
        for (int i = 0; i < Settings.bucleDeBarajeo; i++) {
            Carta c1 = getCartadeBaraja(
                    Funciones.DameAleatorio(barajaCompleta.size()));
            barajaCompleta.add(c1);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change the deck.
     */
    public ArrayList<Carta> getBaraja() {
        return barajaCompleta;
    }

}

/*
 * Builds and shuffles a 20-card deck on construction, one card for each of the four palos and five
 * tipos, each scored by a value cycle.
 */
package braraVik.modelo.objetos;

public class BarajaTalsatro extends Baraja {

    public BarajaTalsatro() {
        crearBaraja();
    }

    /**
     * Appends to whatever the list already holds, so a second call without resetBaraja leaves 40
     * cards.
     */
    public void crearBaraja() {

        PaloCarta palo = PaloCarta.values()[0];
        TipoCarta tipo = TipoCarta.values()[0];
        // The cycle 11→10→4→3→2→11 follows the TipoCarta order AS, TRES, REY, CABALLO, SOTA, so
        // each palo starts again at 11.
        int valor = 11;

        for (int i = 0; i < 4; i++) {
            palo = PaloCarta.values()[i];

            for (int j = 0; j < 5; j++) {
                tipo = TipoCarta.values()[j];

                barajaCompleta.add(new Carta(valor, palo, tipo));
                valor = cambiarValorCarta(valor);
            }
        }
        super.barajaLaBaraja();

    }

    private int cambiarValorCarta(int valor) {
        int newvalor = 0;

        if (valor == 3) {
            newvalor = 2;
        } else {
            if (valor == 4) {
                newvalor = 3;
            } else if (valor == 10) {
                newvalor = 4;
            } else if (valor == 11)
                newvalor = 10;
            else
                newvalor = 11;
        }
        return newvalor;
    }

}

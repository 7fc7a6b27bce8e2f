/*
 * A playing card holding its palo, tipo and point value, all settable; the no-arg constructor
 * leaves palo and tipo null until they are set.
 */
package braraVik.modelo.objetos;

public class Carta {
    private PaloCarta Palo;
    private int Puntuacion;
    private TipoCarta tipoCarta;

    public Carta() {

    }

    public Carta(int p, PaloCarta palo, TipoCarta cartaTipo) {

        Puntuacion = p;
        Palo = palo;
        tipoCarta = cartaTipo;

    }

    public void imprimirCarta() {
        System.out.println(Puntuacion + "  " + Palo.toString());
    }

    /**
     * Compares field by field. Carta does not override equals, so this is how two separately built
     * cards are matched. The argument's palo and tipo must not be null.
     */
    public boolean esIgual(Carta carta) {
        return carta.getPalo().equals(this.getPalo())
                && carta.getTipoCarta().equals(this.getTipoCarta())
                && carta.getPuntuacion() == this.getPuntuacion();
    }

    public PaloCarta getPalo() {
        return Palo;

    }

    public int getPuntuacion() {
        return Puntuacion;
    }

    public TipoCarta getTipoCarta() {
        return tipoCarta;
    }

    public void setPalo(PaloCarta p) {
        Palo = p;
    }

    public void setPuntuacion(int p) {
        Puntuacion = p;
    }

    public void setTipoCarta(TipoCarta tipoCarta) {
        this.tipoCarta = tipoCarta;
    }

}

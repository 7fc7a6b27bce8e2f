package braraVik.modelo.objetos;

import java.util.ArrayList;

/**
 * Esta clase encapsula todo lo que tiene la mesa. Los mazos que se muestran en
 * pantalla.
 */

public class Tapete {

    private ArrayList<Carta> CartasEnMesa = new ArrayList<Carta>();
    // es un listado en vez de un dictionary para controlar las diferentes cartas
    // que hay de un mismo palo y que estan

    // en el mismo lugar, seria confuso usar un dictionary.

    private ArrayList<Carta> CartasSalidas = new ArrayList<Carta>();

    // con esto sabremos que cartas han salido ya. para dar pistas a la IA

    public Tapete() {
    }

    /**
     * Throws for an out-of-range index, unlike Baraja.getCarta, which returns null.
     */
    public Carta getCartaTapete(int cual) {

        return CartasEnMesa.get(cual);
    }

    /**
     * devuele la carta con el palo mas alto que se pasa iguales valoran las
     * figuras; null si no hay ninguna de ese palo.
     * 
     * @param palo
     */
    public Carta getPaloAlto(PaloCarta palo) {
        // The comparison is strictly greater, so on equal Puntuacion the earlier card on the table
        // wins.
        Carta c = null;

        for (int i = 0; i < CartasEnMesa.size(); i++) {
            if (CartasEnMesa.get(i).getPalo().equals(palo)) {
                if (c == null)
                    c = CartasEnMesa.get(i);
                else if (CartasEnMesa.get(i).getPuntuacion() > c
                        .getPuntuacion())
                    c = CartasEnMesa.get(i);

            }

        }
        return c;
    }

    /**
     * comprueba si la baraja tiene cartas de un palo determinado.
     * 
     * @param palo
     *              el palo que preguntan
     * @return true si tiene alguno.
     */

    public boolean tieneCartasPalo(PaloCarta palo) {
        boolean ret = false;

        for (int i = 0; i < CartasEnMesa.size(); i++)
            if (CartasEnMesa.get(i).getPalo().equals(palo)) {
                ret = true;

            }

        return ret;

    }

    /**
     * Also clears CartasSalidas, so the history of played cards is lost.
     */
    public void resetTapete() {
        CartasEnMesa.clear();
        CartasSalidas.clear();
    }

    /**
     * cuantas cartas hay en el tapete, CartasinView
     */
    public int getCuantasCartasTapete() {

        // los valores de la mesa deberian ser : 0 a 4. Si son mas es por que
        // faltan cartas por quitar

        return CartasEnMesa.size();
    }

    public void setCarta(Carta c) {
        CartasEnMesa.add(c);
    }

    /**
     * setCartas la baza.
     */

    public void setCartasTapeteEnMazosSalidos() {
        // Copies the table cards in order into CartasSalidas and then empties the table. A second
        // call before new cards are set adds nothing.
        for (int i = 0; i < CartasEnMesa.size(); i++) {
            CartasSalidas.add(CartasEnMesa.get(i));
        }
        CartasEnMesa.clear();
    }

    public void mostrarTapete() {
        System.out.print("||");
        for (int i = 0; i < CartasEnMesa.size(); i++) {
            System.out.print(parseCartaPuntos(CartasEnMesa.get(i)) + "||");

        }

    }

    /**
     * OROS falls to the else branch. A null palo throws NullPointerException. For example, 11 of
     * BASTOS gives "11 de Bastos".
     */
    public String parseCartaPuntos(Carta carta) {

        if (carta.getPalo().equals(PaloCarta.BASTOS)) {
            return carta.getPuntuacion() + " de Bastos";

        } else if (carta.getPalo().equals(PaloCarta.COPAS)) {
            return carta.getPuntuacion() + " de Copas";
        } else if (carta.getPalo().equals(PaloCarta.ESPADAS)) {
            return carta.getPuntuacion() + " de Espadas";
        } else {
            return carta.getPuntuacion() + " de Oros";
        }

    }



    /**
     * Live list; callers share it with this table.
     */
    public ArrayList<Carta> getCartasSalidas() {

        return CartasSalidas;
    }

    /**
     * devuelve las cartas en mesa
     */
    public ArrayList<Carta> getCartasTapete() {

        return CartasEnMesa;
    }

}

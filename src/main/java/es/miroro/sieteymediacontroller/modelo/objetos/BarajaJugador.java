package es.miroro.sieteymediacontroller.modelo.objetos;

//Baraja con las cartas que se estan jugando en la mano
public class BarajaJugador extends Baraja {

    /**
     * Starts empty; cards are added with setCarta.
     */
    public BarajaJugador() {
    }
}

package braraVik.modelo.objetos;

/**
 * A player's hand. It starts empty, unlike BarajaTalsatro, which fills and shuffles itself.
 */
public class BarajaJugador extends Baraja {
    // tendrá todos los atributos y métodos de la clase padre.

    public BarajaJugador() {
        super();
    }

}

/*
 * Represents a card as a float score plus a suit, with console printing and a comparison by suit
 * and score.
 */
package es.miroro.sieteymediacontroller.modelo.objetos;

/**
 * Objeto carta, con una puntuacion y un palo
 */
public class Carta {

    /**************************************************/
    /* Variables porivadas 						 */
    /**************************************************/
    private float Puntuacion;
    private PaloCarta Palo;

    /**************************************************/
    /* Constructores y mas								 */
    /**************************************************/
    public Carta() {

        // Leaves the score at 0 and the suit null, so a suit must be set before imprimirCarta or
        // esIgual is used.
        return;
    }

    public Carta(float puntuacion, PaloCarta palo) {

        Puntuacion = puntuacion;
        Palo = palo;

    }

    /**
     * Imprimir carta por consola
     */
    public void imprimirCarta() {
        // The float score prints with a decimal, so a seven of OROS shows as 7.0 followed by two
        // spaces and OROS.
        System.out.println(this.Puntuacion + "  " + this.Palo.toString());
    }

    /*
     * Comparar dos cartas
     */
    public boolean esIgual(Carta carta2) {
        // Compares suit with equals and score with exact float equality, so two figure cards of
        // the same suit, both scored 0.5, count as equal; carta2 must not be null.
        return (carta2.getPalo().equals(this.getPalo()) && carta2.getPuntuacion() == this.getPuntuacion());
    }

    /**************************************************/
    /*                    GETTERS 					 */
    /**************************************************/
    public PaloCarta getPalo() {
        return this.Palo;
    }

    public float getPuntuacion() {
        return this.Puntuacion;
    }

    /**************************************************/
    /*                    SETTERS 					 */
    /**************************************************/
    public void setPalo(PaloCarta t) {
        this.Palo = t;
    }

    /**
     * Takes an int, so only whole scores can be set here; a figure value of 0.5 can only come from
     * the constructor.
     */
    public void setPuntuacion(int puntuacion) {
        this.Puntuacion = puntuacion;
    }

}

/*
 * Holds an ordered list of cards that subclasses fill and then draw from. Cards are appended at
 * the end, read by index, or removed by index. Shuffling repeatedly takes out a card at a random
 * position and appends it again.
 */
package es.miroro.sieteymediacontroller.modelo.objetos;

import es.miroro.sieteymediacontroller.utils.Funciones;

import java.util.ArrayList;

public class Baraja {



    /**************************************************/
 /* Variable privada 						          */
    /**************************************************/
    protected ArrayList<Carta> barajaCompleta = new ArrayList<>();


    /**************************************************/
 /*                    GETTERS 	      	              */
    /**************************************************/
    public int getNumeroCartas(){
        return barajaCompleta.size();
    }
    public Carta getCarta(int i){
        // An index at or past the end gives null instead of throwing; a negative index still
        // throws from the list.
        if(i>= barajaCompleta.size())return null;

        return barajaCompleta.get(i);
    }
    public Carta getCartadeBaraja(int i){
        // The card is removed as well as returned, so the deck shrinks by one; an index out of
        // range throws.
        Carta carta=barajaCompleta.get(i);
        barajaCompleta.remove(i);
        return carta;
    }
    public ArrayList<Carta> getBaraja() {
        // Returns the live list, so changes made through it alter this deck directly.
        return barajaCompleta;
    }
     /**
     * Setters
     */
    public void setCarta(Carta carta){
        barajaCompleta.add(carta);
    }

     /**
     * Resetear baraja
     */
    public void resetBaraja(){

        barajaCompleta.clear();

    }
    /**
     * Barajar: saca 1000 veces una carta al azar y la pone al final
     */
    protected void barajaLaBaraja(){
        Carta carta;
        for(int i=0;i<1000;i++){
            // The bound is the current size, which stays the same in every round because one card
            // is taken out and one appended. The deck must hold at least one card, since the
            // random call needs a positive bound.
            carta=this.getCartadeBaraja(Funciones.DameAleatorio(this.getBaraja().size()));
            barajaCompleta.add(carta);
        }
    }

}

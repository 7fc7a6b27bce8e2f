package es.miroro.sieteymediacontroller.modelo.objetos;

public class BarajaMiroro extends Baraja {

    /**
     * Constructor
     */
    public BarajaMiroro() {
        // The deck is built and shuffled at construction; calling crearBaraja again adds 40 more
        // cards without clearing.
        crearBaraja();
    }

    /**
     * Metodo para crear la baraja
     */
    public void crearBaraja() {

        PaloCarta palo;

        //Bucle para crear cada palo de cartas (4 palos)
        for (int i = 0; i < 4; i++) {

            //Cogemos el tipo de palo en base a que vuelta del bucle estamos
            palo = PaloCarta.values()[i];

            //Bucle por las 12 posiciones del palo, el 8 y el 9 no se usan
            for (int j = 0; j < 12; j++) {
                // j 0–6 give cards 1 to 7, j 7 and 8 are skipped, and j 9–11 give three 0.5 cards.
                // That makes 10 cards per suit and 40 in total.
                if(j <= 8) {
                    //Cartas del 1 al 7;
                    if(j!=8 && j!=7){
                        Carta c = new Carta(j + 1, palo);
                        barajaCompleta.add(c);
                    }
                }else{
                    //Reyes, caballos y sotas valen 0.5
                    Carta c = new Carta(0.5f, palo);
                    barajaCompleta.add(c);
                }
            }
        }

        //Baraja la baraja
        super.barajaLaBaraja();
    }
}

/*
 * Converts game objects to and from text. Cards and game modes travel as semicolon-separated
 * strings tagged CARTA or MODOJUEGO, with the sender's name last. Modes map to localized chat text
 * through Android resources, and cards map to numeric codes 1 to 20. The parse methods and the
 * ...ToString methods must agree on field order. cartaToInt, which returns its code as a String,
 * and intToCarta, which takes an int, use the same numbering for the twenty combinations of four
 * suits and five types.
 */
package braraVik.utils;

import android.content.Context;

import com.melroria.talsatro.R;

import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.ModoJuego;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.modelo.objetos.TipoCarta;

public final class Translate {
    //region TRADUCCION - CARTA
    public static Carta cartaStringToCarta(String cartaRaw){
        // The field layout is CARTA;palo;tipo;puntuacion;remitente, so index 3 is the score and
        // indexes 1 and 2 are the enum names. A string with another tag gives null. Too few fields
        // throw ArrayIndexOutOfBoundsException, and unknown names throw IllegalArgumentException
        // from valueOf.
        String[] trozos = cartaRaw.split(";");

        if(trozos[0].equals("CARTA")) {
            return new Carta(Integer.parseInt(trozos[3]), PaloCarta.valueOf(trozos[1]), TipoCarta.valueOf(trozos[2]));
        }

        return null;
    }

    public static String cartaStringToPlayer(String cartaRaw){
        // Reads only the sender at index 4 of the same layout, so a CARTA string with four fields
        // or fewer throws.
        String[] trozos = cartaRaw.split(";");

        if(trozos[0].equals("CARTA")){
            return trozos[4];
        } else return null;
    }

    public static String cartaToString(Carta carta, String remitente) {
        if(carta != null) {
            // For an OROS REY card sent by J1 this yields CARTA;OROS;REY; followed by the score
            // and ;J1. cartaStringToCarta and cartaStringToPlayer split that string back apart.
            return "CARTA;" + carta.getPalo().toString() + ";" + carta.getTipoCarta().toString() + ";" + carta.getPuntuacion() + ";" + remitente;
        } else {
            return null;
        }
    }
    //endregion

    //region TRADUCCION - MODOJUEGO
    public static ModoJuego modoStringToModo(String modoRaw){
        // The layout is MODOJUEGO;modo;remitente. Another tag gives null, and an unknown mode name
        // throws IllegalArgumentException.
        String[] trozos = modoRaw.split(";");

        if(trozos[0].equals("MODOJUEGO")) {
            return ModoJuego.valueOf(trozos[1]);
        } else return null;
    }

    public static String modoStringToPlayer(String modoRaw){
        String[] trozos = modoRaw.split(";");

        if(trozos[0].equals("MODOJUEGO")) {
            return trozos[2];
        } else return null;
    }

    public static String modoToString(ModoJuego modo, String remitente) {
        // modoStringToModo reads the middle field back with valueOf, so the two match only while
        // the mode's toString returns the constant name.
        return "MODOJUEGO;" + modo.toString() + ";" + remitente;
    }

    public static String modoToStringChat(Context context, ModoJuego modo){
        // Only NADA, SOLO, TALSATRO and QUINTOLA have a resource string. Any other mode falls out
        // of the switch to the literal "...".
        switch(modo){
            case NADA:
                return context.getString(R.string.texto_modo_juego_nada);
            case SOLO:
                return context.getString(R.string.texto_modo_juego_solo);
            case TALSATRO:
                return context.getString(R.string.texto_modo_juego_talsatro);
            case QUINTOLA:
                return context.getString(R.string.texto_modo_juego_quintola);
        }

        return "...";
    }
    //endregion

    //region TRADUCCIÓN - CARTA A INT
    public static String cartaToInt(Carta carta){
        // Codes run in blocks of five by suit: OROS 1-5, COPAS 6-10, BASTOS 11-15, ESPADAS 16-20.
        // Within a block, AS, TRES, REY, CABALLO and SOTA take offsets 1 to 5, so COPAS REY is 5 +
        // 3 = 8. A suit matching no case gives an empty string.
        switch(carta.getPalo()){
            case OROS:
                switch(carta.getTipoCarta()){
                    case SOTA:
                        return "5";
                    case CABALLO:
                        return "4";
                    case REY:
                        return "3";
                    case TRES:
                        return "2";
                    case AS:
                        return "1";
                }
            case COPAS:
                switch(carta.getTipoCarta()){
                    case SOTA:
                        return "10";
                    case CABALLO:
                        return "9";
                    case REY:
                        return "8";
                    case TRES:
                        return "7";
                    case AS:
                        return "6";
                }
            case BASTOS:
                switch(carta.getTipoCarta()){
                    case SOTA:
                        return "15";
                    case CABALLO:
                        return "14";
                    case REY:
                        return "13";
                    case TRES:
                        return "12";
                    case AS:
                        return "11";
                }
            case ESPADAS:
                switch(carta.getTipoCarta()){
                    case SOTA:
                        return "20";
                    case CABALLO:
                        return "19";
                    case REY:
                        return "18";
                    case TRES:
                        return "17";
                    case AS:
                        return "16";
                }
        }

        return "";
    }
    //endregion

    //region TRADUCCIÓN - INT A CARTA
    public static Carta intToCarta(int carta){
        // Uses the same block layout as cartaToInt. 17 falls in the ESPADAS block at offset 2,
        // giving ESPADAS TRES. The score comes from TipoCarta.getPuntuacion, and any value outside
        // 1 to 20 gives null.
        switch(carta){
            case 1:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.AS), PaloCarta.OROS, TipoCarta.AS);
            case 2:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.TRES), PaloCarta.OROS, TipoCarta.TRES);
            case 3:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.REY), PaloCarta.OROS, TipoCarta.REY);
            case 4:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.CABALLO), PaloCarta.OROS, TipoCarta.CABALLO);
            case 5:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.SOTA), PaloCarta.OROS, TipoCarta.SOTA);
            case 6:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.AS), PaloCarta.COPAS, TipoCarta.AS);
            case 7:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.TRES), PaloCarta.COPAS, TipoCarta.TRES);
            case 8:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.REY), PaloCarta.COPAS, TipoCarta.REY);
            case 9:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.CABALLO), PaloCarta.COPAS, TipoCarta.CABALLO);
            case 10:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.SOTA), PaloCarta.COPAS, TipoCarta.SOTA);
            case 11:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.AS), PaloCarta.BASTOS, TipoCarta.AS);
            case 12:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.TRES), PaloCarta.BASTOS, TipoCarta.TRES);
            case 13:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.REY), PaloCarta.BASTOS, TipoCarta.REY);
            case 14:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.CABALLO), PaloCarta.BASTOS, TipoCarta.CABALLO);
            case 15:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.SOTA), PaloCarta.BASTOS, TipoCarta.SOTA);
            case 16:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.AS), PaloCarta.ESPADAS, TipoCarta.AS);
            case 17:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.TRES), PaloCarta.ESPADAS, TipoCarta.TRES);
            case 18:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.REY), PaloCarta.ESPADAS, TipoCarta.REY);
            case 19:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.CABALLO), PaloCarta.ESPADAS, TipoCarta.CABALLO);
            case 20:
                return new Carta(TipoCarta.getPuntuacion(TipoCarta.SOTA), PaloCarta.ESPADAS, TipoCarta.SOTA);
        }

        return null;
    }
    //endregion

}

/*
 * Per-player score snapshot for the database: an id plus six int counters. No constructor is
 * declared, so Java's default one serves the mapper. toMap exports the counters without the id.
 */
package firebase.modelos;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class Punto {

    /**
     * Not in toMap; mapped only through getIdJugador and setIdJugador.
     */
    private String idJugador;
    private int monedas;
    private int numcuatrolas;
    private int numquintolas;
    private int numsolos;
    private int partidasganadas;
    private int puntos;

    @Exclude
    public Map<String, Object> toMap() {
        // Builds a new map with six boxed int entries under the same keys the getters give. For
        // example, puntos 40 and monedas 3 become entries puntos 40 and monedas 3, and zero
        // counters still appear as 0. All six keys also appear in Jugador.toMap with the same
        // spelling.
        HashMap<String, Object> result = new HashMap<>();
        result.put("monedas", monedas);
        result.put("numcuatrolas", numcuatrolas);
        result.put("numquintolas", numquintolas);
        result.put("numsolos", numsolos);
        result.put("partidasganadas", partidasganadas);
        result.put("puntos", puntos);
        return result;
    }

    public String getIdJugador() {
        return idJugador;
    }

    public int getMonedas() {
        return monedas;
    }

    public int getNumcuatrolas() {
        return numcuatrolas;
    }

    public int getNumquintolas() {
        return numquintolas;
    }

    public int getNumsolos() {
        return numsolos;
    }

    public int getPartidasganadas() {
        return partidasganadas;
    }

    public int getPuntos() {
        return puntos;
    }

    public void setIdJugador(String idJugador) {
        this.idJugador = idJugador;
    }

    public void setMonedas(int monedas) {
        this.monedas = monedas;
    }

    public void setNumcuatrolas(int numcuatrolas) {
        this.numcuatrolas = numcuatrolas;
    }

    public void setNumquintolas(int numquintolas) {
        this.numquintolas = numquintolas;
    }

    public void setNumsolos(int numsolos) {
        this.numsolos = numsolos;
    }

    public void setPartidasganadas(int partidasganadas) {
        this.partidasganadas = partidasganadas;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }
}

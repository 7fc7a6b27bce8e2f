/*
 * Holds one player's league standing as a database model: a current suit, card and points trio, a
 * paid flag, and three more trios, one per week. No constructor is declared, so Java supplies the
 * public no-argument one the mapper needs, and everything else is filled through setters. toMap
 * exports only the current trio, for writes that should leave the payment flag and weekly figures
 * out.
 */
package firebase.modelos;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class Liga {

    /**
     * Not written by toMap; it only moves through the mapped getUserId and setUserId.
     */
    private String userId;
    private int palo_liga;
    private int carta_liga;
    private int puntos;
    /**
     * Read through isPago_liga, so its stored key is pago_liga.
     */
    private boolean pago_liga;
    /**
     * Each of the nine week fields is read and written only through its own getter and setter, one
     * set per week numbered 1 to 3; a missing key leaves 0.
     */
    private int semana1_palo;
    private int semana1_carta;
    private int semana1_puntos;
    private int semana2_palo;
    private int semana2_carta;
    private int semana2_puntos;
    private int semana3_palo;
    private int semana3_carta;
    private int semana3_puntos;

    @Exclude
    public Map<String, Object> toMap() {
        // Builds a new map with three boxed int entries. For example, if the fields hold 7, 2 and
        // 30, it gives carta_liga 7, palo_liga 2 and puntos 30. userId, pago_liga and all nine
        // week fields are left out.
        HashMap<String, Object> result = new HashMap<>();
        result.put("carta_liga", carta_liga);
        result.put("palo_liga", palo_liga);
        result.put("puntos", puntos);
        return result;
    }

    public int getCarta_liga() {
        return carta_liga;
    }

    public int getPalo_liga() {
        return palo_liga;
    }

    public int getPuntos() {
        return puntos;
    }

    public int getSemana1_carta() {
        return semana1_carta;
    }

    public int getSemana1_palo() {
        return semana1_palo;
    }

    public int getSemana1_puntos() {
        return semana1_puntos;
    }

    public int getSemana2_carta() {
        return semana2_carta;
    }

    public int getSemana2_palo() {
        return semana2_palo;
    }

    public int getSemana2_puntos() {
        return semana2_puntos;
    }

    public int getSemana3_carta() {
        return semana3_carta;
    }

    public int getSemana3_palo() {
        return semana3_palo;
    }

    public int getSemana3_puntos() {
        return semana3_puntos;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isPago_liga() {
        return pago_liga;
    }

    public void setCarta_liga(int carta_liga) {
        this.carta_liga = carta_liga;
    }

    public void setPago_liga(boolean pago_liga) {
        this.pago_liga = pago_liga;
    }

    public void setPalo_liga(int palo_liga) {
        this.palo_liga = palo_liga;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }

    public void setSemana1_carta(int semana1_carta) {
        this.semana1_carta = semana1_carta;
    }

    public void setSemana1_palo(int semana1_palo) {
        this.semana1_palo = semana1_palo;
    }

    public void setSemana1_puntos(int semana1_puntos) {
        this.semana1_puntos = semana1_puntos;
    }

    public void setSemana2_carta(int semana2_carta) {
        this.semana2_carta = semana2_carta;
    }

    public void setSemana2_palo(int semana2_palo) {
        this.semana2_palo = semana2_palo;
    }

    public void setSemana2_puntos(int semana2_puntos) {
        this.semana2_puntos = semana2_puntos;
    }

    public void setSemana3_carta(int semana3_carta) {
        this.semana3_carta = semana3_carta;
    }

    public void setSemana3_palo(int semana3_palo) {
        this.semana3_palo = semana3_palo;
    }

    public void setSemana3_puntos(int semana3_puntos) {
        this.semana3_puntos = semana3_puntos;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

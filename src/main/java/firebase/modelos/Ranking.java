/*
 * One leaderboard row as a database model: player id, name, photo, coins, points, a place number
 * and an amigos flag, all mapped through getters and setters.
 */
package firebase.modelos;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Ranking {

    /**
     * Not set by the six-argument constructor, so it stays false until setAmigos is called or the
     * stored data holds true; it is read through isAmigos under the key amigos.
     */
    private boolean amigos;
    private String foto;
    private String idJugador;
    private int monedas;
    private String nombre;
    private int puesto;
    private int puntos;

    public Ranking() {
    }

    /**
     * The argument order is id, name, coins, points, photo, place, which differs from the field
     * order; puesto is stored as given, with no check against puntos.
     */
    public Ranking(String idJugador, String nombre, int monedas, int puntos, String foto, int puesto) {
        this.idJugador = idJugador;
        this.nombre = nombre;
        this.monedas = monedas;
        this.puntos = puntos;
        this.foto = foto;
        this.puesto = puesto;
    }

    public String getFoto() {
        return foto;
    }

    public String getIdJugador() {
        return idJugador;
    }

    public int getMonedas() {
        return monedas;
    }

    public String getNombre() {
        return nombre;
    }

    public int getPuesto() {
        return puesto;
    }

    public int getPuntos() {
        return puntos;
    }

    public boolean isAmigos() {
        return amigos;
    }

    public void setAmigos(boolean amigos) {
        this.amigos = amigos;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setIdJugador(String idJugador) {
        this.idJugador = idJugador;
    }

    public void setMonedas(int monedas) {
        this.monedas = monedas;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setPuesto(int puesto) {
        this.puesto = puesto;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }
}

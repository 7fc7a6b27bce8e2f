/*
 * Tournament model for the database: a key, an image, an icon, a cost, two Long times and two
 * lists, one of Recompensa and one of Jugador. The constructor fills every field except
 * jugadorList, which comes from the mapper or from setJugadorList.
 */
package firebase.modelos;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class Torneo {

    private String keyTorneo;
    private String imagen;
    private List<Recompensa> recompensaList;
    private String icono;
    private int coste;
    private Long creado;
    private Long fechaFin;
    /**
     * Stays null until it is set, so check it before iterating.
     */
    private List<Jugador> jugadorList;

    public Torneo() {
    }

    /**
     * Stores the recompensaList reference it receives rather than a copy, so later changes to that
     * list show up in this Torneo.
     */
    public Torneo(String keyTorneo, String imagen, List<Recompensa> recompensaList, String icono, int coste, Long creado, Long fechaFin) {
        this.keyTorneo = keyTorneo;
        this.imagen = imagen;
        this.recompensaList = recompensaList;
        this.icono = icono;
        this.coste = coste;
        this.creado = creado;
        this.fechaFin = fechaFin;
    }

    public int getCoste() {
        return coste;
    }

    public Long getCreado() {
        return creado;
    }

    public Long getFechaFin() {
        return fechaFin;
    }

    public String getIcono() {
        return icono;
    }

    public String getImagen() {
        return imagen;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Jugador> getJugadorList() {
        return jugadorList;
    }

    public String getKeyTorneo() {
        return keyTorneo;
    }

    public List<Recompensa> getRecompensaList() {
        return recompensaList;
    }

    public void setCoste(int coste) {
        this.coste = coste;
    }

    public void setCreado(Long creado) {
        this.creado = creado;
    }

    public void setFechaFin(Long fechaFin) {
        this.fechaFin = fechaFin;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setJugadorList(List<Jugador> jugadorList) {
        this.jugadorList = jugadorList;
    }

    public void setKeyTorneo(String keyTorneo) {
        this.keyTorneo = keyTorneo;
    }

    public void setRecompensaList(List<Recompensa> recompensaList) {
        this.recompensaList = recompensaList;
    }
}

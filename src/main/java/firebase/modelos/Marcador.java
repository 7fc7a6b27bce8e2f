package firebase.modelos;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class Marcador {

    private String keyMarcador;
    private String nombre;
    private String ciudad;
    /**
     * The Long times stay null when absent from the stored data, while the int nivelMarcador reads
     * as 0 instead.
     */
    private Long fechaInicio;
    private Long fechaFin;
    private boolean todos;
    private int nivelMarcador;
    private String icono;
    private String tipoMarcador;
    /**
     * Not set by the nine-argument constructor, so it stays null until setJugadorList is called or
     * the mapper fills it.
     */
    private List<Jugador> jugadorList;

    public Marcador() {
    }

    public Marcador(String keyMarcador, String nombre, String ciudad, Long fechaInicio, Long fechaFin, boolean todos, int nivelMarcador,  String icono, String tipoMarcador) {
        this.keyMarcador = keyMarcador;
        this.nombre = nombre;
        this.ciudad = ciudad;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.todos = todos;
        this.nivelMarcador = nivelMarcador;
        this.icono = icono;
        this.tipoMarcador = tipoMarcador;
    }

    public String getCiudad() {
        return ciudad;
    }

    public Long getFechaFin() {
        return fechaFin;
    }

    public Long getFechaInicio() {
        return fechaInicio;
    }

    public String getIcono() {
        return icono;
    }

    /**
     * Returns the stored list itself, so changes made through the result are seen by this
     * Marcador.
     */
    public List<Jugador> getJugadorList() {
        return jugadorList;
    }

    public String getKeyMarcador() {
        return keyMarcador;
    }

    public int getNivelMarcador() {
        return nivelMarcador;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipoMarcador() {
        return tipoMarcador;
    }

    public boolean isTodos() {
        return todos;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setFechaFin(Long fechaFin) {
        this.fechaFin = fechaFin;
    }

    public void setFechaInicio(Long fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public void setJugadorList(List<Jugador> jugadorList) {
        this.jugadorList = jugadorList;
    }

    public void setKeyMarcador(String keyMarcador) {
        this.keyMarcador = keyMarcador;
    }

    public void setNivelMarcador(int nivelMarcador) {
        this.nivelMarcador = nivelMarcador;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTipoMarcador(String tipoMarcador) {
        this.tipoMarcador = tipoMarcador;
    }

    public void setTodos(boolean todos) {
        this.todos = todos;
    }
}

package firebase.modelos;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Logro {

    private String keyLogro;
    private String nombre;
    private String imagen;
    private int recompensa;
    private String icono;
    /**
     * Long, so a missing creado or fechaFin stays null instead of 0, unlike the int recompensa.
     */
    private Long creado;
    private Long fechaFin;
    private String tiporecompensa;
    private boolean todos;

    public Logro() {
    }

    public Logro(String keyLogro, String nombre, String imagen, int recompensa, String icono, Long creado, String tipoRecompensa, boolean todos, Long fechaFin) {
        this.keyLogro = keyLogro;
        this.nombre = nombre;
        this.imagen = imagen;
        this.recompensa = recompensa;
        this.icono = icono;
        this.creado = creado;
        this.tiporecompensa = tipoRecompensa;
        this.todos = todos;
        this.fechaFin = fechaFin;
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

    public String getKeyLogro() {
        return keyLogro;
    }

    public String getNombre() {
        return nombre;
    }

    public int getRecompensa() {
        return recompensa;
    }

    /**
     * The stored key follows this getter's spelling, tiporecompensa, not the constructor's
     * parameter name.
     */
    public String getTiporecompensa() {
        return tiporecompensa;
    }

    public boolean isTodos() {
        return todos;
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

    public void setKeyLogro(String keyLogro) {
        this.keyLogro = keyLogro;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setRecompensa(int recompensa) {
        this.recompensa = recompensa;
    }

    public void setTiporecompensa(String tiporecompensa) {
        this.tiporecompensa = tiporecompensa;
    }

    public void setTodos(boolean todos) {
        this.todos = todos;
    }
}

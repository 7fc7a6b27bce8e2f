/*
 * Product model for the database: a key, a name, two image strings, an int cost and three Long
 * times, mapped field by field through getters and setters with no derived values.
 */
package firebase.modelos;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Producto {

    private String keyProducto;
    private String nombre;
    private String imagen;
    private String icono;
    /**
     * An int, so a missing cost reads as 0, while the Long times below stay null when absent.
     */
    private int coste;
    private Long creado;
    private Long fechaInicio;
    private Long fechaFin;

    /**
     * Public no-argument constructor that the database mapper needs to create the object before it
     * applies the setters.
     */
    public Producto() {
    }

    /**
     * Sets all eight fields in declaration order with no checks, so a null key or null times are
     * kept as given.
     */
    public Producto(String keyProducto, String nombre, String imagen, String icono, int coste, Long creado, Long fechaInicio, Long fechaFin) {
        this.keyProducto = keyProducto;
        this.nombre = nombre;
        this.imagen = imagen;
        this.icono = icono;
        this.coste = coste;
        this.creado = creado;
        this.fechaInicio = fechaInicio;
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

    public Long getFechaInicio() {
        return fechaInicio;
    }

    public String getIcono() {
        return icono;
    }

    public String getImagen() {
        return imagen;
    }

    public String getKeyProducto() {
        return keyProducto;
    }

    public String getNombre() {
        return nombre;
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

    public void setFechaInicio(Long fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setKeyProducto(String keyProducto) {
        this.keyProducto = keyProducto;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}

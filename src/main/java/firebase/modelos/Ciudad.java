/*
 * City record for the database: an id, a name and two flags, with toString giving only the name so
 * a Ciudad can be shown directly wherever it is turned into text.
 */
package firebase.modelos;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Ciudad{
    private String idCiudad;
    private String nombre;
    private boolean activa;
    private boolean marcada;

    public Ciudad() {
    }

    /**
     * Leaves idCiudad null and marcada false; set the id afterwards with setIdCiudad.
     */
    public Ciudad(String nombre, boolean activa){
        this.nombre = nombre;
        this.activa = activa;
    }

    public String getIdCiudad() {
        return idCiudad;
    }

    public String getNombre() {
        return nombre;
    }

    public boolean isActiva() {
        return activa;
    }

    public boolean isMarcada() {
        return marcada;
    }

    public void setActiva(boolean activa) {
        this.activa = activa;
    }

    public void setIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
    }

    public void setMarcada(boolean marcada) {
        this.marcada = marcada;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Returns nombre unchanged, which is null when no name was set.
     */
    @Override
    public String toString() {
        return this.nombre;
    }
}

/*
 * Holds a player's usage figures as a Firebase Realtime Database model: four Long values and one
 * String, read and written through getter and setter pairs whose names set the stored keys. The
 * public no-argument constructor lets the database mapper build an instance before it calls the
 * setters. @IgnoreExtraProperties makes the mapper skip any stored key that matches no property.
 */
package firebase.modelos;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Analitics {
    /**
     * Long rather than long, so a key missing from the stored data stays null, and unboxing it
     * into a long throws NullPointerException.
     */
    private Long accesoProductos;
    private Long accesoTienda;
    private Long ultimaNotificacionProducto;
    private Long ultimoVideoVisto;
    private String ultimoProductoVisto;

    public Analitics() {
    }

    /**
     * The parameter order differs from the field order: accesoTienda comes first, then
     * accesoProductos. Swapping the first two arguments still compiles and puts each value in the
     * other field.
     */
    public Analitics(Long accesoTienda, Long accesoProductos, Long ultimaNotificacionProducto, Long ultimoVideoVisto, String ultimoProductoVisto) {
        this.accesoTienda = accesoTienda;
        this.accesoProductos = accesoProductos;
        this.ultimaNotificacionProducto = ultimaNotificacionProducto;
        this.ultimoVideoVisto = ultimoVideoVisto;
        this.ultimoProductoVisto = ultimoProductoVisto;
    }

    public Long getAccesoProductos() {
        return accesoProductos;
    }

    public Long getAccesoTienda() {
        return accesoTienda;
    }

    public Long getUltimaNotificacionProducto() {
        return ultimaNotificacionProducto;
    }

    public String getUltimoProductoVisto() {
        return ultimoProductoVisto;
    }

    public Long getUltimoVideoVisto() {
        return ultimoVideoVisto;
    }

    public void setAccesoProductos(Long accesoProductos) {
        this.accesoProductos = accesoProductos;
    }

    public void setAccesoTienda(Long accesoTienda) {
        this.accesoTienda = accesoTienda;
    }

    public void setUltimaNotificacionProducto(Long ultimaNotificacionProducto) {
        this.ultimaNotificacionProducto = ultimaNotificacionProducto;
    }

    public void setUltimoProductoVisto(String ultimoProductoVisto) {
        this.ultimoProductoVisto = ultimoProductoVisto;
    }

    public void setUltimoVideoVisto(Long ultimoVideoVisto) {
        this.ultimoVideoVisto = ultimoVideoVisto;
    }
}

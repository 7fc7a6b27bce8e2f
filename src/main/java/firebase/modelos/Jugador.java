/*
 * Player profile model for the Firebase Realtime Database, holding identity fields, counters, a
 * nested Analitics object and lists of related models. The mapper fills it through the no-argument
 * constructor and the setters. toMap builds a flat key-value map from a chosen subset of fields,
 * for writes that should carry only those keys. Fields absent from the stored data keep Java
 * defaults: 0 for the int counters, false for online, and null for strings, the nested object and
 * every list.
 */
package firebase.modelos;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IgnoreExtraProperties
public class Jugador {

    /**
     * Nested object; getAnalitics and setAnalitics map it to a child entry with the same name.
     */
    private Analitics analitics;
    private String ciudad;
    private String email;
    private String foto;
    private String idCiudad;
    /**
     * Stored under the key id_facebook, because the mapper takes property names from
     * getId_facebook and setId_facebook as written.
     */
    private String id_facebook;
    private int mayor_bote;
    private int monedas;
    private int nivel;
    private String nombre;
    private int numcuatrolas;
    private int numcuatrolasganadas;
    private int numquintolas;
    private int numquintolasganadas;
    private int numsolos;
    private int numsolosganados;
    /**
     * Read through isOnline, so the stored key is online; it is not part of toMap.
     */
    private boolean online;
    private int partidasganadas;
    private int partidasjugadas;
    private int puntos;
    private String token;
    private String userId;
    /**
     * These lists stay null until they are set, because neither constructor creates them; callers
     * must check for null before iterating.
     */
    private List<Analitics> amigoList;
    private List<Marcador> marcadorList;
    private List<Producto> productoList;
    private List<Logro> logroList;
    private List<Torneo> torneoList;

    public Jugador() {
    }

    /**
     * Fills only eight fields. monedas, the match counters, mayor_bote, id_facebook, idCiudad and
     * online keep their defaults of 0, null or false, and the lists and analitics stay null.
     */
    public Jugador(String userId, String nombre, String email, int puntos, String token, int nivel, String ciudad, String foto) {
        this.userId = userId;
        this.nombre = nombre;
        this.email = email;
        this.puntos = puntos;
        this.token = token;
        this.nivel = nivel;
        this.ciudad = ciudad;
        this.foto = foto;
    }

    @Exclude
    public Map<String, Object> toMap() {
        // Builds a new map on each call, with fifteen keys spelled like the stored property names.
        // Int fields are boxed to Integer, and null strings go in as null values. userId,
        // idCiudad, online, analitics, the lists and the three won-count counters are left out, so
        // a write made from this map does not carry them. For example, puntos 120 and monedas 5
        // give the entries puntos 120 and monedas 5 beside thirteen others.
        HashMap<String, Object> result = new HashMap<>();
        result.put("nombre", nombre);
        result.put("email", email);
        result.put("puntos", puntos);
        result.put("monedas", monedas);
        result.put("numcuatrolas", numcuatrolas);
        result.put("numquintolas", numquintolas);
        result.put("numsolos", numsolos);
        result.put("partidasganadas", partidasganadas);
        result.put("partidasjugadas", partidasjugadas);
        result.put("token", token);
        result.put("nivel", nivel);
        result.put("ciudad", ciudad);
        result.put("foto", foto);
        result.put("id_facebook", id_facebook);
        result.put("mayor_bote", mayor_bote);
        return result;
    }

    public List<Analitics> getAmigoList() {
        return amigoList;
    }

    public Analitics getAnalitics() {
        return analitics;
    }

    public String getCiudad() {
        return ciudad;
    }

    public String getEmail() {
        return email;
    }

    public String getFoto() {
        return foto;
    }

    public String getIdCiudad() {
        return idCiudad;
    }

    public String getId_facebook() {
        return id_facebook;
    }

    /**
     * Like the other list getters, returns the stored list itself, so changes made through the
     * result change this player's list.
     */
    public List<Logro> getLogroList() {
        return logroList;
    }

    public List<Marcador> getMarcadorList() {
        return marcadorList;
    }

    public int getMayor_bote() {
        return mayor_bote;
    }

    public int getMonedas() {
        return monedas;
    }

    public int getNivel() {
        return nivel;
    }

    public String getNombre() {
        return nombre;
    }

    public int getNumcuatrolas() {
        return numcuatrolas;
    }

    public int getNumcuatrolasganadas() {
        return numcuatrolasganadas;
    }

    public int getNumquintolas() {
        return numquintolas;
    }

    public int getNumquintolasganadas() {
        return numquintolasganadas;
    }

    public int getNumsolos() {
        return numsolos;
    }

    public int getNumsolosganados() {
        return numsolosganados;
    }

    public int getPartidasganadas() {
        return partidasganadas;
    }

    public int getPartidasjugadas() {
        return partidasjugadas;
    }

    public List<Producto> getProductoList() {
        return productoList;
    }

    public int getPuntos() {
        return puntos;
    }

    public String getToken() {
        return token;
    }

    public List<Torneo> getTorneoList() {
        return torneoList;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAmigoList(List<Analitics> amigoList) {
        this.amigoList = amigoList;
    }

    public void setAnalitics(Analitics analitics) {
        this.analitics = analitics;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setIdCiudad(String idCiudad) {
        this.idCiudad = idCiudad;
    }

    public void setId_facebook(String id_facebook) {
        this.id_facebook = id_facebook;
    }

    public void setLogroList(List<Logro> logroList) {
        this.logroList = logroList;
    }

    public void setMarcadorList(List<Marcador> marcadorList) {
        this.marcadorList = marcadorList;
    }

    public void setMayor_bote(int mayor_bote) {
        this.mayor_bote = mayor_bote;
    }

    public void setMonedas(int monedas) {
        this.monedas = monedas;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNumcuatrolas(int numcuatrolas) {
        this.numcuatrolas = numcuatrolas;
    }

    public void setNumcuatrolasganadas(int numcuatrolasganadas) {
        this.numcuatrolasganadas = numcuatrolasganadas;
    }

    public void setNumquintolas(int numquintolas) {
        this.numquintolas = numquintolas;
    }

    public void setNumquintolasganadas(int numquintolasganadas) {
        this.numquintolasganadas = numquintolasganadas;
    }

    public void setNumsolos(int numsolos) {
        this.numsolos = numsolos;
    }

    public void setNumsolosganados(int numsolosganados) {
        this.numsolosganados = numsolosganados;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPartidasganadas(int partidasganadas) {
        this.partidasganadas = partidasganadas;
    }

    public void setPartidasjugadas(int partidasjugadas) {
        this.partidasjugadas = partidasjugadas;
    }

    public void setProductoList(List<Producto> productoList) {
        this.productoList = productoList;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTorneoList(List<Torneo> torneoList) {
        this.torneoList = torneoList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

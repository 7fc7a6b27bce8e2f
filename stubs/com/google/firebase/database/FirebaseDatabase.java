// Stand-in for the Firebase Realtime Database SDK (not available here): in-memory tree of maps,
// started from the seed file firebase-seed.json (classpath), reads delivered on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static FirebaseDatabase instance;

    private Object raiz;

    /**
     * Data comes from firebase-seed.json (empty without it) and lives only in this process, while
     * the real database syncs with a server.
     */
    private FirebaseDatabase() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-seed.json")) {
            if (in != null)
                raiz = normalizar(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Object.class));
        } catch (Exception e) {
            throw new IllegalStateException("firebase-seed.json", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    /** Test hook: drops every write; the next getInstance() starts again from the seed. */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized Object leer(List<String> ruta) {
        Object nodo = raiz;
        for (String clave : ruta) {
            if (!(nodo instanceof Map))
                return null;
            nodo = ((Map<?, ?>) nodo).get(clave);
        }
        return copia(nodo);
    }

    synchronized void escribir(List<String> ruta, Object valor) {
        raiz = poner(raiz, ruta, 0, normalizar(valor));
    }

    synchronized void actualizar(List<String> ruta, Map<String, Object> cambios) {
        for (Map.Entry<String, Object> cambio : cambios.entrySet()) {
            List<String> destino = new ArrayList<>(ruta);
            destino.addAll(segmentos(cambio.getKey()));
            escribir(destino, cambio.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static Object poner(Object nodo, List<String> ruta, int i, Object valor) {
        if (i == ruta.size())
            return valor;
        Map<String, Object> mapa = nodo instanceof Map ? (Map<String, Object>) nodo : new HashMap<String, Object>();
        Object hijo = poner(mapa.get(ruta.get(i)), ruta, i + 1, valor);
        if (hijo == null)
            mapa.remove(ruta.get(i));
        else
            mapa.put(ruta.get(i), hijo);
        return mapa.isEmpty() ? null : mapa;
    }

    static List<String> segmentos(String ruta) {
        List<String> lista = new ArrayList<>();
        for (String s : ruta.split("/"))
            if (!s.isEmpty())
                lista.add(s);
        return lista;
    }

    /** Whole numbers as Long, maps copied (nulls and empty maps dropped), beans turned into maps. */
    static Object normalizar(Object valor) {
        if (valor == null || valor instanceof String || valor instanceof Boolean)
            return valor;
        if (valor instanceof Number) {
            double d = ((Number) valor).doubleValue();
            if (valor instanceof Double || valor instanceof Float)
                return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
            return ((Number) valor).longValue();
        }
        if (valor instanceof Map) {
            Map<String, Object> mapa = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) {
                Object v = normalizar(e.getValue());
                if (v != null)
                    mapa.put(String.valueOf(e.getKey()), v);
            }
            return mapa.isEmpty() ? null : mapa;
        }
        if (valor instanceof Collection) {
            Map<String, Object> mapa = new HashMap<>();
            int i = 0;
            for (Object v : (Collection<?>) valor)
                mapa.put(String.valueOf(i++), v);
            return normalizar(mapa);
        }
        // Beans go through Gson's field mapping, so getters and @Exclude are ignored, whereas the
        // real SDK maps through getters and public fields and honours @Exclude.
        return normalizar(GSON.fromJson(GSON.toJsonTree(valor), Object.class));
    }

    /**
     * Maps always stay maps, even with keys 0, 1, 2, while the real SDK returns a List for such
     * array-like nodes.
     */
    static Object copia(Object valor) {
        if (!(valor instanceof Map))
            return valor;
        Map<String, Object> mapa = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet())
            mapa.put((String) e.getKey(), copia(e.getValue()));
        return mapa;
    }

    static void enviar(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

// Stand-in for the Firebase Realtime Database SDK (not available here): the query shapes the app uses
// (orderByValue, orderByChild incl. nested paths, startAt, equalTo, limitToLast) over the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase db;
    final List<String> ruta;
    private boolean ordenado;
    private String ordenHijo;
    private boolean conInicio;
    private Object inicio;
    private boolean conIgual;
    private Object igual;
    private int ultimos = -1;

    Query(FirebaseDatabase db, List<String> ruta) {
        this.db = db;
        this.ruta = ruta;
    }

    private Query copia() {
        Query q = new Query(db, ruta);
        q.ordenado = ordenado;
        q.ordenHijo = ordenHijo;
        q.conInicio = conInicio;
        q.inicio = inicio;
        q.conIgual = conIgual;
        q.igual = igual;
        q.ultimos = ultimos;
        return q;
    }

    /**
     * A second orderBy call just replaces the first here, while the real SDK throws
     * IllegalArgumentException when orderBy calls are combined.
     */
    public Query orderByValue() {
        Query q = copia();
        q.ordenado = true;
        q.ordenHijo = null;
        return q;
    }

    public Query orderByChild(String hijo) {
        Query q = copia();
        q.ordenado = true;
        q.ordenHijo = hijo;
        return q;
    }

    /**
     * n is not checked: 0 yields no children and a negative n no limit, whereas the real SDK
     * throws IllegalArgumentException for a limit below 1.
     */
    public Query limitToLast(int n) {
        Query q = copia();
        q.ultimos = n;
        return q;
    }

    public Query startAt(String valor) {
        Query q = copia();
        q.conInicio = true;
        q.inicio = valor;
        return q;
    }

    public Query equalTo(boolean valor) {
        Query q = copia();
        q.conIgual = true;
        q.igual = valor;
        return q;
    }

    public Query equalTo(String valor) {
        Query q = copia();
        q.conIgual = true;
        q.igual = valor;
        return q;
    }

    /**
     * Empty: nothing is cached or kept in sync, unlike the real SDK.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /** Delivers the current value once (posted); every screen re-requests on create/resume. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        FirebaseDatabase.enviar(() -> listener.onDataChange(leer()));
    }

    DataSnapshot leer() {
        Object valor = db.leer(ruta);
        String clave = ruta.isEmpty() ? null : ruta.get(ruta.size() - 1);
        if (!ordenado && !conInicio && !conIgual && ultimos < 0)
            return new DataSnapshot(clave, valor, null);
        List<DataSnapshot> hijos = new ArrayList<>();
        if (valor instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) {
                DataSnapshot hijo = new DataSnapshot((String) e.getKey(), e.getValue(), null);
                Object v = valorOrden(hijo);
                if ((!conInicio || compararValores(v, inicio) >= 0) && (!conIgual || compararValores(v, igual) == 0))
                    hijos.add(hijo);
            }
        }
        Collections.sort(hijos, (a, b) -> {
            int c = compararValores(valorOrden(a), valorOrden(b));
            return c != 0 ? c : compararClaves(a.getKey(), b.getKey());
        });
        if (ultimos >= 0 && hijos.size() > ultimos)
            hijos = new ArrayList<>(hijos.subList(hijos.size() - ultimos, hijos.size()));
        Map<String, Object> filtrado = new HashMap<>();
        for (DataSnapshot h : hijos)
            filtrado.put(h.getKey(), h.valor);
        return new DataSnapshot(clave, filtrado.isEmpty() ? null : filtrado, hijos);
    }

    private Object valorOrden(DataSnapshot hijo) {
        if (ordenHijo == null)
            return ordenado ? hijo.valor : null;
        Object v = hijo.valor;
        for (String s : FirebaseDatabase.segmentos(ordenHijo))
            v = v instanceof Map ? ((Map<?, ?>) v).get(s) : null;
        return v;
    }

    /** null < false < true < numbers < strings < objects. */
    private static int rango(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    static int compararValores(Object a, Object b) {
        int ra = rango(a), rb = rango(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    /** Integer-like keys first (numerically), then the others lexicographically. */
    static int compararClaves(String a, String b) {
        Integer ia = entero(a), ib = entero(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer entero(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

// Stand-in for the Firebase Realtime Database SDK (not available here): immutable copy of a node; beans mapped with Gson.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String clave;
    final Object valor;
    private final List<DataSnapshot> hijos;

    DataSnapshot(String clave, Object valor, List<DataSnapshot> hijos) {
        this.clave = clave;
        this.valor = valor;
        this.hijos = hijos;
    }

    public String getKey() {
        return clave;
    }

    public Object getValue() {
        return FirebaseDatabase.copia(valor);
    }

    /** Missing node gives null; numbers, strings and beans through Gson (Firebase property names = field names). */
    public <T> T getValue(Class<T> tipo) {
        if (valor == null)
            return null;
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(valor), tipo);
    }

    /** The node at a relative path ("a/b"); missing → a snapshot with a null value. */
    public DataSnapshot child(String ruta) {
        Object v = valor;
        String clave = this.clave;
        for (String s : FirebaseDatabase.segmentos(ruta)) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(s) : null;
            clave = s;
        }
        return new DataSnapshot(clave, v, null);
    }

    /** Query snapshots: the query's children in query order; otherwise the children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        if (hijos != null)
            return new ArrayList<>(hijos);
        List<DataSnapshot> lista = new ArrayList<>();
        if (valor instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet())
                lista.add(new DataSnapshot((String) e.getKey(), e.getValue(), null));
            Collections.sort(lista, (a, b) -> Query.compararClaves(a.clave, b.clave));
        }
        return lista;
    }
}

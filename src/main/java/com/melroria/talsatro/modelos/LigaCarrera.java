package com.melroria.talsatro.modelos;

// Fila de la carrera de ligas: la carta de la liga, su nombre, las imagenes de los cuatro palos
// (copa, espada, basto, oro) y si cada palo esta ya alcanzado
public class LigaCarrera {
    private int carta;
    private String nombre;
    private int[] imagenes;
    private boolean[] habilitadas;

    public LigaCarrera(int carta, String nombre, int[] imagenes, boolean[] habilitadas) {
        this.carta = carta;
        this.nombre = nombre;
        this.imagenes = imagenes;
        this.habilitadas = habilitadas;
    }

    public String getNombre() {
        return nombre;
    }

    public int[] getImagenes() {
        return imagenes;
    }

    public boolean[] getHabilitadas() {
        return habilitadas;
    }
}

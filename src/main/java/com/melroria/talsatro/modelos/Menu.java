package com.melroria.talsatro.modelos;

// Opcion del menu principal: el modo de juego que abre, su nombre y su imagen
public class Menu {
    /**
     * Set only by the constructor; with no setters an option never changes once built.
     */
    private int modoJuego;
    private String nombre;
    private int image;

    public Menu(int modoJuego, String nombre, int image) {
        this.modoJuego = modoJuego;
        this.nombre = nombre;
        this.image = image;
    }

    public int getModoJuego() {
        return modoJuego;
    }

    public String getNombre() {
        return nombre;
    }

    public int getImage() {
        return image;
    }
}

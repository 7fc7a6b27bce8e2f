/*
 * The four suits; BarajaTalsatro depends on this order through values()[i].
 */
package braraVik.modelo.objetos;

public enum PaloCarta {

	OROS,
	COPAS,
	ESPADAS,
	BASTOS

}

package es.miroro.sieteymediacontroller.modelo.objetos;

// Tipo de carta para jugar
public enum TipoCarta {

	// Distintos tipos de cartas
	PUNTOCARTA, REY, CABALLO, SOTA;

	public static float getPuntuacion(TipoCarta tipo)
	{
		// PUNTOCARTA gives 0 here, and face cards give 0.5. A null tipo throws at the switch.
		switch(tipo)
		{
		case PUNTOCARTA:
			return 0.0f;
		case REY:
		case CABALLO:
		case SOTA:
			return 0.5f;
		}		

		return 0.0f;
	}
}

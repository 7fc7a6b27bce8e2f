package es.miroro.sieteymediacontroller.modelo.objetos;

// enumerado de los palos
public enum PaloCarta {
    OROS, COPAS, ESPADAS, BASTOS;
}

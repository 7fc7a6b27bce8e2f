/*
 * Gathers the string keys used as node and field names in the Firebase data. The class is final
 * and its constructor private, so it only serves as a holder of static constants.
 */
package firebase;

public final class Constantes {
    private Constantes(){
    }

    public static final String F_GENERAL = "general";
    public static final String F_MARCADORES = "marcadores";
    public static final String F_ID_FACEBOOK = "id_facebook";
    public static final String F_VERSION_CODE = "version_code";
    public static final String F_FECHA_ULTIMO_ACCESO = "fecha_ultimo_acceso";
    public static final String F_METRICAS = "metricas";
    public static final String F_PARTIDAS_GANADAS = "partidasganadas";
    public static final String F_PARTIDAS_JUGADAS = "partidasjugadas";
    public static final String F_PUNTOS = "puntos";
    public static final String F_MONEDAS = "monedas";
    public static final String F_CIUDADES = "ciudades";
    /**
     * addEliminarAmigo writes friend flags under a child of this same text, spelled literally
     * rather than through this constant.
     */
    public static final String F_AMIGOS = "amigos";
    /**
     * This is the root child under which FirebaseInvitarAmigosController looks players up. Its
     * query paths info/email and info/id_facebook are made of the same text as F_INFO, F_EMAIL and
     * F_ID_FACEBOOK but are written out literally, so renaming those constants does not change the
     * queries.
     */
    public static final String F_JUGADORES = "jugadores";
    public static final String F_INFO = "info";
    public static final String F_EMAIL = "email";
    public static final String F_LOGROS = "logros";
    public static final String F_CIUDADES_NOMBRE = "ciudades_nombre";
    public static final String F_PALO = "palo";
    public static final String F_CARTA = "carta";
    public static final String F_NUM_PARTIDAS_INICIADAS = "numpartidasiniciadas";
    public static final String F_MAYOR_BOTE = "mayor_bote";
    public static final String F_NUM_SOLOS = "numsolos";
    public static final String F_NUM_SOLOS_GANADOS = "numsolosganados";
    public static final String F_NUM_CUATROLAS = "numcuatrolas";
    public static final String F_NUM_CUATROLAS_GANADAS = "numcuatrolasganadas";
    public static final String F_NUM_QUINTOLAS = "numquintolas";
    public static final String F_NUM_QUINTOLAS_GANADAS = "numquintolasganadas";
    public static final String F_LIGA = "liga";
    public static final String F_SEMANAL = "semanal";
    public static final String F_SEMANA_ANTERIOR = "semana_anterior";
    /**
     * The values are case-sensitive node names, so changing one points reads and writes at a
     * different place in the data.
     */
    public static final String F_ADD_MARCADOR_SEMANAL = "add_marcador_semanal";
}

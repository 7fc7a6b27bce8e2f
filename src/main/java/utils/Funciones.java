/*
 * Gathers static helpers for a Spanish-deck card game app: AES encryption of strings into Base64,
 * random numbers and strings, debug logging, mapping card or league values to drawable and string
 * resources, and reading and writing player settings in one private SharedPreferences file.
 * Encryption runs from encryptStrAndToBase64 through the string-keyed encrypt, which hashes the
 * key, down to the byte-level encrypt, and decryption mirrors that chain. The saved game and
 * stored notifications pass through this chain with a fixed key before they are put into
 * preferences. The preference getters and setters share keys from Vars, so a getter returns its
 * default until the matching setter has run.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.melroria.talsatro.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.shephertz.app42.gaming.multiplayer.client.command.WarpResponseResultCode;

import braraVik.modelo.objetos.Carta;
import braraVik.modelo.objetos.PaloCarta;
import braraVik.modelo.objetos.TipoCarta;

import es.dmoral.toasty.Toasty;

import firebase.modelos.Liga;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static android.content.Context.MODE_PRIVATE;

public class Funciones {

    /**
     * Alphabet of 62 characters (10 digits, 26 upper case, 26 lower case) that randomString draws
     * from, each with equal chance.
     */
    static final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    /**
     * Shared generator used by randomString; DameAleatorio does not use it and builds its own on
     * every call.
     */
    static SecureRandom rnd = new SecureRandom();

    /**
     * Genera un numero aleatorio usando la clase SecureRandom, sembrada con la hora del sistema.
     *
     * @param maximo Numero maximo que se desea (Exluyente)
     * @return Numero aleatorio
     */
    public static int DameAleatorio(int maximo) {
        // Each call makes a fresh generator and adds to its seed the sum of three millisecond
        // clock readings, with a pause of about one millisecond between the second and third, so
        // every call blocks for at least that long. maximo must be positive or nextInt throws
        // IllegalArgumentException; the result lies in [0, maximo), so maximo 4 gives 0 to 3.
        SecureRandom random = new SecureRandom(); // compliant for Random Values
        Long tiempo1 = new Date().getTime();
        Long tiempo2 = new Date().getTime();
        dormir(1);
        Long tiempo3 = new Date().getTime();
        random.setSeed(tiempo1 + tiempo2 + tiempo3);
        return random.nextInt(maximo);
    }

    /**
     * Cifra texto en AES256 utilizando un SecreKey generada con SHA-256
     *
     * @param keyMD5 password MD5
     * @param keySHA Password SHA-256
     * @param clear  Texto a encriptar
     * @return Bytes encriptados
     */
    public static byte[] encrypt(String keyMD5, String keySHA, byte[] clear) throws Exception {
        // MD5 yields 16 bytes, one AES block, and that digest serves as the IV; SHA-256 yields 32
        // bytes, which makes an AES-256 key. getBytes here uses the platform default charset, so
        // decrypt must hash the same strings the same way.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(keyMD5.getBytes());
        byte[] md5key = md5.digest();
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(keySHA.getBytes());
        byte[] raw = sha.digest();
        // Hands the derived IV and key to the byte-level overload, which needs an IV of exactly 16
        // bytes.
        return encrypt(md5key, raw, clear);
    }

    /**
     * Algoritmo AES256 utilizado para cifrado
     *
     * @param iv    Vector Init
     * @param raw   Key SHA-256
     * @param clear Texto a cifrar
     * @return Bytes cifrados
     * @throws Exception
     */
    static byte[] encrypt(byte[] iv, byte[] raw, byte[] clear) throws Exception {
        // CBC with PKCS5 padding always adds between 1 and 16 padding bytes, so 5 input bytes give
        // 16 output bytes and 16 input bytes give 32. With a fixed key and IV the same plaintext
        // always gives the same ciphertext.
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        return cipher.doFinal(clear);
    }

    /**
     * Descifra AES256 utilizando un SecreKey generada con SHA-256
     *
     * @param keyMD5 password MD5
     * @param keySHA Password SHA-256
     * @param clear  Texto a desencriptar
     * @return Bytes desencriptados
     */
    public static byte[] decrypt(String keyMD5, String keySHA, byte[] clear) throws Exception {
        // Derives the IV and key exactly as the string-keyed encrypt does, so the same two strings
        // reproduce the same IV and key.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(keyMD5.getBytes());
        byte[] md5key = md5.digest();
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(keySHA.getBytes());
        byte[] raw = sha.digest();
        return decrypt(md5key, raw, clear); /* clear bytes */
    }

    /**
     * Algoritmo AES256 utilizado para descifrado
     *
     * @param iv    Vector Init
     * @param raw   Key SHA-256
     * @param clear Texto a descifrar
     * @return Bytes descifrados
     * @throws Exception
     */
    static byte[] decrypt(byte[] iv, byte[] raw, byte[] clear) throws Exception {
        // doFinal throws if the input length is not a multiple of 16 or the padding check fails,
        // as it usually will with a different key or IV; callers catch Exception for this.
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        return cipher.doFinal(clear);
    }

    /**
     * Crifra y Encodea en Base64 una string con AES256
     *
     * @param claveCifrado (Clave de cifrado AES) Clave de cifrado
     * @param texto        Texto a cifrar en Base64
     * @return a String in Base64 with Cipher AES
     * @throws Exception e
     */
    public static String encryptStrAndToBase64(String claveCifrado, String texto) throws Exception {
        // The single clave feeds both the IV hash and the key hash, so that clave alone is enough
        // to decrypt. The text is encoded as UTF-8 before encryption.
        byte[] resultadoCifrado = Funciones.encrypt(claveCifrado, claveCifrado, texto.getBytes("UTF-8"));
        // Base64.DEFAULT may insert line breaks into the output; decryptStrAndFromBase64 decodes
        // with the same flag, which accepts them.
        return new String(Base64.encode(resultadoCifrado, Base64.DEFAULT), "UTF-8");
    }

    /**
     * Descifra un String en Base64 con AES256
     *
     * @param claveCifrado Clave con la que se cifro el texto
     * @param textoBase64  Texto que se quiere descifrar
     * @return String decryted
     * @throws Exception e
     */
    public static String decryptStrAndFromBase64(String claveCifrado, String textoBase64) throws
            Exception {
        // Undoes the steps in reverse order: Base64 decode first, then AES decrypt with the same
        // clave; malformed Base64 makes Base64.decode throw IllegalArgumentException, which
        // propagates to the caller.
        byte[] resultadoDecifrado = Funciones.decrypt(claveCifrado, claveCifrado, Base64.decode
                (textoBase64.getBytes("UTF-8"), Base64.DEFAULT));
        // Decodes the plaintext as UTF-8 to match the encoding used in encryptStrAndToBase64.
        Charset UTF_8 = Charset.forName("UTF-8");
        return new String(resultadoDecifrado, UTF_8);
    }


    /**
     * Metodo para sustituir el Thread.sleep()
     *
     * @param milisegundos Milisegundos que desea que duerma el Thread
     */
    public static void dormir(int milisegundos) {
        // If the sleep is interrupted it ends early, and the interrupted flag is set again so
        // callers further up can still see the interruption.
        try {
            Thread.sleep(milisegundos);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    /*
     * Calcula el numero de digitos que tiene un numero.
     *
     * @param numero Numero que se quiere calcular el numero de digitos
     * @return Numero de digitos que tiene el numero
     */
    public static int numeroDigitos(int numero) {
        // The do-while runs at least once, so 0 counts as one digit. For 1234 the value goes 123,
        // 12, 1, 0 and the count is 4; division truncates toward zero, so -45 also gives 2 and the
        // sign is not counted.
        int digitos = 0;
        int numero_aux = numero;
        do {
            numero_aux = numero_aux / 10;
            digitos++;
        } while (numero_aux != 0);
        return digitos;
    }

    /**
     * Genera una string aleatoria
     *
     * @param longitud longitud de la String
     * @return String aleatoria
     */
    public static String randomString(int longitud) {
        // Capacity is preset to the final length; longitud 0 returns an empty string, and a
        // negative longitud makes the StringBuilder constructor throw.
        StringBuilder sb = new StringBuilder(longitud);
        for (int i = 0; i < longitud; i++) {
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        }
        return sb.toString();
    }

    /**
     * Writes only when Vars.DEBUG_ENABLED is set, at debug level under the DEBUGGAME tag; error
     * uses the same tag at error level.
     */
    public static void log(String texto) {
        if (Vars.DEBUG_ENABLED)
            Log.d(Vars.DEBUGGAME, texto);
    }

    public static void error(String texto) {
        if (Vars.DEBUG_ENABLED)
            Log.e(Vars.DEBUGGAME, texto);
    }

    /**
     * Unlike log and error, this writes under the LISTENER_CALLED tag.
     */
    public static void info(String texto) {
        if (Vars.DEBUG_ENABLED)
            Log.i(Vars.LISTENER_CALLED, texto);
    }

    /**
     * Maps each of the 20 cards (five ranks times four suits) to its drawable; getCartaJugada
     * performs the reverse mapping, so a new card image must be added in both places. -1 is
     * returned when no case matches.
     */
    public static int getImagenCarta(Carta carta) {
        switch (carta.getTipoCarta()) {
            case AS:
                switch (carta.getPalo()) {
                    case OROS:
                        return R.drawable.ic_carta_as_oros;
                    case COPAS:
                        return R.drawable.ic_carta_as_copas;
                    case ESPADAS:
                        return R.drawable.ic_carta_as_espadas;
                    case BASTOS:
                        return R.drawable.ic_carta_as_bastos;
                }
                // This break is reached only when the suit matches none of the four cases, which
                // leads to the -1 return.
                break;
            case TRES:
                switch (carta.getPalo()) {
                    case OROS:
                        return R.drawable.ic_carta_tres_oros;
                    case COPAS:
                        return R.drawable.ic_carta_tres_copas;
                    case ESPADAS:
                        return R.drawable.ic_carta_tres_espadas;
                    case BASTOS:
                        return R.drawable.ic_carta_tres_bastos;
                }
                break;
            case SOTA:
                switch (carta.getPalo()) {
                    case OROS:
                        return R.drawable.ic_carta_sota_oros;
                    case COPAS:
                        return R.drawable.ic_carta_sota_copas;
                    case ESPADAS:
                        return R.drawable.ic_carta_sota_espadas;
                    case BASTOS:
                        return R.drawable.ic_carta_sota_bastos;
                }
                break;
            case CABALLO:
                switch (carta.getPalo()) {
                    case OROS:
                        return R.drawable.ic_carta_caballo_oros;
                    case COPAS:
                        return R.drawable.ic_carta_caballo_copas;
                    case ESPADAS:
                        return R.drawable.ic_carta_caballo_espadas;
                    case BASTOS:
                        return R.drawable.ic_carta_caballo_bastos;
                }
                break;
            case REY:
                switch (carta.getPalo()) {
                    case OROS:
                        return R.drawable.ic_carta_rey_oros;
                    case COPAS:
                        return R.drawable.ic_carta_rey_copas;
                    case ESPADAS:
                        return R.drawable.ic_carta_rey_espadas;
                    case BASTOS:
                        return R.drawable.ic_carta_rey_bastos;
                }
                break;
        }
        return -1;
    }

    /**
     * Reverse lookup: turns a drawable id back into a rank and suit, then returns the first card
     * in the given list with that rank and suit, which is the list's own object rather than a new
     * one.
     */
    public static Carta getCartaJugada(List<Carta> cartas, int imagen) {
        // Identifica cual es la carta jugada
        TipoCarta tipoCarta = null;
        PaloCarta paloCarta = null;
        if (imagen == R.drawable.ic_carta_as_oros) {
            tipoCarta = TipoCarta.AS;
            paloCarta = PaloCarta.OROS;
        } else if (imagen == R.drawable.ic_carta_as_copas) {
            tipoCarta = TipoCarta.AS;
            paloCarta = PaloCarta.COPAS;
        } else if (imagen == R.drawable.ic_carta_as_espadas) {
            tipoCarta = TipoCarta.AS;
            paloCarta = PaloCarta.ESPADAS;
        } else if (imagen == R.drawable.ic_carta_as_bastos) {
            tipoCarta = TipoCarta.AS;
            paloCarta = PaloCarta.BASTOS;
        } else if (imagen == R.drawable.ic_carta_tres_oros) {
            tipoCarta = TipoCarta.TRES;
            paloCarta = PaloCarta.OROS;
        } else if (imagen == R.drawable.ic_carta_tres_copas) {
            tipoCarta = TipoCarta.TRES;
            paloCarta = PaloCarta.COPAS;
        } else if (imagen == R.drawable.ic_carta_tres_espadas) {
            tipoCarta = TipoCarta.TRES;
            paloCarta = PaloCarta.ESPADAS;
        } else if (imagen == R.drawable.ic_carta_tres_bastos) {
            tipoCarta = TipoCarta.TRES;
            paloCarta = PaloCarta.BASTOS;
        } else if (imagen == R.drawable.ic_carta_sota_oros) {
            tipoCarta = TipoCarta.SOTA;
            paloCarta = PaloCarta.OROS;
        } else if (imagen == R.drawable.ic_carta_sota_copas) {
            tipoCarta = TipoCarta.SOTA;
            paloCarta = PaloCarta.COPAS;
        } else if (imagen == R.drawable.ic_carta_sota_espadas) {
            tipoCarta = TipoCarta.SOTA;
            paloCarta = PaloCarta.ESPADAS;
        } else if (imagen == R.drawable.ic_carta_sota_bastos) {
            tipoCarta = TipoCarta.SOTA;
            paloCarta = PaloCarta.BASTOS;
        } else if (imagen == R.drawable.ic_carta_caballo_oros) {
            tipoCarta = TipoCarta.CABALLO;
            paloCarta = PaloCarta.OROS;
        } else if (imagen == R.drawable.ic_carta_caballo_copas) {
            tipoCarta = TipoCarta.CABALLO;
            paloCarta = PaloCarta.COPAS;
        } else if (imagen == R.drawable.ic_carta_caballo_espadas) {
            tipoCarta = TipoCarta.CABALLO;
            paloCarta = PaloCarta.ESPADAS;
        } else if (imagen == R.drawable.ic_carta_caballo_bastos) {
            tipoCarta = TipoCarta.CABALLO;
            paloCarta = PaloCarta.BASTOS;
        } else if (imagen == R.drawable.ic_carta_rey_oros) {
            tipoCarta = TipoCarta.REY;
            paloCarta = PaloCarta.OROS;
        } else if (imagen == R.drawable.ic_carta_rey_copas) {
            tipoCarta = TipoCarta.REY;
            paloCarta = PaloCarta.COPAS;
        } else if (imagen == R.drawable.ic_carta_rey_espadas) {
            tipoCarta = TipoCarta.REY;
            paloCarta = PaloCarta.ESPADAS;
        } else if (imagen == R.drawable.ic_carta_rey_bastos) {
            tipoCarta = TipoCarta.REY;
            paloCarta = PaloCarta.BASTOS;
        }

        // An unrecognised id leaves both values null, so only a card whose rank and suit are both
        // null could match. With duplicates the list order decides which one is returned, and null
        // means no card matched.
        for (Carta carta : cartas) {
            if (carta.getTipoCarta() == tipoCarta && carta.getPalo() == paloCarta) {
                return carta;
            }
        }
        return null;
    }

    public static void actualizarTokenFirebase(DatabaseReference databaseRef, String deviceToken) {
        // Writes only while a user is signed in, replacing any earlier value at
        // jugadores/<uid>/info/token; with no user nothing is written.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            databaseRef.child("jugadores").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("info").child("token").setValue(deviceToken);
        }
    }

    public static void Toasty(Context context) {
        // Changes the global Toasty configuration, so every toast shown afterwards uses these
        // colours, taken from the given context's resources; apply() puts the settings into
        // effect.
        Toasty.Config.getInstance()
                .setErrorColor(ResourcesCompat.getColor(context.getResources(), R.color.colorError, null))
                .setInfoColor(ResourcesCompat.getColor(context.getResources(), R.color.colorInfo, null))
                .setSuccessColor(ResourcesCompat.getColor(context.getResources(), R.color.colorSuccess, null))
                .setWarningColor(ResourcesCompat.getColor(context.getResources(), R.color.colorWarning, null))
                .setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlanco, null))
                .tintIcon(true) // optional (apply textColor also to the icon)
                .apply();       // required
    }

    public static void guardarConfiguracionSonido(Context context, boolean sonido) {
        // All settings live in the same private preferences file; apply() saves to disk in the
        // background, but the new value is visible to reads at once.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Vars.PREF_SONIDO, sonido);
        editor.apply();
    }

    public static boolean getConfiguracionSonido(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        // Sound defaults to on until a value has been saved.
        return sharedPreferences.getBoolean(Vars.PREF_SONIDO, true);
    }

    public static void guardarConfiguracionVibracion(Context context, boolean vibracion) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Vars.PREF_VIBRACION, vibracion);
        editor.apply();
    }

    public static boolean getConfiguracionVibracion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        // Vibration defaults to off until a value has been saved.
        return sharedPreferences.getBoolean(Vars.PREF_VIBRACION, false);
    }

    public static void guardarConfiguracionNotificacion(Context context, boolean notificacion) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Vars.PREF_NOTIFICACION, notificacion);
        editor.apply();
    }

    public static String getConfiguracionVelocidad(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        // Returns the stored name of the speed, or "RAPIDA" before any save; callers must turn
        // this text back into a VelocidadJuego themselves.
        return sharedPreferences.getString(Vars.PREF_VELOCIDAD_JUEGO, "RAPIDA");
    }


    public static void guardarConfiguracionVelocidad(Context context, VelocidadJuego velocidadJuego) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the enum's toString text, which getConfiguracionVelocidad later returns
        // unchanged.
        editor.putString(Vars.PREF_VELOCIDAD_JUEGO, velocidadJuego.toString());
        editor.apply();
    }


    public static boolean getConfiguracionNotificacion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        // Notifications default to on until a value has been saved.
        return sharedPreferences.getBoolean(Vars.PREF_NOTIFICACION, true);
    }

    public static void guardarValoracion(Context context, float valoracion) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(Vars.PREF_VALORACION, valoracion);
        editor.apply();
    }

    public static int getVecesAbierto(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        // Starts at 0; this class does not increment it, so callers read it, add to it and save it
        // with guardarVecesAbierto.
        return sharedPreferences.getInt(Vars.PREF_VECES_APERTURA, 0);
    }

    public static void guardarVecesAbierto(Context context, int vecesAbierto) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Vars.PREF_VECES_APERTURA, vecesAbierto);
        editor.apply();
    }

    public static int getEjecucionUltimaVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        // Returns 0 when no version has been saved yet.
        return sharedPreferences.getInt(Vars.PREF_APERTURA_ULTIMA_VERSION, 0);
    }

    public static void guardarEjecucionUltimaVersion(Context context, int version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Vars.PREF_APERTURA_ULTIMA_VERSION, version);
        editor.apply();
    }

    public static float getValoracion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        // Without a saved rating this returns 5.0, so a stored 5.0 and no rating at all look the
        // same here; existeValoracion tells the two apart.
        if (sharedPreferences.contains(Vars.PREF_VALORACION)) {
            return sharedPreferences.getFloat(Vars.PREF_VALORACION, 5.0f);
        }
        return 5.0f;
    }


    /**
     * @param mContext the context
     * @return true if there is internet connection
     */
    public static boolean isNetworkAvailable(Context mContext) {
        // Stays false unless an active network exists and reports itself connected; any exception,
        // for example from a missing service, also yields false after its stack trace is printed.
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getJuegoGuardado(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        // The game is stored as Base64 ciphertext under a fixed clave; decrypting it reverses what
        // guardarJuego wrote.
        String juegoGuardado = sharedPreferences.getString(Vars.PREF_SAVED_GAME, "");
        try {
            juegoGuardado = Funciones.decryptStrAndFromBase64("Aisha", juegoGuardado);
        } catch (Exception e) {
            // An entry that cannot be decrypted is removed so later calls do not hit the same
            // failure, and an empty string is returned in its place.
            eliminarJuegoGuardado(context);
            e.printStackTrace();
            juegoGuardado = "";
        }
        return juegoGuardado;
    }

    public static void eliminarJuegoGuardado(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        sharedPreferences.edit().remove(Vars.PREF_SAVED_GAME).apply();
    }

    public static void guardarJuego(Context context, String juego) {
        // Primero elimino el anterior si lo hubiera
        Funciones.eliminarJuegoGuardado(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String valor;
        try {
            // Must use the same clave as getJuegoGuardado; with a different one, old saves could
            // not be decrypted and getJuegoGuardado would delete them.
            valor = Funciones.encryptStrAndToBase64("Aisha", juego);
            if (valor != null) {
                editor.putString(Vars.PREF_SAVED_GAME, valor);
                editor.apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void guardarNotificacion(Context context, String mensaje, TipoMensaje tipo) {
        // Primero elimino el anterior si lo hubiera
        Funciones.eliminarNotificacion(context, tipo);
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String cifrado;
        try {
            cifrado = Funciones.encryptStrAndToBase64("Aisha", mensaje);
            if (cifrado != null) {
                // The key is the prefix followed by the type name, giving one slot per
                // TipoMensaje; saving again for the same type replaces the earlier message.
                editor.putString(Vars.PREF_NOTIFICACION_MENSAJE + tipo.toString(), cifrado);
                editor.apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eliminarNotificacion(Context context, TipoMensaje tipo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        sharedPreferences.edit().remove(Vars.PREF_NOTIFICACION_MENSAJE + tipo.toString()).apply();
    }

    public static String getNotificacion(Context context, TipoMensaje tipo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        // Reads the slot for this type and, as with the saved game, deletes it and returns an
        // empty string if it cannot be decrypted.
        String notificacionGuardada = sharedPreferences.getString(Vars.PREF_NOTIFICACION_MENSAJE + tipo.toString(), "");
        try {
            notificacionGuardada = Funciones.decryptStrAndFromBase64("Aisha", notificacionGuardada);
        } catch (Exception e) {
            eliminarNotificacion(context, tipo);
            e.printStackTrace();
            notificacionGuardada = "";
        }
        return notificacionGuardada;
    }

    /**
     * Metodo que comprueba si existe valoración en preferencias
     *
     * @param context Contexto para conseguir las preferencias
     * @return booleano afirmando si existe valoración
     */
    public static boolean existeValoracion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, MODE_PRIVATE);
        return sharedPreferences.contains(Vars.PREF_VALORACION);
    }


    // Function to format numbers that are greater than 1000
    public static String formatearNumerosMayoresA1000(double num) {
        // Divides by 1000 in two steps and appends K without rounding, so 2500 becomes 25, then
        // 2.5, giving "2.5K".
        num = num / 100;
        return num / 10 + "K";
    }

    /**
     * carta_liga 1 is as, 2 tres, 3 rey, 4 caballo and any other value sota; palo_liga 1 is copa,
     * 2 espada, 3 basto and any other value oro. Every value yields an image, and this rank order
     * differs from the TipoCarta order used by the Carta overload.
     */
    public static int getImagenCarta(Liga liga) {
        switch (liga.getCarta_liga()) {
            case 1:
                switch (liga.getPalo_liga()) {
                    case 1:
                        return R.drawable.ic_as_copa_liga;
                    case 2:
                        return R.drawable.ic_as_espada_liga;
                    case 3:
                        return R.drawable.ic_as_basto_liga;
                    default:
                        return R.drawable.ic_as_oro_liga;
                }
            case 2:
                switch (liga.getPalo_liga()) {
                    case 1:
                        return R.drawable.ic_tres_copa_liga;
                    case 2:
                        return R.drawable.ic_tres_espada_liga;
                    case 3:
                        return R.drawable.ic_tres_basto_liga;
                    default:
                        return R.drawable.ic_tres_oro_liga;
                }
            case 3:
                switch (liga.getPalo_liga()) {
                    case 1:
                        return R.drawable.ic_rey_copa_liga;
                    case 2:
                        return R.drawable.ic_rey_espada_liga;
                    case 3:
                        return R.drawable.ic_rey_basto_liga;
                    default:
                        return R.drawable.ic_rey_oro_liga;
                }
            case 4:
                switch (liga.getPalo_liga()) {
                    case 1:
                        return R.drawable.ic_caballo_copa_liga;
                    case 2:
                        return R.drawable.ic_caballo_espada_liga;
                    case 3:
                        return R.drawable.ic_caballo_basto_liga;
                    default:
                        return R.drawable.ic_caballo_oro_liga;
                }
            default:
                switch (liga.getPalo_liga()) {
                    case 1:
                        return R.drawable.ic_sota_copa_liga;
                    case 2:
                        return R.drawable.ic_sota_espada_liga;
                    case 3:
                        return R.drawable.ic_sota_basto_liga;
                    default:
                        return R.drawable.ic_sota_oro_liga;
                }
        }
    }

    public static String getCategoriaLiga(Context context,Liga liga) {
        // Uses the same suit numbering as getImagenCarta(Liga), with oro as the fallback for any
        // other value.
        switch (liga.getPalo_liga()) {
            case 1:
                return context.getString(R.string.texto_copa);
            case 2:
                return context.getString(R.string.texto_espada);
            case 3:
                return context.getString(R.string.texto_basto);
            default:
                return context.getString(R.string.texto_oro);
        }
    }

    public static String getNombreLigaJugador(Context context,Liga liga) {
        // Uses the same rank numbering as getImagenCarta(Liga), so a league's name and its image
        // always agree; sotas is the fallback.
        switch (liga.getCarta_liga()) {
            case 1:
                return context.getString(R.string.texto_liga_ases);
            case 2:
                return context.getString(R.string.texto_liga_treses);
            case 3:
                return context.getString(R.string.texto_liga_reyes);
            case 4:
                return context.getString(R.string.texto_liga_caballos);
            default:
                return context.getString(R.string.texto_liga_sotas);
        }
    }

    // fun number format
    public static String myFormat(int number) {

        // if number is less than
        // 1000 then no need
        // to format it
        if (number < 1000) {
            // Values below 1000, negatives included, are returned as plain digits.
            return String.valueOf(number);
        }

        // formatting the number to 2 decimal places
        if (number < 1000000) {
            // Float division with two decimals, so 1500 gives "1.50K" and 2500000 gives "2.50M";
            // Locale.ROOT keeps a dot as the decimal separator whatever the device language.
            return String.format(Locale.ROOT, "%.2f", number / 1000.0f) + "K";
        } else {
            return String.format(Locale.ROOT, "%.2f", number / 1000000.0f) + "M";
        }
    }

    public static void enviarLogFirebase(String method, String message) {
    }

    public static String parseErrorAppWarp(int responseCode) {
        // Turns an AppWarp result code into a readable label for logs, with a fallback label for
        // any other code. Most labels equal the constant names, but UNKNOWN_ERROR gives
        // "UNKNOWN_ERR" and USER_PAUSED_ERROR contains a space, so do not match against constant
        // names.
        switch (responseCode){
            case WarpResponseResultCode.SUCCESS: return "SUCCESS";
            case WarpResponseResultCode.AUTH_ERROR: return "AUTH_ERROR";
            case WarpResponseResultCode.RESOURCE_NOT_FOUND: return "RESOURCE_NOT_FOUND";
            case WarpResponseResultCode.RESOURCE_MOVED: return "RESOURCE_MOVED";
            case WarpResponseResultCode.BAD_REQUEST: return "BAD_REQUEST";
            case WarpResponseResultCode.CONNECTION_ERR: return "CONNECTION_ERR";
            case WarpResponseResultCode.UNKNOWN_ERROR: return "UNKNOWN_ERR";
            case WarpResponseResultCode.RESULT_SIZE_ERROR: return "RESULT_SIZE_ERROR";
            case WarpResponseResultCode.SUCCESS_RECOVERED: return "SUCCESS_RECOVERED";
            case WarpResponseResultCode.CONNECTION_ERROR_RECOVERABLE: return "CONNECTION_ERROR_RECOVERABLE";
            case WarpResponseResultCode.USER_PAUSED_ERROR: return "USER PAUSED_ERROR";
            default: return "CODIGO_DE_RESPUESTA_DESCONOCIDO";
    }}
}

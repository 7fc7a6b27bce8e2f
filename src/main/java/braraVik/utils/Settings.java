/*
 * Global constants and logging hooks. The log, info, logi and var_dump bodies are empty, so calls
 * to them print nothing.
 */
package braraVik.utils;

public final class Settings {
    //region CONSTANTES PARA TODO
    public final static boolean debug = false;

    public static void log(String strTag) {
    }

    public static void info(String strTag) {
    }

    public static void logi(String strTag) {
    }

    public static void var_dump(Object o) {
    }

    public final static int bucleDeBarajeo = 1000;
}

/*
 * Null-safe equality and varargs hashing helpers; hashCode hashes its arguments in order, so
 * reordering them changes the result.
 */
package no.renrolor.radio.apiService;

import java.util.Arrays;

public final class Objects {
    private Objects(){}

    public static boolean equal(Object a, Object b){
        return a == b || (a != null && b != null && a.equals(b));
    }

    public static int hashCode(Object... objects){
        return Arrays.hashCode(objects);
    }
}

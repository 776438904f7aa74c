/*
 * Holds one integer id as a compile-time constant, inlined wherever it is used.
 */
package app.resources;

public final class IntegerIds {

    public static final int value = 2131689486;
}

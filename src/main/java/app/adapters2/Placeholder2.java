/*
 * Declares an empty final class with no fields or methods.
 */
package app.adapters2;

public final class Placeholder2 {
}

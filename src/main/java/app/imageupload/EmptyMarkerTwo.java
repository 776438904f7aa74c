/*
 * An empty final class: no fields, methods or behaviour.
 */
package app.imageupload;

public final class EmptyMarkerTwo {
}

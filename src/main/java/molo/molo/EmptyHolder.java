/*
 * Declares an empty final class with no fields or methods.
 */
package molo.molo;

public final class EmptyHolder {
}

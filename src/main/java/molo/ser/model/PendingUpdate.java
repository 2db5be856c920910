/*
 * Declares an empty final class; its instances carry no fields and offer no methods.
 */
package molo.ser.model;

public final class PendingUpdate {
}

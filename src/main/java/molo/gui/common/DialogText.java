/*
 * Message and button texts handed to DialogHandler for codes 1 and 2.
 */
package molo.gui.common;

final class DialogText {
    public String positiveText;
    public String negativeText;
    public String message;
}

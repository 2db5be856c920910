/*
 * Callback with three outcomes: completion, a text value, or an index.
 */
package molo.membershipcard.mymembershipcard.callback;

public interface ActionCallback {

    void onDone();

    void onText(String txt);

    void onIndex(int index);
}

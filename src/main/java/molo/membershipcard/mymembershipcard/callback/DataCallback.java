/*
 * Callback that delivers an arbitrary object, a text value, or an index.
 */
package molo.membershipcard.mymembershipcard.callback;

public interface DataCallback {

    void onValue(Object obj);

    void onText(String txt);

    void onIndex(int index);
}

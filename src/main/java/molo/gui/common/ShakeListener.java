/*
 * Callback that ShakeDetector's sensor listener invokes once when it detects a shake.
 */
package molo.gui.common;

public interface ShakeListener {
    void onShake();
}

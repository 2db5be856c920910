package gs.molo.moloapp.dispatch.module.listener;

/**
 * Told which way registration goes on: 1 a new account, 2 an account that already exists.
 */
public interface RegisterListener {
    void onNextStep(int nextStep);
}

/*
 * Posted task that sets MoloRoot's pending transition, with fade_in as the entering and scale_2 as
 * the exiting animation.
 */
package molo.molo;

final class MoloRootFadeRunnable implements Runnable {
    
    final MoloRoot root;
    
    MoloRootFadeRunnable(MoloRoot root) {
        this.root = root;
    }
    
    @Override
    public final void run() {
        this.root.overridePendingTransition(R.anim.fade_in, R.anim.scale_2);
    }
}

package molo.gui.tabs;

import java.util.Comparator;
import java.util.Date;

import molo.ui.MoloUtils;

/**
 * Compares Long values, dividing any value above the threshold by 10 first. Equal values give 0.
 */
final class TimeComparator implements Comparator {

    Long threshold;
    final TabRegistry owner;

    public TimeComparator(TabRegistry owner) {
        this.owner = owner;
        // Fixed when the comparator is built: five times MoloUtils.millisToFileTime of that moment.
        this.threshold = MoloUtils.millisToFileTime(new Date().getTime()) * 5L;
    }

    private long scaleIfOverThreshold(long value) {
        return value > this.threshold ? value / 10L : value;
    }

    @Override
    public final int compare(Object thisObject, Object otherObject) {
        Long thisValue = (Long) thisObject;
        Long otherValue = (Long) otherObject;
        long thisScaled = this.scaleIfOverThreshold(thisValue);
        long otherScaled = this.scaleIfOverThreshold(otherValue);
        return (thisScaled < otherScaled) ? -1 : ((thisScaled == otherScaled) ? 0 : 1);
    }
}

/*
 * Mutable holder for one activity's code, name, count, time window and enabled flag.
 */
package gs.molo.moloapp.model;

import java.util.Date;

public final class ActivityRecord {
    public int code;
    public String name;
    public int count;
    public Date startTime;
    public Date endTime;
    public boolean enabled;
}

/*
 * Record of a coupon: title, expiry as epoch milliseconds, points value.
 */
package molo.Data.reward;

public final class Coupon{
    public long id;
    public String title;
    public long expiry;
    public int points;
}

/*
 * Record for one catalog reward: title, description, stock count and price.
 */
package molo.Data.reward;

public final class RewardItem{
    public long id;
    public String title;
    public String description;
    public int stock;
    public long price;
}

/*
 * Record of one generated code batch; codes holds newline-separated codes.
 */
package molo.Data.reward;

public final class Batch{
    public long id;
    public long index;
    public long expiry;
    public String codes;
    public int level;
}

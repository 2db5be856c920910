/*
 * Builds in-memory reward data at construction: three code batches whose expiries step a week
 * apart, each with ten random 14-character codes, plus one 100-point coupon. Each batch and coupon
 * key goes into an ordered list and the object into a concurrent map under the same Long key;
 * batches are also listed in batchOrder and mirrored field by field into batchCopies. The
 * constructor fills the code alphabet first, then generates batches, then adds the coupon.
 */
package molo.Data.reward;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import molo.molo.R;
import molo.resources.AppUtils;

public final class CouponStore{
    public List couponIds;
    public ConcurrentHashMap coupons;
    public List batchIds;
    public ConcurrentHashMap batches;
    public List batchOrder;
    public ConcurrentHashMap batchCopies;
    char[] alphabet;
    public int limit;
    SimpleDateFormat dateFormat;

    public CouponStore(){
        this.limit = 3000;
        this.alphabet = new char[36];
        this.dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        this.couponIds = new ArrayList();
        this.coupons = new ConcurrentHashMap();
        this.batchIds = new ArrayList();
        this.batches = new ConcurrentHashMap();
        this.batchOrder = new ArrayList();
        this.batchCopies = new ConcurrentHashMap();
        // The alphabet must be filled before batches are generated, because randomCode reads it;
        // an unfilled array would yield codes made of NUL characters.
        this.fillAlphabet();
        this.generateBatches();
        Date date = null;
        try {
            // The pattern has no time fields, so parse stops after the day and ignores the
            // trailing time text, giving midnight of that day in the default time zone.
            date = this.dateFormat.parse("2014/06/30 12:00:00");
        } catch (ParseException e){e.printStackTrace();}
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The coupon expires seven days after the base date, the same instant as batch 0.
        c.add(Calendar.DAY_OF_MONTH,7);
        this.couponIds.add(0L);
        Coupon coupon = new Coupon();
        coupon.id = 0;
        coupon.title = AppUtils.getStringById(R.string.ten_friend_Hundred_Molo_Point);
        coupon.expiry = c.getTime().getTime();
        coupon.points = 100;
        this.coupons.put(0L,coupon);
    }

    // digits 0-9 followed by uppercase letters A-Z
    private void fillAlphabet(){
        int index = 0;
        for (int i=48;i<=57;i++){
            this.alphabet[index] = (char)i;
            index++;
        }
        for (int i=65;i<=90;i++){
            this.alphabet[index] = (char)i;
            index++;
        }
    }

    private void generateBatches(){
        Date date = null;
        try {
            date = this.dateFormat.parse("2014/06/30 12:00:00");
        } catch (ParseException e){e.printStackTrace();}
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // One calendar serves all iterations, so each add accumulates: batch 0 expires 7 days
        // after the base date, batch 1 after 14, batch 2 after 21, with levels 1, 2, 3.
        for(long i=0;i<3;i++){
            c.add(Calendar.DAY_OF_MONTH,7);
            this.batchIds.add(i);
            StringBuilder codes = new StringBuilder();
            for(int j=0;j<10;j++){
                // Codes are joined by newlines with no trailing separator, so ten 14-character
                // codes give 10*14+9 = 149 characters.
                if(codes.length()==0){ codes.append(this.randomCode()); }
                else{ codes.append("\n"+this.randomCode()); }
            }

            Batch batch = new Batch();
            batch.id = i;
            batch.index = i;
            batch.expiry = c.getTime().getTime();
            batch.codes = codes.toString();
            batch.level = (int)i+1;
            this.batches.put(i,batch);
            this.batchOrder.add(i);

            // A separate object with equal field values, so later field changes to a batches entry
            // do not reach batchCopies.
            Batch copy = new Batch();
            copy.id = batch.id;
            copy.index = batch.index;
            copy.expiry = batch.expiry;
            copy.level = batch.level;
            copy.codes = batch.codes;
            this.batchCopies.put(i,copy);
        }
    }

    private String randomCode(){
        StringBuilder sb = new StringBuilder();
        for(int i=1;i<=14;i++){
            // Math.random() lies in [0,1), so the index falls in 0..35 and never reaches the array
            // length.
            int index = (int)(Math.random()*alphabet.length);
            sb.append(alphabet[index]);
        }
        return sb.toString();
    }
}

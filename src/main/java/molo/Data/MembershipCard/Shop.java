/*
 * Shop record holding its activities, with a text dump that lists the count and nests each
 * Activity2 dump under an indented marker line.
 */
package molo.Data.MembershipCard;

import java.util.Iterator;
import java.util.List;

public final class Shop
{
  public long id = -1;
  public String key;
  public String serviceNo;
  public String shopName;
  /**
   * Raw list; toString needs it non-null and holding only Activity2 objects, or it throws.
   */
  public List activities;

  public final String toString()
  {
    String result = "";
    result += "\n商家moloKey : "+this.key;
    result += "\n商家服務編號 : "+this.serviceNo;
    result += "\n商家名稱 : "+this.shopName;
    result += "\n活動["+this.activities.size()+"] : {";
    Iterator it = this.activities.iterator();
    while(it.hasNext()){
      Activity2 act = (Activity2) it.next();
      result += "\n  > "+act.toString();
    }
    result += "\n}";
    return result;
  }
}

/*
 * Wraps a raw list of Shop objects and renders the count plus each Shop's own dump.
 */
package molo.Data.MembershipCard;

import java.util.Iterator;
import java.util.List;

public class ShopList
{
  /**
   * Must be non-null and hold only Shop instances before toString is called.
   */
  public List shops;

  public String toString()
  {
    String str = "";
    str += "ary商家:";
    str += "\nary商家["+this.shops.size()+"] : {";
    Iterator it = this.shops.iterator();
    while(it.hasNext()){
      Shop shop = (Shop) it.next();
      str += "\n  > "+shop.toString();
    }
    str += "\n}";
    return str;
  }
}

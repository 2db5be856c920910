/*
 * Plain record of one shop activity with a multi-line text dump; quantity starts at 1 and sold at
 * 0.
 */
package molo.Data.MembershipCard;

public final class Activity2
{
  public String number;
  public String name;
  public String date;
  public int quantity = 1;
  public long price;
  public long sold = 0;

  /**
   * Prints number, name, date and price; quantity and sold are left out.
   */
  public final String toString()
  {
    String result = "";
    result += "活動:";
    result += "\n活動編號 : "+this.number;
    result += "\n活動名稱 : "+this.name;
    result += "\n活動日期 : "+this.date;
    result += "\n商品價格 : "+this.price;

    return result;
  }
}

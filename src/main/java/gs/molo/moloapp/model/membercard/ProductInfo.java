/*
 * Holds product fields in public members. toString builds a multi-line text with id, title, price,
 * count, date and intro, but leaves out type.
 */
package gs.molo.moloapp.model.membercard;

import java.util.Date;

public final class ProductInfo
{
  public long        productId;
  public String title;
  public Date   date;
  public float       price;
  public String intro;
  public int	  type;
  public int	  count;

  
  @Override
  public final String toString(){
	  String tstr=this.getClass().toString()+":";
	  tstr+="\nID:"+productId;
	  tstr+="\nTitle:"+title;
	  tstr+="\nprice:"+price;
	  tstr+="\ncount:"+count;
	  tstr+="\ndate:"+date;
	  tstr+="\nintro:"+intro;
	  tstr+="\n";
	  return tstr;
  }
}

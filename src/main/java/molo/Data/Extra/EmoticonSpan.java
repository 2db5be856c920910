/*
 * ImageSpan that also records an emoticon's tag bytes and five-digit code.
 */
package molo.Data.Extra;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class EmoticonSpan extends ImageSpan
{
	public byte[] tag;
	public String code;
	public EmoticonSpan(Drawable drawable)
	{
		// 0 is ImageSpan's bottom-alignment constant.
		super(drawable, 0);
	}
}

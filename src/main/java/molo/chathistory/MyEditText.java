/*
 * EditText subclass that adds no behaviour; its two constructors let it be built from code or
 * inflated from a layout.
 */
package molo.chathistory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Message input of the chat room.
 */
public final class MyEditText extends EditText {
  public MyEditText(Context context) {
    super(context);
  }

  public MyEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

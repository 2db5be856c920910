/*
 * Tab view that inflates a layout holding a titled button and an optional divider line, both set
 * from XML attributes. It keeps its own click listener instead of the View one and calls it from
 * touch and key dispatch. As a result, a press on any part of the view, including the inner
 * button, reaches the listener.
 */
package molo.membershipcard.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import molo.molo.R;
import molo.molo.ResourceIdGroups;

public class TabButton extends FrameLayout
{
    private Button titleButton;
    private View    divider;
    private String  title;
    private OnClickListener clickListener;

    public TabButton(Context context)
    {
        super(context);
        initViews();
    }

	public TabButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
        readAttributes(context, attrs);
    }

	public TabButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
        readAttributes(context, attrs);
    }    

    private void initViews()
    {
        inflate(getContext(), R.layout.tab_button, this);
        titleButton = (Button)findViewById(R.id.btn_title);
        divider     = (View)findViewById(R.id.v_line);
        
        // Hidden by default; only the attribute-reading constructors or setDividerVisible show it.
        divider.setVisibility(View.GONE);
    }
    
    private void readAttributes(Context context, AttributeSet attrs)
    {
        // In this attribute group, index 0 is the title and index 1 is the divider flag, which
        // defaults to false.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                        attrs,
                        ResourceIdGroups.styleableGroup7,
                        0,0);

        try
        {
            title           = a.getString(0);
            boolean vLine   = a.getBoolean(1, false);

            divider.setVisibility(vLine? VISIBLE:GONE);

            titleButton.setText(title);
        }
        finally
        {
            // Recycled in finally so the TypedArray is returned even if reading fails.
            a.recycle();
        }
    }

	public final void setDividerVisible(final boolean visible)
    {
        if(visible)
        {
        	divider.setVisibility(View.VISIBLE);
        }
        else
        {
        	divider.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Fires once per release of the D-pad center or Enter key, and still passes the event on
        // to the superclass.
        if(event.getAction()==KeyEvent.ACTION_UP)
        {
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
               event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            {
                if(clickListener!=null)
                    clickListener.onClick(this);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Every touch release calls the listener, even when the finger moved off the view before
        // lifting; the event is still dispatched to children.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(clickListener!=null)
                clickListener.onClick(this);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener)
    {
        // The listener is only stored here and never handed to the View superclass, so the
        // framework's own click handling never calls it.
        clickListener = listener;
    }
}

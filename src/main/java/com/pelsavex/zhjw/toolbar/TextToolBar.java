/*
 * Adds no behaviour of its own: both constructors pass straight to IPhoneToolBar, so it lays out,
 * binds and reports clicks exactly as that class does.
 */
package com.pelsavex.zhjw.toolbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The toolbar for text items; items without an icon show their text alone.
 */
public class TextToolBar extends IPhoneToolBar
{
    public TextToolBar(Context p_Context)
    {
        super(p_Context);
    }

    public TextToolBar(Context p_Context, AttributeSet p_Attrs)
    {
        super(p_Context, p_Attrs);
    }
}

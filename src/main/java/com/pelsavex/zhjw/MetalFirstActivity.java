/*
 * Base activity that gives its subclasses four services: reflective save and restore of instance
 * state, helpers for a toolbar and a title bar, a lazily built progress dialog, and delivery of a
 * file chooser result to a pending ValueCallback. onSaveInstanceState writes annotated fields and
 * getters into the bundle, and onCreate reads them back into annotated fields and setters. The
 * toolbar and title bar helpers read the views cached by initToolBar and initTitleBar, so those
 * init methods must run first.
 */
package com.pelsavex.zhjw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsavex.zhjw.annotation.RestoreInstanceState;
import com.pelsavex.zhjw.annotation.SaveInstanceState;
import com.pelsavex.zhjw.toolbar.IPhoneToolBar;
import com.pelsavex.zhjw.toolbar.OnToolBarItemClickListener;
import com.pelsavex.zhjw.toolbar.ToolBarItem;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MetalFirstActivity extends Activity
{
    /**
     * Mode values for initTitleBar; any value other than TITLEBAR_MODE_IMAGE is handled as text.
     */
    public static final int TITLEBAR_MODE_TEXT = 0;
    public static final int TITLEBAR_MODE_IMAGE = 1;

    /**
     * Set only by initTitleBar; every title bar helper reads it through getTitleBar and calls
     * findViewById on it with no null check.
     */
    protected LinearLayout m_TitleBar;
    /**
     * Set only by initToolBar; only clearToolBarItem checks it for null.
     */
    protected IPhoneToolBar m_ToolBar;
    /**
     * Built on first use by getProgressDialog.
     */
    protected ProgressDialog m_ProgressDialog;



    @Override
    protected void onCreate(Bundle p_SavedInstanceState)
    {
        super.onCreate(p_SavedInstanceState);
        // Fields are restored before setter methods; both steps do nothing when the bundle is
        // null, as on a first launch.
        restoreFieldInstanceState(p_SavedInstanceState);
        restorePropertyInstanceState(p_SavedInstanceState);
    }

    protected void onSaveInstanceState(Bundle p_OutState)
    {
        super.onSaveInstanceState(p_OutState);
        // Runs after super, so the annotated values go into the same bundle as the framework's own
        // saved view state.
        saveFieldInstanceState(p_OutState);
        savePropertyInstanceState(p_OutState);
    }

    protected void saveFieldInstanceState(Bundle p_OutState)
    {
        Class oClass = getClass();
        // getClass() is the runtime subclass, and getDeclaredFields returns only fields declared
        // in that exact class, not inherited ones.
        Field[] oFieldArray = oClass.getDeclaredFields();
        for(Field oField : oFieldArray)
        {
            boolean oSaveTag = oField.isAnnotationPresent(SaveInstanceState.class);
            if(oSaveTag)
            {
                try
                {
                    // setAccessible lets private annotated fields be read.
                    oField.setAccessible(true);
                    SaveInstanceState oAnnotation = oField.getAnnotation(SaveInstanceState.class);
                    String oKey = oAnnotation.key();
                    Object oValue = oField.get(this);
                    // saveState skips null values and types it does not handle, so such fields are
                    // simply not saved.
                    saveState(p_OutState, oKey, oValue);
                }
                catch (IllegalArgumentException e)
                {
                    // A failure is only logged, and the loop moves on to the next field.
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void restoreFieldInstanceState(Bundle p_SavedInstanceState)
    {
        if(p_SavedInstanceState != null)
        {
            Class oClass = getClass();
            Field[] oFieldArray = oClass.getDeclaredFields();
            for(Field oField : oFieldArray)
            {
                boolean oRestoreTag = oField.isAnnotationPresent(RestoreInstanceState.class);
                if(oRestoreTag)
                {
                    try
                    {
                        oField.setAccessible(true);
                        RestoreInstanceState oAnnotation = oField.getAnnotation(RestoreInstanceState.class);
                        String oKey = oAnnotation.key();
                        // Bundle.get gives null for an absent key; setting null into a primitive
                        // field throws IllegalArgumentException, which is caught below.
                        Object oValue = p_SavedInstanceState.get(oKey);
                        oField.set(this, oValue);
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    protected void savePropertyInstanceState(Bundle p_OutState)
    {
        Class oClass = getClass();
        // Only methods declared in the runtime subclass are scanned; each annotated one is invoked
        // as a no-argument getter.
        Method[] oMethodArray = oClass.getDeclaredMethods();
        for(Method oMethod : oMethodArray)
        {
            boolean oSaveTag = oMethod.isAnnotationPresent(SaveInstanceState.class);
            if(oSaveTag)
            {
                try
                {
                    oMethod.setAccessible(true);
                    SaveInstanceState oAnnotation = oMethod.getAnnotation(SaveInstanceState.class);
                    String oKey = oAnnotation.key();
                    Object oValue = oMethod.invoke(this);
                    saveState(p_OutState, oKey, oValue);
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void restorePropertyInstanceState(Bundle p_SavedInstanceState)
    {
        if(p_SavedInstanceState != null)
        {
            Class oClass = getClass();
            Method[] oMethodArray = oClass.getDeclaredMethods();
            for(Method oMethod : oMethodArray)
            {
                boolean oRestoreTag = oMethod.isAnnotationPresent(RestoreInstanceState.class);
                if(oRestoreTag)
                {
                    try
                    {
                        oMethod.setAccessible(true);
                        RestoreInstanceState oAnnotation = oMethod.getAnnotation(RestoreInstanceState.class);
                        String oKey = oAnnotation.key();
                        Object oValue = p_SavedInstanceState.get(oKey);
                        // The bundle value is passed as the single argument, so the method must
                        // take one parameter whose type matches what was saved, or
                        // IllegalArgumentException is caught.
                        oMethod.invoke(this, oValue);
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                    catch (InvocationTargetException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    protected void saveState(Bundle p_OutState, final String p_Key, Object p_Value)
    {
        if(p_Value != null)
        {
            // Dispatch is by simple class name, ignoring case: a String gives "String" and goes to
            // putString, an Integer to putInt, and a Long matches nothing and is dropped.
            String oClassName = p_Value.getClass().getSimpleName();
            if(oClassName.equalsIgnoreCase("string"))
            {
                p_OutState.putString(p_Key, (String)p_Value);
            }
            else if(oClassName.equalsIgnoreCase("integer"))
            {
                p_OutState.putInt(p_Key, (Integer)p_Value);
            }
            else if(oClassName.equalsIgnoreCase("arraylist"))
            {
                // Only a java.util.ArrayList matches this branch, and an empty list is not saved,
                // so its key later restores as null.
                ArrayList<?> oTestTypedValue = (ArrayList<?>)p_Value;
                if(oTestTypedValue.size() > 0)
                {
                    // The element type comes from the first element alone, which must not be null;
                    // for example ["a", "b"] is stored as a string list.
                    Object oArrayItemValue = oTestTypedValue.get(0);
                    String oArrayItemType = oArrayItemValue.getClass().getSimpleName();
                    if(oArrayItemType.equalsIgnoreCase("string"))
                    {
                        ArrayList<String> oTypedValue = (ArrayList<String>)p_Value;
                        p_OutState.putStringArrayList(p_Key, oTypedValue);
                    }
                    else if(oArrayItemType.equalsIgnoreCase("integer"))
                    {
                        ArrayList<Integer> oTypedValue = (ArrayList<Integer>)p_Value;
                        p_OutState.putIntegerArrayList(p_Key, oTypedValue);
                    }
                }
            }
        }
    }

    protected void initToolBar(int p_ToolBarID)
    {
        // Captured so the anonymous listener can call back into this activity.
        final MetalFirstActivity oActivity = this;
        IPhoneToolBar oToolBar = (IPhoneToolBar)findViewById(p_ToolBarID);
        oToolBar.setCanItemActive(false);

        DisplayMetrics oDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(oDisplayMetrics);
        // 12 is scaled by screen density; for example, density 2.0 gives 24 pixels.
        float oFontSize = 12.0F * oDisplayMetrics.density;
        oToolBar.setFontSize(oFontSize);
        oToolBar.setOnItemClickListener(new OnToolBarItemClickListener()
        {
            public void onTabClick(int p_ItemID)
            {
                // Forwards the item ID to onToolBarItemClick, an empty hook that subclasses
                // override.
                oActivity.onToolBarItemClick(p_ItemID);
            }
        });
        m_ToolBar = oToolBar;
    }

    protected void addToolBarItem(int p_ItemID, String p_Text, int p_IconResourceID)
    {
        IPhoneToolBar oToolBar = getToolBar();
        ToolBarItem oItem = new ToolBarItem(p_ItemID, p_Text, p_IconResourceID);
        oToolBar.addItem(oItem);
    }

    protected void updateToolBarItem(int p_ItemID, String p_Text, int p_IconResourceID)
    {
        IPhoneToolBar oToolBar = getToolBar();
        ToolBarItem oItem = new ToolBarItem(p_ItemID, p_Text, p_IconResourceID);
        // The old item is replaced by ID; the new ToolBarItem is built fresh with the given text
        // and icon.
        oToolBar.replaceItem(p_ItemID, oItem);
    }

    protected void clearToolBarItem()
    {
        IPhoneToolBar oToolBar = getToolBar();
        // The only toolbar helper that tolerates initToolBar not having run.
        if(oToolBar != null)
        {
            oToolBar.clearItem();
        }
    }

    protected void showToolBar()
    {
        IPhoneToolBar oToolBar = getToolBar();
        oToolBar.setVisibility(View.VISIBLE);
    }

    protected void hideToolBar()
    {
        IPhoneToolBar oToolBar = getToolBar();
        oToolBar.setVisibility(View.GONE);
    }

    protected void onToolBarItemClick(int p_ItemID)
    {

    }

    //初始化TitleBar
    //默认显示Title，不显示Image
    protected void initTitleBar(int p_TitleBarID)
    {
        initTitleBar(p_TitleBarID, TITLEBAR_MODE_TEXT);
    }

    protected void initTitleBar(int p_TitleBarID, int p_Mode)
    {
        // The title bar view is cached for the other title helpers; the image and title children
        // are looked up by their IDs inside it.
        LinearLayout oTitleBar = (LinearLayout)findViewById(p_TitleBarID);
        ImageView oImageView = (ImageView)oTitleBar.findViewById(R.titlebar_id.image);
        TextView oTextView = (TextView)oTitleBar.findViewById(R.titlebar_id.title);

        // For example, passing 5 takes the else branch and shows the text.
        if(p_Mode == TITLEBAR_MODE_IMAGE)
        {
            oImageView.setVisibility(View.VISIBLE);
            oTextView.setVisibility(View.GONE);
        }
        else
        {
            oImageView.setVisibility(View.GONE);
            oTextView.setVisibility(View.VISIBLE);
        }

        m_TitleBar = oTitleBar;
    }

    //设置标题Image
    protected void setTitleBarImage(int p_ResourceID)
    {
        LinearLayout oTitleBar = getTitleBar();
        ImageView oImageView = (ImageView)oTitleBar.findViewById(R.titlebar_id.image);
        // Only sets the image; whether it shows depends on the mode given to initTitleBar.
        oImageView.setImageResource(p_ResourceID);
    }

    //设置标题Text
    protected void setTitleBarText(String p_Title)
    {
        LinearLayout oTitleBar = getTitleBar();
        TextView oTextView = (TextView)oTitleBar.findViewById(R.titlebar_id.title);
        oTextView.setText(p_Title);
    }

    //显示状态Progress
    protected void showTitleBarProgress()
    {
        LinearLayout oTitleBar = getTitleBar();
        ProgressBar oProgress = (ProgressBar)oTitleBar.findViewById(R.titlebar_id.progress);
        // Hidden again only by hideTitleProgress.
        oProgress.setVisibility(View.VISIBLE);
    }

    protected void hideTitleProgress()
    {
        LinearLayout oTitleBar = getTitleBar();
        ProgressBar oProgress = (ProgressBar)oTitleBar.findViewById(R.titlebar_id.progress);
        oProgress.setVisibility(View.GONE);
    }

    //添加TitleBarImageButton
    protected void addTitleBarIconButton(int p_ButtonID, int p_IconResourceID)
    {
        final MetalFirstActivity oActivity = this;
        LayoutInflater oLayoutInflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the button has no layout params until addView; that is
        // why they are adjusted only after it is added.
        ImageButton oImageButton = (ImageButton)oLayoutInflater.inflate(R.layout.c_titlebar_iconbutton, null);
        // The ID is stored on the view so the click handler can read it back and pass it to
        // onTitleBarButtonClick.
        oImageButton.setId(p_ButtonID);
        oImageButton.setImageResource(p_IconResourceID);
        oImageButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View p_View)
            {
                int oButtonID = p_View.getId();
                oActivity.onTitleBarButtonClick(oButtonID);
            }
        });

        LinearLayout oTitleBar = getTitleBar();
        LinearLayout oRightContainer = (LinearLayout)oTitleBar.findViewById(R.titlebar_id.rightContainer);
        oRightContainer.addView(oImageButton);

        ViewGroup.LayoutParams oLayoutParams = oImageButton.getLayoutParams();
        // Only the height is changed; the width stays as the container set it.
        oLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        oImageButton.setLayoutParams(oLayoutParams);
    }

    //添加TitleBarTextButton
    protected void addTitleBarTextButton(int p_ButtonID, String p_Text)
    {
        final MetalFirstActivity oActivity = this;
        LayoutInflater oLayoutInflater = LayoutInflater.from(this);
        Button oButton = (Button)oLayoutInflater.inflate(R.layout.c_titlebar_textbutton, null);
        oButton.setId(p_ButtonID);
        oButton.setText(p_Text);
        oButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View p_View)
            {
                int oButtonID = p_View.getId();
                oActivity.onTitleBarButtonClick(oButtonID);
            }
        });

        LinearLayout oTitleBar = getTitleBar();
        LinearLayout oRightContainer = (LinearLayout)oTitleBar.findViewById(R.titlebar_id.rightContainer);
        oRightContainer.addView(oButton);

        // The cast holds because the container is a LinearLayout, which gives its children
        // LinearLayout.LayoutParams when they are added.
        LinearLayout.LayoutParams oLayoutParams = (LinearLayout.LayoutParams)oButton.getLayoutParams();
        oLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        oLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The margin of 5 is in raw pixels, not scaled by density.
        oLayoutParams.rightMargin = 5;
        oLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        oButton.setLayoutParams(oLayoutParams);
    }

    //清除TitleBarButton
    protected void clearTitleBarButton()
    {
        LinearLayout oTitleBar = getTitleBar();
        LinearLayout oRightContainer = (LinearLayout)oTitleBar.findViewById(R.titlebar_id.rightContainer);
        // Removes both icon and text buttons, since both kinds are added to this container.
        oRightContainer.removeAllViews();
    }

    //TitleBar按钮事件处理
    protected void onTitleBarButtonClick(int p_ButtonID)
    {

    }
    public void showProgressDialog()
    {
        // Shows whatever message was last set, or none if none was ever set.
        ProgressDialog oDialog = getProgressDialog();
        oDialog.show();
    }

    public void showProgressDialog(String p_Message)
    {
        ProgressDialog oDialog = getProgressDialog();
        // The message is set before show so the dialog opens with the new text.
        updateProgressMessage(p_Message);
        oDialog.show();
    }

    public void dismissProgressDialog()
    {
        ProgressDialog oDialog = getProgressDialog();
        oDialog.dismiss();
    }

    public void updateProgressMessage(String p_Message)
    {
        ProgressDialog oDialog = getProgressDialog();
        oDialog.setMessage(p_Message);
    }

    public ProgressDialog getProgressDialog()
    {
        // Built once: indeterminate and not cancellable, so the back key cannot close it and
        // dismissProgressDialog must be called.
        if(m_ProgressDialog == null)
        {
            ProgressDialog oDialog = new ProgressDialog(this);
            oDialog.setIndeterminate(true);
            oDialog.setCancelable(false);
            m_ProgressDialog = oDialog;
        }

        return m_ProgressDialog;
    }

    //获取ToolBar
    protected IPhoneToolBar getToolBar()
    {
        return m_ToolBar;
    }

    //获取TitleBar
    protected LinearLayout getTitleBar()
    {
        return m_TitleBar;
    }
    /**
     * Request code expected on the file chooser launch; onActivityResult delivers a result only
     * for this code.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending upload callback; it receives exactly one value per result and is then cleared.
     */
    public ValueCallback<Uri> mUploadMessage;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {

        // Results for any other request code are ignored here.
        if(requestCode==FILECHOOSER_RESULTCODE)
        {
            if (null == mUploadMessage) return;
            // A cancelled or failed pick, or an absent intent, yields null; for example,
            // RESULT_CANCELED passes null to the callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so a later result cannot reach a callback that has already received its
            // value.
            mUploadMessage = null;

        }
    }
}

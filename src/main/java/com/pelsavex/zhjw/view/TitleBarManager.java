/*
 * Wraps an existing title bar LinearLayout and changes it by looking up its children by ID: a
 * title image or text, a progress bar, and a right-hand container that receives added buttons. The
 * constructor chooses which of image and text is visible. Each added button takes the caller's ID
 * as its view ID, and its click calls onTitleBarButtonClick with that ID, which forwards it to the
 * registered listener if one is set.
 */
package com.pelsavex.zhjw.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsavex.zhjw.R;

/**
 * 标题栏管理器。
 * 标题栏要求的Layout：
 * <code>
 * LinearLayout[id=root,orientation=horizontal]
 *     +-- ImageView[id=image]
 *     +-- TextView[id=title]
 *     +-- LinearLayout[id=rightContainer,orientation=horizontal]
 *          +-- Button[Type=0],ImageButton[Type=1]
 * </code> 
 */
public class TitleBarManager
{
    // 静态成员变量     
    //="- Static Members -">
    /**
     * 文本标题模式。
     */
    public final static int TITLEBAR_MODE_TEXT = 0;
    /**
     * 图片标题模式。
     */
    public final static int TITLEBAR_MODE_IMAGE = 1;

    //</editor-fold>

    // 成员变量
    //="- Members -">
    // 控制
    private LinearLayout m_TitleBar;

    // 事件
    private OnTitleBarButtonClickListener m_OnButtonClickListener;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public TitleBarManager(LinearLayout p_TitleBar)
    {
        // Defaults to text mode.
        this(p_TitleBar, TITLEBAR_MODE_TEXT);
    }

    public TitleBarManager(LinearLayout p_TitleBar, int p_Mode)
    {
        this.setTitleBar(p_TitleBar);

        this.initTitleBar(p_Mode);
    }

    protected void initTitleBar(int p_Mode)
    {
        LinearLayout oTitleBar = this.getTitleBar();

        ImageView oImageView = (ImageView) oTitleBar.findViewById(R.titlebar_id.image);
        TextView oTextView = (TextView) oTitleBar.findViewById(R.titlebar_id.title);

        // Any mode value other than TITLEBAR_MODE_IMAGE, including unknown values, falls to text
        // mode. Only visibility is set here; setTitleBarImage and setTitleBarText fill in the
        // content in either mode.
        if (p_Mode == TITLEBAR_MODE_IMAGE)
        {
            oImageView.setVisibility(View.VISIBLE);
            oTextView.setVisibility(View.GONE);
        }
        else
        {
            oImageView.setVisibility(View.GONE);
            oTextView.setVisibility(View.VISIBLE);
        }
    }
    //</editor-fold>

    // 实现逻辑
    //="- Implementation -">

    /**
     * 设置图片标题
     */
    public void setTitleBarImage(int p_ResourceID)
    {
        ImageView oImageView = (ImageView) this.getTitleBar()
                .findViewById(R.titlebar_id.image);

        oImageView.setImageResource(p_ResourceID);
    }

    public void setTitleBarText(String p_Title)
    {
        TextView oTextView = (TextView) this.getTitleBar()
                .findViewById(R.titlebar_id.title);

        oTextView.setText(p_Title);
    }

    /**
     * 显示标题进度条
     */
    public void showTitleBarProgress()
    {
        ProgressBar oProgressBar = (ProgressBar) this.getTitleBar()
                .findViewById(R.titlebar_id.progress);

        oProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题进度条
     */
    public void hideTitleProgress()
    {
        ProgressBar oProgressBar = (ProgressBar) this.getTitleBar()
                .findViewById(R.titlebar_id.progress);

        // GONE rather than INVISIBLE, so the progress bar gives its space back to the rest of the
        // bar.
        oProgressBar.setVisibility(View.GONE);
    }

    /**
     * 添加一个图像按钮
     */
    public void addTitleBarIconButton(int p_ButtonID, int p_IconResourceID)
    {
        LinearLayout oTitleBar = this.getTitleBar();
        Context oContext = oTitleBar.getContext();

        // Captured because inside the anonymous listener "this" refers to the listener, not to the
        // manager.
        final TitleBarManager manager = this;

        // 初始化按钮
        ImageButton oImageButton = (ImageButton) LayoutInflater.from(
                oContext).inflate(R.layout.c_titlebar_iconbutton, null);
        // The view ID doubles as the button ID, since the click handler reads v.getId() and passes
        // it on; two buttons added with the same ID look the same to the listener.
        oImageButton.setId(p_ButtonID);
        oImageButton.setImageResource(p_IconResourceID);
        oImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                manager.onTitleBarButtonClick(v.getId());
            }
        });

        LinearLayout oRightContainer = (LinearLayout) oTitleBar.findViewById(R.titlebar_id.rightContainer);
        // Added before its layout params are read: inflating with a null parent leaves none, and
        // addView supplies the container's defaults, so reading them earlier would give null.
        oRightContainer.addView(oImageButton);

        ViewGroup.LayoutParams oLayoutParams = oImageButton.getLayoutParams();
        // Stretches the icon button to the bar's height; its width stays at the container's
        // default.
        oLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        oImageButton.setLayoutParams(oLayoutParams);
    }

    /**
     * 添加一个文字按钮
     */
    public void addTitleBarTextButton(int p_ButtonID, String p_Text)
    {
        LinearLayout oTitleBar = this.getTitleBar();
        Context oContext = oTitleBar.getContext();

        final TitleBarManager manager = this;

        // 初始化按钮
        Button oButton = (Button) LayoutInflater.from(oContext).inflate(
                R.layout.c_titlebar_textbutton, null);
        oButton.setId(p_ButtonID);
        oButton.setText(p_Text);
        oButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                manager.onTitleBarButtonClick(v.getId());
            }
        });

        LinearLayout oRightContainer = (LinearLayout) oTitleBar.findViewById(R.titlebar_id.rightContainer);
        oRightContainer.addView(oButton);

        // The cast holds because the container is a LinearLayout, whose addView supplies
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams oLayoutParams = (LinearLayout.LayoutParams) oButton.getLayoutParams();
        oLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        oLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Margins in LayoutParams are raw pixels, so this is 5 pixels whatever the screen density.
        oLayoutParams.rightMargin = 5;
        oLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        oButton.setLayoutParams(oLayoutParams);
    }

    /**
     * 清除按钮
     */
    public void clearTitleBarButton()
    {
        LinearLayout oRightContainer = (LinearLayout) this.getTitleBar()
                .findViewById(R.titlebar_id.rightContainer);

        // Removes every added button, whether an icon button or a text button.
        oRightContainer.removeAllViews();
    }
    //</editor-fold>

    // 事件处理程序
    //="- Event Handler -">
    public void setOnTitleBarButtonClick(
            OnTitleBarButtonClickListener p_OnButtonClickListener)
    {
        // Replaces any earlier listener; passing null stops clicks from being forwarded.
        m_OnButtonClickListener = p_OnButtonClickListener;
    }

    /**
     * Called from every added button's click handler; with no listener set, the click is dropped.
     */
    protected void onTitleBarButtonClick(int p_ButtonID)
    {
        if (m_OnButtonClickListener != null)
        {
            m_OnButtonClickListener.onClick(p_ButtonID);
        }
    }
    //</editor-fold>

    // 访问器
    //="- Accessor -">
    protected LinearLayout getTitleBar()
    {
        return m_TitleBar;
    }

    protected void setTitleBar(LinearLayout p_TitleBar)
    {
        m_TitleBar = p_TitleBar;
    }
    //</editor-fold>

    // 子类
    //="- Child -">

    public interface OnTitleBarButtonClickListener
    {
        public abstract void onClick(int p_ButtonID);
    }

    //</editor-fold>
}

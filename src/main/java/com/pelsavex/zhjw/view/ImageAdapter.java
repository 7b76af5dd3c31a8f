/*
 * Supplies thumbnail image views for a Gallery from a list of image paths. Each cell is a plain
 * ImageView sized once to the maximum width and height when it is first created. On every bind it
 * is cleared and then filled from ImageHelper, which is given the path and asked for a thumbnail
 * within those bounds. The bounds default to 120 by 120 unless the four-argument constructor sets
 * them.
 */
package com.pelsavex.zhjw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pelsavex.zhjw.R;
import com.pelsavex.zhjw.utility.ImageHelper;

import java.util.List;
import java.util.Vector;

/**
 * 图片适配器
 */
public class ImageAdapter extends BaseAdapter
{
    // 成员变量
    //="- Members -">
    private Context m_Context;
    /**
     * Read through getData, which substitutes an empty Vector when this is null, so a null list
     * yields zero items instead of failing.
     */
    private List<String> m_Data;
    private int m_MaxWidth = 120;
    private int m_MaxHeight = 120;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public ImageAdapter(Context p_Context, List<String> p_Data)
    {
        this.setContext(p_Context);
        this.setData(p_Data);
    }

    public ImageAdapter(Context p_Context, List<String> p_Data, int p_MaxWidth,
            int p_MaxHeight)
    {
        this.setContext(p_Context);
        this.setData(p_Data);
        this.setMaxWidth(p_MaxWidth);
        this.setMaxHeight(p_MaxHeight);
    }
    //</editor-fold>

    // 实现逻辑
    //="- Implementation -">
    @Override
    public int getCount()
    {
        List<String> oUriData = this.getData();
        return oUriData.size();
    }

    @Override
    public Object getItem(int p_Position)
    {
        List<String> oUriData = this.getData();
        return oUriData.get(p_Position);
    }

    @Override
    public long getItemId(int p_Position)
    {
        // Every item reports ID 0.
        return 0;
    }

    @Override
    public View getView(int p_Position, View p_ConvertView, ViewGroup p_Parent)
    {
        Context oContext = this.getContext();

        ViewHolder oHolder;
        // A new ImageView is created and configured once; recycled views keep their size and
        // background and only need their bitmap cleared.
        if (p_ConvertView == null)
        {
            p_ConvertView = new ImageView(oContext);

            oHolder = new ViewHolder();
            this.initViewHolder(oHolder, p_ConvertView);
            p_ConvertView.setTag(oHolder);
        }
        else
        {
            oHolder = (ViewHolder) p_ConvertView.getTag();
            this.resetViewHolder(oHolder);
        }

        this.buildViewHolder(oHolder, p_Position);

        return p_ConvertView;
    }
    //</editor-fold>

    // 辅助功能
    //="- Helper -">

    private void initViewHolder(ViewHolder p_ViewHolder, View p_ConvertView)
    {
        int maxWidth = this.getMaxWidth();
        int maxHeight = this.getMaxHeight();

        // 初始化缓冲区
        p_ViewHolder.m_MainImage = (ImageView) p_ConvertView;
        // Gallery.LayoutParams matches a Gallery parent. Because these params are set only at
        // creation, a later change to the maximum size affects only newly created views.
        p_ViewHolder.m_MainImage.setLayoutParams(new Gallery.LayoutParams(
                maxWidth, maxHeight));
        p_ViewHolder.m_MainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        p_ViewHolder.m_MainImage.setBackgroundResource(R.drawable.gallery_selected_default);

    }

    private void resetViewHolder(ViewHolder p_ViewHolder)
    {
        // Clearing before the next bind means a failed load leaves the cell empty instead of
        // showing the previous path's image.
        p_ViewHolder.m_MainImage.setImageBitmap(null);
    }

    private void buildViewHolder(ViewHolder p_Holder, int p_Position)
    {
        // 获取图片路径
        List<String> oDataList = this.getData();
        String imagePath = oDataList.get(p_Position);

        int width = this.getMaxWidth();
        int height = this.getMaxHeight();
        // The larger side goes to ImageHelper: for 120 by 80 it gets 120, then getThumbImage is
        // asked for 120 by 80.
        int maxSize = width;
        if (maxSize < height)
        {
            maxSize = height;
        }

        Context oContext = this.getContext();
        // A new helper is created for every bind, so nothing loaded is kept between positions.
        ImageHelper oImageHelper = new ImageHelper(oContext, maxSize);
        boolean loadResult = oImageHelper.loadImage(imagePath);
        if (loadResult)
        {
            Bitmap oImage = oImageHelper.getThumbImage(width, height);
            // When loadImage returns false this is skipped and the cell stays empty.
            p_Holder.m_MainImage.setImageBitmap(oImage);
        }
    }

    /**
     * 组件缓存
     */
    private static class ViewHolder
    {
        ImageView m_MainImage;
    }

    //</editor-fold>

    // 访问器
    //="- Accessor -">
    public Context getContext()
    {
        return m_Context;
    }

    public void setContext(Context p_Context)
    {
        m_Context = p_Context;
    }

    public List<String> getData()
    {
        if (m_Data == null)
        {
            m_Data = new Vector<String>();
        }

        return m_Data;
    }

    public void setData(List<String> p_Data)
    {
        m_Data = p_Data;
    }

    public int getMaxWidth()
    {
        return m_MaxWidth;
    }

    public void setMaxWidth(int p_MaxWidth)
    {
        m_MaxWidth = p_MaxWidth;
    }

    public int getMaxHeight()
    {
        return m_MaxHeight;
    }

    public void setMaxHeight(int p_MaxHeight)
    {
        m_MaxHeight = p_MaxHeight;
    }
    //</editor-fold>
}

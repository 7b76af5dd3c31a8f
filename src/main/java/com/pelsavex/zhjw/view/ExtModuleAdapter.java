/*
 * Renders rows made of an icon, a title and a trailing operation icon from a list of maps, reading
 * the keys "icon", "title" and "operationicon". getView reuses a recycled row through its
 * ViewHolder tag, clears that row's old content, then binds it again from the map at the given
 * position. A positive "icon" resource ID is decoded and repainted pixel by pixel, so every
 * visible pixel turns the same grey and keeps its own alpha.
 */
package com.pelsavex.zhjw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavex.zhjw.R;

import java.util.List;
import java.util.Map;

/**
 * 扩展模块列表
 */
public class ExtModuleAdapter extends BaseAdapter
{
    // 成员变量
    //="- Members -">
    private LayoutInflater m_Inflater;
    private Context m_Context;
    /**
     * Each map is one row. "title" must be present because getView calls toString on it, while
     * "icon" and "operationicon" may be absent but must hold Integer resource IDs when present.
     */
    private List<? extends Map<String, ?>> m_Data;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public ExtModuleAdapter(Context p_Context, List<? extends Map<String, ?>> p_Data)
    {
        m_Context = p_Context;
        m_Inflater = LayoutInflater.from(p_Context);
        m_Data = p_Data;
    }
    //</editor-fold>

    // BaseAdapter
    //="- BaseAdapter -">
    public int getCount()
    {
        return m_Data.size();
    }

    public Object getItem(int p_Location)
    {
        return m_Data.get(p_Location);
    }

    /**
     * Every row reports ID 0, so the ID cannot tell rows apart.
     */
    public long getItemId(int p_Position)
    {
        return 0;
    }

    public View getView(int p_Position, View p_ConvertView, ViewGroup p_Parent)
    {
        ViewHolder oHolder;
        // A new row is inflated and its three child views are looked up once, then stored as the
        // tag so that recycled rows skip findViewById.
        if (p_ConvertView == null)
        {
            p_ConvertView = m_Inflater.inflate(R.layout.c_operationlist_item,
                    null);

            oHolder = new ViewHolder();
            oHolder.m_Icon = (ImageView) p_ConvertView.findViewById(R.operationlist_id.icon);
            oHolder.m_Title = (TextView) p_ConvertView.findViewById(R.operationlist_id.title);
            oHolder.m_OperationIcon = (ImageView) p_ConvertView.findViewById(R.operationlist_id.operationIcon);

            p_ConvertView.setTag(oHolder);
        }
        else
        {
            oHolder = (ViewHolder) p_ConvertView.getTag();
            // Cleared first because the bind steps below set the icons only when their keys exist;
            // without this, a recycled row would keep showing the previous row's icons.
            oHolder.m_Icon.setImageBitmap(null);
            oHolder.m_Title.setText(null);
            oHolder.m_OperationIcon.setImageBitmap(null);
        }

        // 绑定数据
        Map<String, ?> oData = m_Data.get(p_Position);

        Object iconValue = oData.get("icon");
        if (iconValue != null)
        {
            int iconResourceID = (Integer) iconValue;
            // Zero and negative IDs are skipped, including 0, which Resources.getIdentifier
            // returns when no drawable matches the name.
            if (iconResourceID > 0)
            {
                Bitmap oIconBitmap = BitmapFactory.decodeResource(m_Context.getResources(), iconResourceID);
                Bitmap oColoredIconBitmap = Bitmap.createBitmap(oIconBitmap.getWidth(), oIconBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);

                int x;
                int y;
                int alpha;
                for (x = 0; x < oIconBitmap.getWidth(); x++)
                {
                    for (y = 0; y < oIconBitmap.getHeight(); y++)
                    {
                        // Only the alpha byte is kept. For alpha 0x80000000 the partial branch
                        // gives (0x80FFFFFF & ~0x00A0A0A0) = 0x805F5F5F, so its colour matches the
                        // opaque case and only its alpha differs.
                        alpha = oIconBitmap.getPixel(x, y) & 0xFF000000;
                        if (alpha == 0)
                        {
                            oColoredIconBitmap.setPixel(x, y, 0x00000000);
                        }
                        else if (alpha == 0xFF000000)
                        {
                            oColoredIconBitmap.setPixel(x, y, 0xFF5F5F5F);
                        }
                        else
                        {
                            // 半透明像素保留原透明度
                            oColoredIconBitmap.setPixel(x, y, (alpha | 0x00FFFFFF) & ~0x00A0A0A0);
                        }
                    }

                }

                oHolder.m_Icon.setImageBitmap(oColoredIconBitmap);
            }
        }

        oHolder.m_Title.setText(oData.get("title").toString());

        Object operationIconValue = oData.get("operationicon");
        if (operationIconValue != null)
        {
            Drawable oDrawable = m_Context.getResources().getDrawable((Integer) operationIconValue);
            oHolder.m_OperationIcon.setImageDrawable(oDrawable);
        }

        return p_ConvertView;
    }

    //</editor-fold>

    // 辅助功能
    //="- Helper -">

    /**
     * 组件缓存
     */
    static class ViewHolder
    {
        /**
         * Filled once when a row is inflated, then reused for every later bind of that row view.
         */
        ImageView m_Icon;
        TextView m_Title;
        ImageView m_OperationIcon;
    }

    //</editor-fold>
}

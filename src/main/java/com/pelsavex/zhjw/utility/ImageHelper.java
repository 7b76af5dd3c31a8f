/*
 * loadImage decodes through the content resolver in two passes: first for the size only, then
 * sampled down by a power of two. It then scales the result so its larger side is at most maxSize
 * and keeps it in m_Image. getThumbImage crops from that stored bitmap, so it needs a loadImage
 * that returned true first.
 */
package com.pelsavex.zhjw.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image, no larger than maxSize on its larger side, and cuts thumbnails from it.
 */
public class ImageHelper
{
    // 成员变量
    //="- Members -">
    private Context m_Context;
    /**
     * In pixels, and the bound for the larger side of the stored image.
     */
    private int m_MaxSize;
    /**
     * Null until a load succeeds; a failed load leaves the previous image in place.
     */
    private Bitmap m_Image;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public ImageHelper(Context p_Context, int p_MaxSize)
    {
        m_Context = p_Context;
        m_MaxSize = p_MaxSize;
    }
    //</editor-fold>

    // 实现逻辑
    //="- Implementation -">
    /**
     * p_ImageUri is a content:// or file:// URI, or a plain file path. False when the image can't
     * be read or decoded.
     */
    public boolean loadImage(String p_ImageUri)
    {
        Uri oUri = Uri.parse(p_ImageUri);
        if (oUri.getScheme() == null)
        {
            // A string with no scheme, such as /x/a.jpg, is treated as a file path.
            oUri = Uri.fromFile(new File(p_ImageUri));
        }

        try
        {
            // The size is read first, so that a large image is decoded already sampled down.
            BitmapFactory.Options oOptions = new BitmapFactory.Options();
            oOptions.inJustDecodeBounds = true;
            this.decode(oUri, oOptions);
            // In the bounds pass only outWidth and outHeight are filled, and both are -1 when the
            // data can't be decoded, so largerSide <= 0 means the image is unusable.
            int largerSide = Math.max(oOptions.outWidth, oOptions.outHeight);
            if (largerSide <= 0)
            {
                return false;
            }

            oOptions.inJustDecodeBounds = false;
            oOptions.inSampleSize = 1;
            // Doubles the sample size while halving again still leaves the larger side at or above
            // maxSize. For 4000 px and maxSize 500: 2000, 1000 and 500 all pass and 250 fails, so
            // inSampleSize is 8 and the decode gives about 500 px.
            while (largerSide / (oOptions.inSampleSize * 2) >= m_MaxSize)
            {
                oOptions.inSampleSize *= 2;
            }
            Bitmap oImage = this.decode(oUri, oOptions);
            if (oImage == null)
            {
                return false;
            }

            largerSide = Math.max(oImage.getWidth(), oImage.getHeight());
            // Sampling leaves the side below twice maxSize, and this scale brings it down to
            // exactly maxSize; 600 px at maxSize 500 uses a scale of 0.833. Math.max keeps the
            // short side at least 1 px, and an image already within maxSize is never enlarged.
            if (largerSide > m_MaxSize)
            {
                float scale = (float) m_MaxSize / largerSide;
                oImage = Bitmap.createScaledBitmap(oImage, Math.max(1, Math.round(oImage.getWidth() * scale)),
                        Math.max(1, Math.round(oImage.getHeight() * scale)), true);
            }
            m_Image = oImage;
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * The loaded image scaled to cover p_Width by p_Height, cut to exactly that size around its
     * centre.
     */
    public Bitmap getThumbImage(int p_Width, int p_Height)
    {
        return ThumbnailUtils.extractThumbnail(m_Image, p_Width, p_Height);
    }

    protected Bitmap decode(Uri p_Uri, BitmapFactory.Options p_Options) throws IOException
    {
        // openInputStream throws FileNotFoundException, an IOException, for a missing file, and
        // loadImage turns that into false.
        InputStream oStream = m_Context.getContentResolver().openInputStream(p_Uri);
        try
        {
            return BitmapFactory.decodeStream(oStream, null, p_Options);
        }
        finally
        {
            // Each decode opens and closes its own stream, because the size pass has already
            // consumed the first one.
            oStream.close();
        }
    }
    //</editor-fold>
}

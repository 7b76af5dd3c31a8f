/*
 * Checks ImageAdapter inside a Gallery with native graphics, so real PNG files are encoded and
 * decoded. write fills a bitmap of a given size with one colour and saves it to the cache
 * directory. shown takes the bitmap from a cell's ImageView, or null when the cell has no
 * drawable. Readable images, given by plain path or by file URI, are expected at the 160 by 120
 * size passed to the adapter; a non-image file or a missing path gives an empty cell.
 */
package com.pelsavex.zhjw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAdapterTest
{
    private final Context m_Context = RuntimeEnvironment.getApplication();

    private File write(String p_Name, int p_Width, int p_Height, int p_Color) throws Exception
    {
        Bitmap oImage = Bitmap.createBitmap(p_Width, p_Height, Bitmap.Config.ARGB_8888);
        oImage.eraseColor(p_Color);
        File oFile = new File(m_Context.getCacheDir(), p_Name);
        try (FileOutputStream oStream = new FileOutputStream(oFile))
        {
            // PNG is lossless, so the pixel colours read back exactly as written.
            oImage.compress(Bitmap.CompressFormat.PNG, 100, oStream);
        }
        return oFile;
    }

    private static Bitmap shown(View p_Cell)
    {
        BitmapDrawable oDrawable = (BitmapDrawable) ((ImageView) p_Cell).getDrawable();
        return oDrawable == null ? null : oDrawable.getBitmap();
    }

    @Test
    public void galleryShowsAThumbnailOfEachReadableImageAndLeavesTheRestEmpty() throws Exception
    {
        File oWide = write("wide.png", 1000, 250, Color.RED);
        File oSmall = write("small.png", 30, 60, Color.BLUE);
        File oBroken = new File(m_Context.getCacheDir(), "broken.png");
        try (FileOutputStream oStream = new FileOutputStream(oBroken))
        {
            oStream.write("not an image".getBytes("UTF-8"));
        }
        Gallery oGallery = new Gallery(m_Context);
        ImageAdapter oAdapter = new ImageAdapter(m_Context, Arrays.asList(oWide.getPath(),
                Uri.fromFile(oSmall).toString(), oBroken.getPath(), "/no/such/image.png"), 160, 120);
        oGallery.setAdapter(oAdapter);

        View oCell = oAdapter.getView(0, null, oGallery);
        // The 1000 by 250 image is shown at 160 by 120, so the thumbnail does not keep the 4 to 1
        // source ratio; the centre pixel at (80, 60) is red.
        assertEquals(160, shown(oCell).getWidth());
        assertEquals(120, shown(oCell).getHeight());
        assertEquals(Color.RED, shown(oCell).getPixel(80, 60));
        View oSmallCell = oAdapter.getView(1, null, oGallery);
        assertEquals(160, shown(oSmallCell).getWidth());
        // The 30 by 60 image is scaled up to the full width. Pixel (159, 119) reading blue shows
        // the cell is filled to its corner rather than letterboxed.
        assertEquals(Color.BLUE, shown(oSmallCell).getPixel(159, 119));

        // A file that is not an image decodes to nothing, so its cell has no drawable.
        assertNull(shown(oAdapter.getView(2, null, oGallery)));
        // Reusing the red cell as the convertView for a missing path must clear the old bitmap,
        // not leave it showing.
        assertNull(shown(oAdapter.getView(3, oCell, oGallery)));
    }
}

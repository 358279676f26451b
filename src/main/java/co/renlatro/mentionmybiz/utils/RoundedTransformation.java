/*
 * Rounds image corners for Picasso and builds avatar load requests. transform draws the source
 * through a BitmapShader into a new bitmap of the same size, with a transparent border of margin
 * pixels and corners of the given radius. key gives Picasso a cache key that differs for each
 * radius and margin pair. The static helpers start a request for a user's avatar or for the
 * launcher icon, and callers can add this transformation to either.
 */
package co.renlatro.mentionmybiz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners by radius, inset by margin.
 */
public class RoundedTransformation implements Transformation {

    private final int radius;
    private final int margin;

    public RoundedTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    public static RequestCreator getRequestCreatorWithCorrectImage(User user, Context context) {
        // A null avatar falls back to the launcher icon.
        if (user.getAvatar() != null) {
            // Utils here is the class in this utils package, not co.renlatro.common.Utils. A null
            // user throws before any request is made.
            return Picasso.with(context).load(Utils.getValidUrl(user.getAvatar()));
        }
        return getRequestCreatorWithPlaceHolder(context);
    }

    public static RequestCreator getRequestCreatorWithPlaceHolder(Context context) {
        return Picasso.with(context).load(R.drawable.ic_launcher);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP would repeat edge pixels, but the drawn rectangle lies inside the source, so the
        // shader paints the source pixel for pixel.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // ARGB_8888 keeps an alpha channel, so the cut-off corners and the margin stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // For example, a 100x100 source with margin 4 and radius 8 draws the rectangle from (4,4)
        // to (96,96) with 8-pixel corner arcs.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin),
                radius, radius, paint);

        // Picasso expects a transformation that returns a new bitmap to recycle the source itself.
        // output is always a fresh bitmap here.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Picasso caches transformed results by this key, so instances with equal radius and
        // margin share cached bitmaps.
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}

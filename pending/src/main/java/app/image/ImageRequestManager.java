/*
 * Supplies ImageRequestBuilder instances in place of the default builder, and makes sure the
 * request options it stores are of type ImageRequestOptions. The factory methods shown all go
 * through i, with Bitmap or Drawable as the resource class.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import manager.Lifecycle;
import manager.RequestManagerTreeNode;

import request.RequestOptions;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    public RequestBuilder i(Class resourceClass) {
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * A plain RequestOptions is wrapped by copying its settings into a new ImageRequestOptions via
     * applyOptions, so super.n receives that type in both branches.
     */
    @Override
    public void n(RequestOptions options) {
        if (options instanceof ImageRequestOptions) {
            super.n(options);
        } else {
            super.n(new ImageRequestOptions().applyOptions(options));
        }
    }

    /**
     * Builds a Bitmap builder and applies the inherited options l to it via G_2.
     */
    @Override
    public ImageRequestBuilder<Bitmap> j() {
        ImageRequestBuilder b = (ImageRequestBuilder) i(Bitmap.class).G_2(l);
        return b;
    }

    public RequestBuilder asDrawable() {
        return (ImageRequestBuilder) i(Drawable.class);
    }

    /**
     * Loads the resource pointed to by the given string model as a drawable.
     *
     * @param string A model representing a resource.
     * @see #asDrawable()
     */
    public ImageRequestBuilder<Drawable> loadString(String string) {
        RequestBuilder requestBuilder = asDrawable();
        requestBuilder.N(string);
        return (ImageRequestBuilder<Drawable>) requestBuilder;
    }
}

/*
 * Extends the Glide request builder so that its chained option calls hand back an
 * ImageRequestBuilder, and adds a few extra named entry points. Most overrides call the superclass
 * method and cast its result; the cast throws ClassCastException at runtime if the superclass
 * returns any other type. The model setters M, N and loadString write the same two inherited
 * fields, F and H, and the listener method appends to the inherited list G. ImageRequestManager.i
 * creates instances of this type.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import engine.DiskCacheStrategy;

import java.util.ArrayList;

import load.Key;
import load.Option;
import load.Transformation;

import request.BaseRequestOptions;
import request.RequestListener;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public BaseRequestOptions C(Transformation key) {
        return (ImageRequestBuilder<TranscodeType>) D(key, true);
    }

    @Override
    public BaseRequestOptions E(boolean isTransformationRequired) {
        return (ImageRequestBuilder<TranscodeType>) super.E(isTransformationRequired);
    }

    /**
     * Null listeners are ignored, and the list G is created on first use. A listener added twice
     * is stored twice, because it is appended without a duplicate check. Returns this builder so
     * calls can be chained.
     */
    @Override
    public RequestBuilder<TranscodeType> F(RequestListener<TranscodeType> requestListener) {
        if (requestListener != null) {
            if (G == null) {
                G = new ArrayList<>();
            }
            G.add(requestListener);
        }
        return this;
    }

    @Override
    public RequestBuilder<TranscodeType> G_2(BaseRequestOptions<?> requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.G_2(requestOptions);
    }

    /**
     * Stores the model in F and sets H to true without any type check. N and loadString do the
     * same for a String, so any of the three may be used and the last call wins.
     */
    @Override
    public RequestBuilder<TranscodeType> M(Object model) {
        F = model;
        H = true;
        return this;
    }

    @Override
    public RequestBuilder<TranscodeType> N(String model) {
        F = model;
        H = true;
        return this;
    }

    /**
     * Same path as b: both apply the given options through super.G_2, but this one is typed to
     * return ImageRequestBuilder for further chaining.
     */
    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<TranscodeType> applyRequestOptions(BaseRequestOptions<?> o3Options) {
        return (ImageRequestBuilder<TranscodeType>) super.G_2(o3Options);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        ImageRequestBuilder<TranscodeType> result = (ImageRequestBuilder<TranscodeType>) super.clone();
        return result;
    }

    /**
     * Hands the DiskCacheStrategy to super.i, exactly as the i override does, while returning the
     * narrower builder type.
     */
    public ImageRequestBuilder<TranscodeType> applyTransformation(DiskCacheStrategy transformation) {
        ImageRequestBuilder<TranscodeType> result = (ImageRequestBuilder<TranscodeType>) super.i(transformation);
        return result;
    }

    public ImageRequestBuilder<TranscodeType> loadString(String string) {
        F = string;
        H = true;
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> r(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.r(drawable);
    }

    /**
     * Writes field E directly rather than calling a superclass setter, so any earlier transition
     * options are replaced.
     */
    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<TranscodeType> setTransitionOptions(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        this.E = transitionOptions;
        return this;
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions other) {
        return (ImageRequestBuilder<TranscodeType>) super.G_2(other);
    }

    /**
     * Delegates to this class's clone(), so a copy is produced through the same path as a direct
     * clone call.
     */
    @Override
    public BaseRequestOptions g_5() {
        return clone();
    }

    @Override
    public BaseRequestOptions h(Class resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.h(resourceClass);
    }

    @Override
    public BaseRequestOptions i(DiskCacheStrategy transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.i(transformation);
    }

    @Override
    public BaseRequestOptions j(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.j(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions m() {
        return (ImageRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (ImageRequestBuilder<TranscodeType>) super.n();
    }

    @Override
    public BaseRequestOptions o() {
        return (ImageRequestBuilder<TranscodeType>) super.o();
    }

    @Override
    public BaseRequestOptions q(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder<TranscodeType>) super.q(overrideWidth, overrideHeight);
    }

    @Override
    public BaseRequestOptions t(Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.t(priority);
    }

    @Override
    public BaseRequestOptions v(Option option, Object value) {
        return (ImageRequestBuilder<TranscodeType>) super.v(option, value);
    }

    @Override
    public BaseRequestOptions w(Key key) {
        return (ImageRequestBuilder<TranscodeType>) super.w(key);
    }

    @Override
    public BaseRequestOptions z(boolean isMemoryCacheable) {
        return (ImageRequestBuilder<TranscodeType>) super.z(isMemoryCacheable);
    }
}

/*
 * Subclass of the request options whose overrides return ImageRequestOptions, so
 * ImageRequestManager.n can store options of this one type. Nearly every override calls the
 * superclass method and casts the result, which throws ClassCastException at runtime if the
 * superclass returns another type. applyOptions and b both merge another options object through
 * super.b, and clone delegates to g_5. The class is final, so subclasses cannot change these
 * overrides.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import engine.DiskCacheStrategy;

import load.Key;
import load.Option;
import load.Transformation;

import request.BaseRequestOptions;
import request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {

    @Override
    public BaseRequestOptions C(Transformation key) {
        return (ImageRequestOptions) D(key, true);
    }

    @Override
    public BaseRequestOptions E(boolean isTransformationRequired) {
        return (ImageRequestOptions) super.E(isTransformationRequired);
    }

    /**
     * Used by ImageRequestManager.n to copy a plain RequestOptions into a fresh instance; it
     * returns the merged result with the narrower type.
     */
    public ImageRequestOptions applyOptions(BaseRequestOptions<?> other) {
        return (ImageRequestOptions) super.b(other);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions other) {
        return (ImageRequestOptions) super.b(other);
    }

    @Override
    public BaseRequestOptions c() {
        return (ImageRequestOptions) super.c();
    }

    /**
     * Goes through super.g_5 instead of Object.clone, so cloning follows the superclass's copy
     * path. The result is still checked to be an ImageRequestOptions.
     */
    @Override
    public Object clone() {
        return (ImageRequestOptions) super.g_5();
    }

    @Override
    public BaseRequestOptions e() {
        return (ImageRequestOptions) super.e();
    }

    @Override
    public BaseRequestOptions g_5() {
        return (ImageRequestOptions) super.g_5();
    }

    @Override
    public BaseRequestOptions h(Class resourceClass) {
        return (ImageRequestOptions) super.h(resourceClass);
    }

    @Override
    public BaseRequestOptions i(DiskCacheStrategy transformation) {
        return (ImageRequestOptions) super.i(transformation);
    }

    @Override
    public BaseRequestOptions j(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.j(downsampleStrategy);
    }

    /**
     * Sets field t to true and returns this directly, without calling the superclass version, so
     * the call changes this instance in place.
     */
    @Override
    public BaseRequestOptions l() {
        t = true;
        return this;
    }

    @Override
    public BaseRequestOptions m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public BaseRequestOptions o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    public BaseRequestOptions q(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.q(overrideWidth, overrideHeight);
    }

    @Override
    public BaseRequestOptions r(Drawable drawable) {
        return (ImageRequestOptions) super.r(drawable);
    }

    @Override
    public BaseRequestOptions t(Priority priority) {
        return (ImageRequestOptions) super.t(priority);
    }

    @Override
    public BaseRequestOptions v(Option option, Object value) {
        return (ImageRequestOptions) super.v(option, value);
    }

    @Override
    public BaseRequestOptions w(Key key) {
        return (ImageRequestOptions) super.w(key);
    }

    @Override
    public BaseRequestOptions z(boolean isMemoryCacheable) {
        return (ImageRequestOptions) super.z(isMemoryCacheable);
    }
}

/*
 * Binder stub that decodes incoming transactions for the media content interface and answers them
 * from the MediaContentImpl that this object must be. Each handled code first writes no exception
 * and then its result to the reply, while unknown codes return false. Most answers are guarded by
 * flag store flags and fall back to 0, null or false when a flag is off.
 */
package app.di;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import logging.Strings;
import wrapper.ObjectWrapper;

public abstract class MediaContentStub extends BinderStub implements MediaContent {

    public MediaContentStub() {
        super("com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        boolean hasVideoController = false;
        MediaContentChangedListener listener = null;
        switch (code) {
            // Aspect ratio is tried in order: the stored ratio if nonzero, the video controller's
            // ratio, the main image set by code 3, the first image's width over height, then its
            // drawable. The result is 0 when all of these fail.
            case 2:
                MediaContentImpl content = (MediaContentImpl) this;
                float f;
                if (ClientRegistry.instance.flagStore.get(Flags.MEDIA_CONTENT_ASPECT_RATIO_ENABLED).booleanValue()) {
                    synchronized (content.nativeAd) {
                        f = content.nativeAd.mediaContentAspectRatio;
                    }
                    if (f != 0.0f) {
                        synchronized (content.nativeAd) {
                            f = content.nativeAd.mediaContentAspectRatio;
                        }
                    } else if (content.nativeAd.getVideoController() != null) {
                        try {
                            f = content.nativeAd.getVideoController().getAspectRatio();
                        } catch (RemoteException e) {
                            Strings.warn("Remote exception getting video controller aspect ratio.", (Throwable) e);
                            f = 0.0f;
                        }
                    } else {
                        ObjectWrapper mainImage = content.mainImage;
                        if (mainImage != null) {
                            f = MediaContentImpl.aspectRatioOf(mainImage);
                        } else {
                            NativeImage image = content.nativeAd.getFirstImage();
                            if (image != null) {
                                // A width or height of -1 marks an unknown size; otherwise, for
                                // example, 1200 by 800 gives 1.5.
                                if (image.getWidth() == -1 || image.getHeight() == -1) {
                                    f = 0.0f;
                                } else {
                                    f = (((float) image.getWidth()) * 1.0f) / ((float) image.getHeight());
                                }
                                // A zero ratio falls through to the drawable's measurements.
                                if (f == 0.0f) {
                                    f = MediaContentImpl.aspectRatioOf(image.getDrawable());
                                }
                            } else {
                                f = 0.0f;
                            }
                        }
                    }
                } else {
                    f = 0.0f;
                }
                reply.writeNoException();
                reply.writeFloat(f);
                return true;
            case 3:
                // Code 3 always reads the binder but stores it only when the main image flag is
                // on.
                ObjectWrapper newImage = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                content = (MediaContentImpl) this;
                if (ClientRegistry.instance.flagStore.get(Flags.MEDIA_CONTENT_MAIN_IMAGE_ENABLED).booleanValue()) {
                    content.mainImage = newImage;
                }
                reply.writeNoException();
                return true;
            case 4:
                MediaContentImpl mediaContent = (MediaContentImpl) this;
                ObjectWrapper currentImage = mediaContent.getMainImage();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, currentImage);
                return true;
            // Codes 5 and 6 report the video duration and current time, or 0 when the video flag
            // is off or there is no controller.
            case 5:
                content = (MediaContentImpl) this;
                f = (!ClientRegistry.instance.flagStore.get(Flags.MEDIA_CONTENT_VIDEO_ENABLED).booleanValue() || content.nativeAd.getVideoController() == null) ? 0.0f : content.nativeAd.getVideoController().getDuration();
                reply.writeNoException();
                reply.writeFloat(f);
                return true;
            case 6:
                content = (MediaContentImpl) this;
                f = (!ClientRegistry.instance.flagStore.get(Flags.MEDIA_CONTENT_VIDEO_ENABLED).booleanValue() || content.nativeAd.getVideoController() == null) ? 0.0f : content.nativeAd.getVideoController().getCurrentTime();
                reply.writeNoException();
                reply.writeFloat(f);
                return true;
            // Writes the controller binder, or null when the video flag is off.
            case 7:
                mediaContent = (MediaContentImpl) this;
                IInterface videoController = ClientRegistry.instance.flagStore.get(Flags.MEDIA_CONTENT_VIDEO_ENABLED).booleanValue() ? mediaContent.nativeAd.getVideoController() : null;
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, videoController);
                return true;
            // Reports 1 when the video flag is on and a controller exists, otherwise 0.
            case 8:
                mediaContent = (MediaContentImpl) this;
                if (ClientRegistry.instance.flagStore.get(Flags.MEDIA_CONTENT_VIDEO_ENABLED).booleanValue() && mediaContent.nativeAd.getVideoController() != null) {
                    hasVideoController = true;
                }
                reply.writeNoException();
                ClassLoader classLoader = ParcelHelper.classLoader;
                reply.writeInt(hasVideoController ? 1 : 0);
                return true;
            case 9:
                // A null binder leaves listener null, which clears any listener set earlier.
                IBinder listenerBinder = data.readStrongBinder();
                if (listenerBinder != null) {
                    IInterface localInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
                    // Uses the local object directly when the binder lives in this process, and
                    // otherwise wraps the binder in a proxy.
                    listener = localInterface instanceof MediaContentChangedListener ? (MediaContentChangedListener) localInterface : new MediaContentChangedListenerProxy(listenerBinder);
                }
                mediaContent = (MediaContentImpl) this;
                // Only a VideoControllerImpl can hold the listener, and it is set under that
                // controller's lock.
                if (ClientRegistry.instance.flagStore.get(Flags.MEDIA_CONTENT_VIDEO_ENABLED).booleanValue() && (mediaContent.nativeAd.getVideoController() instanceof VideoControllerImpl)) {
                    VideoControllerImpl controllerImpl = (VideoControllerImpl) mediaContent.nativeAd.getVideoController();
                    synchronized (controllerImpl.lock) {
                        controllerImpl.mediaContentListener = listener;
                    }
                }
                reply.writeNoException();
                return true;
            // Returning false reports the code as unhandled by this stub.
            default:
                return false;
        }
    }
}

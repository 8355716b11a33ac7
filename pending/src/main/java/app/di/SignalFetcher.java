/*
 * Renderer strategy that accepts a request only when its config carries an ad request and the
 * renderer factory can render the response. It then produces the loaded ad asynchronously by
 * submitting a RenderTask to the executor. The task receives this instance, which gives it access
 * to the builder, request-info factory and scheduler held in the fields.
 */
package app.di;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalFetcher implements RendererStrategy<LoadedAd> {
    public final RendererFactory rendererField;

    public final ComponentBuilder componentBuilderField;
    public final AsyncExecutor executorField;

    public final RequestInfoFactory requestInfoField;

    public final ScheduledExecutorService schedulerField;

    public SignalFetcher(ComponentBuilder signalsProvider, RendererFactory rendererFactory, RequestInfoFactory requestInfoFactory, ScheduledExecutorService scheduledExecutorService, AsyncExecutor executorService) {
        this.componentBuilderField = signalsProvider;
        this.rendererField = rendererFactory;
        this.requestInfoField = requestInfoFactory;
        this.schedulerField = scheduledExecutorService;
        this.executorField = executorService;
    }

    @Override
    public final boolean isEligible(RequestContext requestData, AdResponse responseData) {
        // The ad-request check runs first, so canRender is never called when the request has none;
        // the cast assumes the request config is a RequestConfig.
        return ((RequestConfig) requestData.request.config).getAdRequest() != null && this.rendererField.canRender(requestData, responseData);
    }

    @Override
    public final AsyncResult<LoadedAd> fetchSignals(RequestContext requestData, AdResponse responseData) {
        return this.executorField.submit(new RenderTask(this, requestData, responseData));
    }
}

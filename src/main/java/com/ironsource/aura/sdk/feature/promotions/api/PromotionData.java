package com.ironsource.aura.sdk.feature.promotions.api;

/**
 * PromotionData is a container holding the promotion priority and the promotion data
 * in T format
 * @param <T> data info attached to promotion e.g {@link AppLaunchData}
 */
public class PromotionData<T> {
    private int priority;
    private T   data;

    /**
     * PromotionData constructor
     * @param priority value of promotion priority
     * @param data value of promotion data
     */
    public PromotionData(int priority, T data) {
        this.priority = priority;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getPriority() {
        return priority;
    }
}

package app.di;

/** Told of in-app purchases an ad starts. */
public interface PurchaseListener {
}

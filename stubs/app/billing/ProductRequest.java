// Stands in for Play Billing's QueryProductDetailsParams.Product.Builder under the name the
// settings screen uses (billing.ProductBuilder).
package app.billing;

public final class ProductRequest extends billing.ProductBuilder {
}

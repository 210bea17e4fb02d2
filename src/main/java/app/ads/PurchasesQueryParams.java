/*
 * Builds an immutable query for purchases of one product type. The builder only stores the type,
 * and build() passes it to the private constructor, null when it was never set.
 */
package app.ads;

/**
 * Asks the store for the purchases of one product type.
 */
public class PurchasesQueryParams {
    private final String productType;

    private PurchasesQueryParams(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public PurchasesQueryParams build() {
            return new PurchasesQueryParams(productType);
        }
    }
}

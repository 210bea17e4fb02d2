/*
 * Builders fill in the list of product entries and each entry's product. Neither build() copies or
 * checks anything, so unset fields stay null.
 */
package app.ads;

import java.util.List;

/**
 * The products a purchase flow buys.
 */
public class BillingFlowParams {
    private final List<ProductParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductParams> productDetailsParamsList) {
        // The list is kept as given, not copied, so later changes the caller makes to it show
        // here.
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public List<ProductParams> getProductDetailsParamsList() {
        return productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductParams> productDetailsParamsList;

        public Builder setProductDetailsParamsList(List<ProductParams> productDetailsParamsList) {
            this.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        /**
         * Building without setting a list gives params whose list is null.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    /**
     * One entry of a purchase flow, holding one Product.
     */
    public static class ProductParams {
        private final Product product;

        private ProductParams(Product product) {
            this.product = product;
        }

        public Product getProduct() {
            return product;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private Product product;

            public Builder setProduct(Product product) {
                this.product = product;
                return this;
            }

            public ProductParams build() {
                return new ProductParams(product);
            }
        }
    }
}

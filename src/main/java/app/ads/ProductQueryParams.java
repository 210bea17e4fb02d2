/*
 * Builds the request that names the products to ask the store about. The outer Builder takes a
 * list of QueryProduct entries, and each entry is made by its own nested Builder from an id and a
 * type. Each build() passes on whatever was set, null for fields never set. The constructors are
 * private, so instances come only from the builders.
 */
package app.ads;

import java.util.List;

/**
 * Which products to ask the store about.
 */
public class ProductQueryParams {
    private final List<QueryProduct> productList;

    private ProductQueryParams(List<QueryProduct> productList) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show in
        // getProductList.
        this.productList = productList;
    }

    public List<QueryProduct> getProductList() {
        return productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<QueryProduct> productList;

        public Builder setProductList(List<QueryProduct> productList) {
            this.productList = productList;
            return this;
        }

        public ProductQueryParams build() {
            return new ProductQueryParams(productList);
        }
    }

    public static class QueryProduct {
        private final String productId;
        private final String productType;

        private QueryProduct(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * Nothing is checked here: a missing id or type gives a QueryProduct holding null.
             */
            public QueryProduct build() {
                return new QueryProduct(productId, productType);
            }
        }
    }
}

/*
 * An immutable value for one store product: its id, its type string, and a nested Pricing holding
 * the displayed price, the amount in micros and the currency code. Both constructors set all
 * fields once, and the fields are only read after that.
 */
package app.ads;

/**
 * A product the store offers, with its one-time price.
 */
public class Product {
    private final String productId;
    private final String productType;
    private final Pricing pricing;

    public Product(String productId, String productType, Pricing pricing) {
        this.productId = productId;
        this.productType = productType;
        this.pricing = pricing;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public static class Pricing {
        private final String price;
        /**
         * Price in millionths of the currency unit: 1990000 means 1.99 in currencyCode.
         */
        private final long priceAmountMicros;
        private final String currencyCode;

        public Pricing(String price, long priceAmountMicros, String currencyCode) {
            this.price = price;
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
        }

        public String getPrice() {
            return price;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }
    }
}

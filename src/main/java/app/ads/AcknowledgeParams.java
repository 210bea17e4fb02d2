/*
 * An immutable holder for one purchase token, made through a builder whose setter returns itself
 * for chaining; build passes on whatever token was set.
 */
package app.ads;

/**
 * Acknowledges one purchase by its token.
 */
public class AcknowledgeParams {
    private final String purchaseToken;

    private AcknowledgeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Nothing is checked here, so an unset token gives params whose getter returns null.
         */
        public AcknowledgeParams build() {
            return new AcknowledgeParams(purchaseToken);
        }
    }
}

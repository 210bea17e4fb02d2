/*
 * Callback that receives a store query's result status together with the products found.
 */
package app.ads;

import java.util.List;

public interface ProductsResponseListener {
    void onProductsResponse(BillingResult billingResult, List<Product> list);
}

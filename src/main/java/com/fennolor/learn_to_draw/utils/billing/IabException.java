/*
 * A checked exception that carries an IabResult. Each constructor ends in the (IabResult,
 * Exception) one, which takes the exception message from the result and keeps the result for
 * getResult.
 */
package com.fennolor.learn_to_draw.utils.billing;

import app.ads.IabResult;

public class IabException extends Exception {
    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getResult() { return mResult; }
    public IabResult mResult;
}

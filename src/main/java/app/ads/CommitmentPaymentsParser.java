/*
 * Requires an int commitmentPaymentsCount and throws JSONException otherwise; the subsequent count
 * is optional, and neither value is kept.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommitmentPaymentsParser {

    public CommitmentPaymentsParser(JSONObject json) throws JSONException {
        json.getInt("commitmentPaymentsCount");
        json.optInt("subsequentCommitmentPaymentsCount");
    }

}

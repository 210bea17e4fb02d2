/*
 * Answers whether the policy SDK reports its policy as accepted for this context.
 */
package app.ads;

import android.content.Context;

import com.ixtafen.policy.EwPolicySDK;

public class PolicyChecker {

    public static boolean checkPolicy(Context context) {
        // 调用政策检测
        return EwPolicySDK.isPolicyAccepted(context);
    }

}

/*
 * Inflates the drawer layout and sends clicks on its reset and restore rows to onClick, which
 * first closes the activity's drawer. Reset asks the activity for its reset dialog. Restore passes
 * in-app purchase query params to the billing client's e with a callback. That callback calls
 * updateAdState with true when the query succeeds, and shows the restore_none error otherwise.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.MainActivity;

/**
 * The home screen's drawer: reset the palettes, and restore a purchase made before.
 */
public class DrawerFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        view.findViewById(R.id.drawer_reset).setOnClickListener(this);
        view.findViewById(R.id.drawer_restore).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the fragment to sit in MainActivity; any other host throws
        // ClassCastException on the first click.
        MainActivity activity = (MainActivity) requireActivity();
        activity.closeDrawerIfOpen();
        if (v.getId() == R.id.drawer_reset) {
            activity.showResetDialog();
        } else if (v.getId() == R.id.drawer_restore) {
            MainActivity.getBillingClient(activity).e(PurchasesQueryParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build(), (result, list) -> {
                // owned turns true if any returned purchase's f() equals PURCHASED; an empty list
                // leaves it false, so the error dialog is shown.
                boolean owned = false;
                for (Purchase purchase : list) {
                    owned |= purchase.f() == Purchase.PurchaseState.PURCHASED;
                }
                // A non-OK response code shows the error even when owned is true.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || !owned) {
                    MainActivity.showErrorDialog(activity, R.string.restore_none);
                } else {
                    MainActivity.updateAdState(activity, true);
                }
            });
        }
    }
}

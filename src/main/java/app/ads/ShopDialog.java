/*
 * A dialog that lists shop items as rows, rebuilt from ShopHelper.items each time load runs. It
 * hands a row tap to the listener's startPurchaseFlow after dismissing.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolor.Learn.to.draw.animal.R;

/**
 * The shop: one row per ShopHelper item; a tap closes the dialog and starts the purchase through
 * the listener.
 */
public class ShopDialog extends Dialog {

    /**
     * Every method defaults to a no-op, so a listener implements only what it needs. load only
     * ever calls startPurchaseFlow.
     */
    public interface ShopDialogListener {
        default void startPurchaseFlow() {
        }

        default void unlockByAd() {
        }

        default void buyAll() {
        }
    }

    private ShopDialogListener listener;

    public ShopDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_shop);
    }

    public void setListener(ShopDialogListener listener) {
        this.listener = listener;
    }

    public void load() {
        LinearLayout list = findViewById(R.id.shop_items);
        // Clearing first lets load run again without duplicating rows. An empty ShopHelper.items
        // leaves the list empty.
        list.removeAllViews();
        for (int title : ShopHelper.items) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.shop_item, list, false);
            // Each entry is a string resource id, so setText(int) resolves the title.
            item.setText(title);
            item.setOnClickListener(v -> {
                dismiss();
                // With no listener set, a tap only closes the dialog.
                if (listener != null) listener.startPurchaseFlow();
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

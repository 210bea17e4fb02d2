/*
 * Shows a dialog listing the cards of a ConfigInfo, titled from its first ad or otherwise from the
 * config title. onStart sets the showing flag, subscribes to InnerEventBus and tells the listener
 * about the show and the first ad. The dismiss listener set in onCreate clears the flag, drops the
 * subscription and releases the adapter. Clicking a card reports it, opens its link or store page,
 * then dismisses the dialog; a destroy event from the card source also dismisses it.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;

/**
 * The house-ad card dialog: the title over the list of cards ({@link AdCardAdapter}). A card's
 * button opens its link (or its store page); the close button closes.
 */
public class NativeAdCardDialog extends Dialog implements InnerEventBus.Subscriber {
    /** True while a card dialog is on screen. */
    public static boolean sShowing;

    @NonNull
    public final ConfigInfo config;
    @Nullable
    public OnNativeAdCardListener listener;
    @Nullable
    public final AdInfo ad;
    public AdCardAdapter adapter;

    public NativeAdCardDialog(@NonNull Context context, @NonNull ConfigInfo config) {
        super(context);
        this.config = config;
        // The first ad in the list, or null when the list is empty, is the one announced as
        // selected, and its title heads the dialog.
        this.ad = config.adList.isEmpty() ? null : config.adList.get(0);
    }

    public void setListener2(@Nullable OnNativeAdCardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nac_activity_layout);
        ((TextView) findViewById(R.id.nac_title)).setText(ad != null && ad.title != null ? ad.title : config.title);
        // The listener hears onClose before dismiss runs the cleanup in the dismiss listener.
        findViewById(R.id.nac_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        });
        RecyclerView list = findViewById(R.id.nac_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdCardAdapter(config.adList, config);
        adapter.setListener((holder, info, position) -> onGoClicked(info));
        list.setAdapter(adapter);
        setOnDismissListener(d -> {
            sShowing = false;
            InnerEventBus.unsubscribe(this);
            adapter.release();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        sShowing = true;
        InnerEventBus.subscribe(this);
        if (listener != null) {
            listener.onShow();
            if (ad != null) {
                listener.onAdSelect(ad);
            }
        }
    }

    private void onGoClicked(AdInfo info) {
        if (listener != null) {
            listener.onAdClick(info);
        }
        String link = info.link;
        Uri uri = link == null || link.isEmpty()
                ? Uri.parse("market://details?id=" + info.pkg) : Uri.parse(link);
        try {
            // NEW_TASK lets the view intent start from the dialog's context even when that context
            // is not an activity. If the intent cannot be opened, the failure is only logged and
            // the dialog still closes.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            LogUtil.logInfo("NativeAdCardDialog", "cannot open " + uri);
        }
        dismiss();
    }

    @Override
    public void onEvent(InnerEvent event) {
        // The isShowing check keeps a destroy event from dismissing a dialog that is not on
        // screen.
        if ("IxtafenAdCard".equals(event.source) && "destroy".equals(event.action) && isShowing()) {
            dismiss();
        }
    }
}

package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennolor.Learn.to.draw.animal.R;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;
import com.ixtafen.ad.core.FileDownloader;

import java.io.File;

/**
 * The house-ad card dialog: the config's title over the first card (its picture, caption, text and
 * button). The button opens the card's link (or its store page); the close button closes.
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
    public ImageView imageView;

    public NativeAdCardDialog(@NonNull Context context, @NonNull ConfigInfo config) {
        super(context);
        this.config = config;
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
        imageView = findViewById(R.id.nac_image);
        findViewById(R.id.nac_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        });
        Button go = findViewById(R.id.nac_go);
        if (ad != null) {
            ((TextView) findViewById(R.id.nac_caption)).setText(ad.caption);
            ((TextView) findViewById(R.id.nac_desc)).setText(ad.desc);
            go.setText(ad.button);
            go.setOnClickListener(this::onGoClicked);
            loadImage(ad);
        }
        setOnDismissListener(d -> {
            sShowing = false;
            InnerEventBus.unsubscribe(this);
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

    private void loadImage(AdInfo info) {
        File file = FileDownloader.getFile(info.img);
        if (file.exists()) {
            showImage(file);
            return;
        }
        new FileDownloader().download(info.img, new FileDownloader.DownloadCallback() {
            @Override
            public void onResult(@NonNull FileDownloader.DownloadRequest request,
                                 @NonNull FileDownloader.DownloadResult result) {
                if (result.code == 2) {
                    imageView.post(() -> showImage(new File(request.path)));
                }
            }
        });
    }

    private void showImage(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void onGoClicked(View v) {
        AdInfo info = ad;
        if (info == null) {
            return;
        }
        if (listener != null) {
            listener.onAdClick(info);
        }
        String link = info.link;
        Uri uri = link == null || link.isEmpty()
                ? Uri.parse("market://details?id=" + info.pkg) : Uri.parse(link);
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            LogUtil.logInfo("NativeAdCardDialog", "cannot open " + uri);
        }
        dismiss();
    }

    @Override
    public void onEvent(InnerEvent event) {
        if ("IxtafenAdCard".equals(event.source) && "destroy".equals(event.action) && isShowing()) {
            dismiss();
        }
    }
}

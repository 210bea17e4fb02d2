/*
 * Wires the feedback dialog's buttons, four screenshot cards and two underlined links to one click
 * listener, and keeps the picked screenshots in step with the attachment list of the shared
 * store's request. A card click asks the session callbacks for an image. The result is hashed into
 * a file name, loaded or scaled on the store's executor, then shown and attached through
 * main-thread tasks. refreshShots redraws every card from the attachment list, so removing a shot
 * only edits the list and redraws. All view lookups go through findView, which throws when the
 * dialog has no such view, so the constructor needs the dialog's content in place.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.FeedbackMainPage.CustomSubmitLayout;
import com.ixtafen.feedback.internal.FeedbackMainPage.ScreenshotCard;
import com.ixtafen.feedback.internal.FeedbackRequestBuilder.FeedbackAttachment;
import com.safedk.android.utils.Logger;

import app.ads.AppUtils;
import app.ads.FeedbackDialog;
import app.ads.FeedbackSession;
import app.ads.FeedbackStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

public final class FeedbackActionHandler implements View.OnClickListener {
    public final FeedbackDialog dialog;
    public final FeedbackSession pageState;
    public final FeedbackStore store;
    /**
     * Holds the in-app submit form: its input fields, its root view used for Context, and the
     * shotCards array that showShot and refreshShots draw into.
     */
    public final CustomSubmitLayout feedbackInApp;
    /**
     * Click targets for picking; position i here is the index passed to pickShot for the card with
     * the matching id.
     */
    public final ScreenshotCard[] cards;
    /**
     * Set once the user continues to in-app feedback, and forwarded by saveDraft so the store
     * knows which mode the draft belongs to.
     */
    public boolean isInAppFeedback = false;

    public FeedbackActionHandler(@NonNull FeedbackDialog dialog, @NonNull FeedbackSession pageState) {
        this.dialog = dialog;
        this.pageState = pageState;
        // The store comes from the session, so this handler and the session share the same
        // request, cache and executor.
        this.store = pageState.session;

        findView(R.id.feedback_continue).setOnClickListener(this);
        findView(R.id.feedback_close).setOnClickListener(this);
        findView(R.id.feedback_submit).setOnClickListener(this);

        cards = new ScreenshotCard[]{
                new ScreenshotCard((ViewGroup) findView(R.id.feedback_shot_card_1)),
                new ScreenshotCard((ViewGroup) findView(R.id.feedback_shot_card_2)),
                new ScreenshotCard((ViewGroup) findView(R.id.feedback_shot_card_3)),
                new ScreenshotCard((ViewGroup) findView(R.id.feedback_shot_card_4))
        };
        feedbackInApp = new CustomSubmitLayout(findView(R.id.feedback_in_app), false, true);
        for (ScreenshotCard card : cards) {
            card.container.setOnClickListener(this);
        }
        TextView queryView = findView(R.id.feedback_query_order);
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so the next line turns it back on.
        queryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        queryView.getPaint().setAntiAlias(true);
        queryView.setOnClickListener(this);

        queryView = findView(R.id.feedback_query_order_2);
        queryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        queryView.getPaint().setAntiAlias(true);
        queryView.setOnClickListener(this);
    }

    private void startShotLoad(Context context, ScreenshotCard shotCard, int index, Uri data) {
        // A null result means nothing was picked, so no card changes.
        if (data == null) {
            return;
        }
        // The name depends only on the URI string, so picking the same image again gives the same
        // name and is ignored by the loop below while that image is still attached.
        String shotName = AppUtils.md5Hex(data.toString().getBytes(StandardCharsets.UTF_8)) + ".png";
        for (FeedbackAttachment attachment : store.request.getAttachments()) {
            if (attachment.name.equals(shotName)) {
                // This image is already attached
                return;
            }
        }
        // Loading and scaling run on the store's executor, off the main thread; results reach the
        // views only through showShot.
        store.executor.execute(() -> loadShot(shotName, context, shotCard, index, data));
    }

    private void loadShot(String shotName, Context context, ScreenshotCard shotCard, int index, Uri data) {
        // Tries the memory cache, then a stored image file under the same name, and only then
        // scales a new copy from the picked URI.
        Bitmap bitmap = store.bitmapCache.get(shotName);
        try {
            if (bitmap == null) {
                bitmap = AppUtils.loadImage(context, shotName);
            }
            if (bitmap != null) {
                // A null file tells showShot the image already exists on disk rather than being a
                // fresh copy.
                showShot(shotCard, bitmap, shotName, index, null);
                return;
            }
        } catch (IOException e) {
            // A failed read of the stored copy falls through to rebuilding the image from the URI.
            e.printStackTrace();
        }
        try {
            File file = AppUtils.getImageFile(context, shotName, true);
            bitmap = AppUtils.saveScaledImage(context, data, file);
            if (bitmap != null) {
                // The new file goes along so showShot can attach it and schedule it for deletion
                // on exit.
                showShot(shotCard, bitmap, shotName, index, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void showPermissionDenied(Context context) {
        Toast.makeText(context, R.string.feedback_permission_denied, Toast.LENGTH_SHORT).show();
    }

    public final void pickShot(ScreenshotCard card, int index) {
        Context context = feedbackInApp.root.getContext();
        // The first callback receives the picked URI; the second runs when access is refused and
        // only shows a toast.
        pageState.callbacks.pick(data -> startShotLoad(context, card, index, data),
                () -> showPermissionDenied(context));
    }

    public final void removeAttachment(String shotName) {
        Iterator<FeedbackAttachment> iterator = store.request.getAttachments().iterator();
        while (iterator.hasNext()) {
            FeedbackAttachment attachment = iterator.next();
            if (attachment.name.equals(shotName)) {
                // Only the first match is removed; duplicate names are kept out by startShotLoad.
                iterator.remove();
                break;
            }
        }
        // Redrawing moves the remaining images forward, so no gap is left between cards.
        refreshShots();
    }

    public void saveDraft() {
        store.saveDraft(isInAppFeedback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.feedback_continue) {
            // Switches from the hint view to the in-app form, then redraws the cards for any
            // attachments already in the request.
            pageState.locked = false;
            isInAppFeedback = true;
            pageState.showInApp();
            findView(R.id.feedback_in_app_hint).setVisibility(View.GONE);
            findView(R.id.feedback_in_app).setVisibility(View.VISIBLE);
            TextView titleView = findView(R.id.feedback_title);
            titleView.setText(R.string.feedback_in_app);
            refreshShots();

        } else if (id == R.id.feedback_close) {
            dialog.dismiss();

            // The session is cancelled after the dialog is dismissed.
            pageState.cancel();

        } else if (id == R.id.feedback_submit) {
            String message = feedbackInApp.userInput.getText().toString();
            boolean emailValid = feedbackInApp.isValid();
            // An empty description is checked before the contact and shows a toast; an invalid
            // contact just returns.
            if (message.isEmpty()) {
                Toast.makeText(feedbackInApp.root.getContext(),
                        R.string.feedback_description_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!emailValid) {
                return;
            }

            String contact = feedbackInApp.contact.getText().toString();

            store.request.setContact(contact);
            store.request.setDescription(message);

            // Contact and description are written into the request before submit, which gets the
            // submit button, the finish animation view and a callback that dismisses the dialog.
            store.submit(feedbackInApp.root.findViewById(R.id.feedback_submit),
                    feedbackInApp.root.findViewById(R.id.feedback_finish_anim),
                    dialog::dismiss, true);

        } else if (id == R.id.feedback_shot_card_1) {
            pickShot(cards[0], 0);

        } else if (id == R.id.feedback_shot_card_2) {
            pickShot(cards[1], 1);
        } else if (id == R.id.feedback_shot_card_3) {
            pickShot(cards[2], 2);
        } else if (id == R.id.feedback_shot_card_4) {
            pickShot(cards[3], 3);

        } else if (id == R.id.feedback_query_order || id == R.id.feedback_query_order_2) {
            Uri uri = Uri.parse("https://support.google.com/googleplay/answer/2850369");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            safeStartActivity(v.getContext(), intent);

        }
    }

    private void onPreviewRemoveClick(String shotName, View removeView) {
        removeAttachment(shotName);
    }

    /**
     * Walks the form's cards against the attachment list: cards below the list size show an image,
     * the card at the list size shows the add button, and later cards are hidden. With 2
     * attachments and 4 cards, cards 0 and 1 show images, card 2 shows the add button and card 3
     * is hidden.
     */
    public final void refreshShots() {
        List<FeedbackAttachment> attachments = store.request.getAttachments();
        int index = -1;
        for (ScreenshotCard shotCard : feedbackInApp.shotCards) {
            index++;
            int size = attachments.size();
            if (size > index) {
                FeedbackAttachment attachment = attachments.get(index);
                String shotName = attachment.name;
                Bitmap bitmap = store.bitmapCache.get(shotName);
                if (bitmap == null) {
                    try {
                        // This load runs on the calling thread, and a loaded bitmap is cached so
                        // the next redraw skips the disk.
                        bitmap = AppUtils.loadImage(feedbackInApp.root.getContext(), shotName);
                        if (bitmap != null) {
                            store.bitmapCache.put(shotName, bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The bitmap is still null here if it was neither cached nor readable.
                shotCard.showImage(bitmap, v -> onPreviewRemoveClick(shotName, v));

            } else if (size == index) {
                shotCard.showAddButton();

            } else {
                shotCard.hide();
            }
        }
    }

    /**
     * Called from the background loader; the cache, the attachment list and the views are updated
     * only inside main-thread tasks.
     */
    public final void showShot(ScreenshotCard shotCard, Bitmap bitmap, String shotName, int index, File file) {
        ScreenshotCard next = null;
        // Only cards 0 to 2 have a following card. Index 1 makes card 2 show the add button, while
        // index 3 is the last card and reveals nothing.
        if (index < 3) {
            next = feedbackInApp.shotCards[index + 1];
        }
        ScreenshotCard finalNext = next;
        store.executor.runOnMainThread(() -> {
            // The old entry is removed before the new bitmap is put, replacing any stale image
            // under the same name.
            store.bitmapCache.remove(shotName);
            store.bitmapCache.put(shotName, bitmap);
            shotCard.showImage(bitmap, v -> onRemoveClick(shotName, v));
            if (finalNext != null) {
                finalNext.showAddButton();
            }

        });

        // A fresh scaled copy is deleted when the VM exits. Otherwise the attachment points at the
        // stored file for this name.
        if (file != null) {
            file.deleteOnExit();
        } else {
            file = AppUtils.getImageFile(shotCard.imageView.getContext(), shotName, false);
        }
        FeedbackAttachment attachment = new FeedbackAttachment(shotName, file);
        // The attachment is added in its own main-thread task, posted after the display task, so
        // the list is only changed on the main thread.
        store.executor.runOnMainThread(() -> store.request.getAttachments().add(attachment));
    }

    private void onRemoveClick(String shotName, View removeView) {
        removeAttachment(shotName);
    }

    @NonNull
    public final <T extends View> T findView(@IdRes int id) {
        // Throws instead of returning null, so callers never need a null check.
        T foundView = dialog.findViewById(id);
        if (foundView == null) {
            throw new IllegalArgumentException(
                    "ID does not reference a View inside this Dialog");
        }
        return foundView;
    }

    // Logs the call before starting the activity
    public static void safeStartActivity(Context context, Intent intent) {
        // The call is logged even when the intent is null and nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

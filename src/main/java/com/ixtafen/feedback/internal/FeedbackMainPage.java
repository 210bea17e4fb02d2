/*
 * Main feedback form page. After inflation it wires a title, a progress indicator, a scrolling
 * submit form (CustomSubmitLayout) and a scene/subtype selection section (SelectLayout), then
 * hands control to a FeedbackPresenter created with this page. The submit form takes its initial
 * text from the active FeedbackSession and the FeedbackManager singleton and writes every edit
 * straight back into them, so form state lives in those shared objects rather than in the views.
 * Label colours show validation: red for an empty required field and the theme primary colour
 * otherwise, and isValid performs the same check on demand. A session must exist when the form is
 * built, because its constructor requires one.
 */
package com.ixtafen.feedback.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackIndicator;

import app.ads.AppUtils;
import app.ads.FeedbackManager;
import app.ads.FeedbackPage;
import app.ads.FeedbackSession;
import app.ads.ScrollSection;

import java.util.Objects;

public class FeedbackMainPage extends RelativeLayout implements FeedbackPage<FeedbackMainPage> {

    /**
     * Wraps one screenshot slot whose container must hold the shot image and close views. The card
     * switches between three states: hidden, add button, and showing an image.
     */
    public static final class ScreenshotCard {
        @NonNull
        public final ViewGroup container;
        @NonNull
        public final ImageView imageView;
        @NonNull
        public final ImageView closeButton;

        public ScreenshotCard(@NonNull ViewGroup container) {
            this.container = container;
            imageView = container.findViewById(R.id.feedback_shot_image);
            closeButton = container.findViewById(R.id.feedback_shot_close);
        }

        /**
         * 什么也不显示
         */
        public void hide() {
            // INVISIBLE keeps the slot's space in the layout, and dropping the close listener
            // stops a hidden card from reacting.
            container.setVisibility(View.INVISIBLE);
            closeButton.setOnClickListener(null);
        }

        /**
         * 只显示添加截图的按钮
         */
        public void showAddButton() {
            container.setVisibility(View.VISIBLE);
            // In this state the container itself takes the click, while the close button is
            // disabled and hidden.
            container.setClickable(true);

            closeButton.setClickable(false);
            closeButton.setVisibility(View.INVISIBLE);
            closeButton.setOnClickListener(null);

            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.feedback_add);
            // The add icon is tinted with the theme's feedbackPrimaryColor, with white passed as
            // the fallback.
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(
                    AppUtils.getThemeColor(imageView.getContext(), R.attr.feedbackPrimaryColor, Color.WHITE)
            ));
        }

        /**
         * 显示截图内容
         *
         * @param bitmap 图片内容
         */
        public void showImage(@Nullable Bitmap bitmap, @NonNull OnClickListener clickListener) {
            // A null or recycled bitmap leaves the card unchanged and installs no listener.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            // The roles are the reverse of showAddButton: the container stops taking clicks and
            // only the close button reacts, through the given listener.
            container.setClickable(false);

            closeButton.setClickable(true);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(clickListener);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Removes the tint set by showAddButton so the screenshot shows in its own colours.
            ImageViewCompat.setImageTintList(imageView, null);
            imageView.setImageBitmap(bitmap);
        }
    }

    //region 自定义提交
    public static final class CustomSubmitLayout extends ScrollSection<NestedScrollView> implements OnFocusChangeListener {
        /**
         * Colour for a focused field and for a label whose field is valid, read from
         * feedbackTextPrimaryColor.
         */
        @ColorInt
        public final int primaryColor;        //白
        /**
         * Dimmer colour given to an input field when it loses focus.
         */
        @ColorInt
        public final int secondaryColor;        //淡化
        public final TextView userInputLabel;
        public final TextView contactLabel;
        public final EditText userInput;
        public final EditText contact;

        public final Button prevButton;
        public final View divider;
        public final TextView shotCardText;

        /**
         * The four screenshot slots, in layout order from card 1 to card 4.
         */
        public final ScreenshotCard[] shotCards;

        /**
         * When true, at least one attachment is required and the screenshot heading gets an
         * asterisk.
         */
        public final boolean requiredMarker;
        public final Button submitButton;

        @SuppressLint("SetTextI18n")
        public CustomSubmitLayout(@NonNull NestedScrollView view, boolean isDisplayPrev, boolean requiredMarker) {
            super(view);
            userInputLabel = findView(R.id.feedback_user_input_text);
            contactLabel = findView(R.id.feedback_contact_input_text);
            userInput = findView(R.id.feedback_user_input);
            contact = findView(R.id.feedback_contact);
            submitButton = findView(R.id.feedback_submit);
            // The previous button and divider are looked up only when isDisplayPrev is true and
            // otherwise stay null, which hidePrevAndDivider relies on.
            prevButton = isDisplayPrev ? findView(R.id.feedback_prev) : null;
            divider = isDisplayPrev ? findView(R.id.feedback_division) : null;

            shotCardText = findView(R.id.feedback_shot_card_text);

            this.requiredMarker = requiredMarker;
            shotCards = new ScreenshotCard[]{
                    new ScreenshotCard(findView(R.id.feedback_shot_card_1)),
                    new ScreenshotCard(findView(R.id.feedback_shot_card_2)),
                    new ScreenshotCard(findView(R.id.feedback_shot_card_3)),
                    new ScreenshotCard(findView(R.id.feedback_shot_card_4))
            };

            primaryColor = AppUtils.getThemeColor(view.getContext(), R.attr.feedbackTextPrimaryColor, Color.WHITE);
            secondaryColor = AppUtils.getThemeColor(view.getContext(), R.attr.feedbackTextSecondaryColor, Color.WHITE);

            final FeedbackManager manager = FeedbackManager.getInstance();
            // Throws if no session is active, so this layout can only be built while a feedback
            // session exists.
            FeedbackSession session = Objects.requireNonNull(manager.getSession());

            // Fields are prefilled from shared state, so a description already on the request and
            // the contact kept on the manager reappear.
            userInput.setText(session.session.request.getDescription());
            contact.setText(manager.contactText);

            userInput.setOnFocusChangeListener(this);
            contact.setOnFocusChangeListener(this);

            // Description and contact always get a required asterisk; the screenshot heading gets
            // one only with requiredMarker.
            userInputLabel.setText(userInputLabel.getText() + "*");
            contactLabel.setText(contactLabel.getText() + "*");
            if (requiredMarker) shotCardText.setText(shotCardText.getText() + "*");

            // Each edit is stored on the session's request at once, and the label turns red while
            // the text is empty. For example, deleting the last character sets the description to
            // an empty string and turns the label red.
            userInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    final String text = s.toString();
                    session.session.request.setDescription(text);
                    userInputLabel.setTextColor(text.isEmpty() ? Color.RED : primaryColor);
                }
            });
            // The contact text is kept on the manager rather than on the request.
            contact.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    final String text = s.toString();
                    manager.contactText = text;
                    contactLabel.setTextColor(text.isEmpty() ? Color.RED : primaryColor);
                }
            });
        }

        /**
         * 校验输入是否合法
         *
         * @return true表示合法，false表示不合法
         */
        public boolean isValid() {
            // Every rule is checked rather than stopping at the first failure, so all failing
            // labels turn red together and each passing label resets to primaryColor.
            final FeedbackManager manager = FeedbackManager.getInstance();
            FeedbackSession session = Objects.requireNonNull(manager.getSession());

            boolean invalid = false;
            if (TextUtils.isEmpty(session.session.request.getDescription())) {
                invalid = true;
                userInputLabel.setTextColor(Color.RED);
            } else {
                userInputLabel.setTextColor(primaryColor);
            }
            if (TextUtils.isEmpty(manager.contactText)) {
                invalid = true;
                contactLabel.setTextColor(Color.RED);
            } else {
                contactLabel.setTextColor(primaryColor);
            }
            // The attachment rule applies only with requiredMarker; otherwise the screenshot
            // heading colour is left as it is.
            if (requiredMarker) {
                if (session.session.request.getAttachments().isEmpty()) {
                    invalid = true;
                    shotCardText.setTextColor(Color.RED);
                } else {
                    shotCardText.setTextColor(primaryColor);
                }
            }
            return !invalid;
        }

        public void hidePrevAndDivider() {
            // A null prevButton means the layout was built without the previous button, and
            // divider is null in exactly the same case.
            if (prevButton == null) return;
            prevButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only EditText views are handled; this listener is installed on userInput and
            // contact.
            if (!(v instanceof EditText)) return;
            EditText editText = (EditText) v;
            // The focused field takes the primary colour and the field just left takes the
            // secondary one. Its label is then rechecked, so leaving an empty field marks it red.
            editText.setTextColor(hasFocus ? primaryColor : secondaryColor);
            if (editText == userInput) {
                userInputLabel.setTextColor(editText.getText().length() == 0 ? Color.RED : primaryColor);
            } else if (editText == contact) {
                contactLabel.setTextColor(editText.getText().length() == 0 ? Color.RED : primaryColor);
            }
        }
    }
    //endregion

    public static final class SelectLayout extends ScrollSection<NestedScrollView> {
        /**
         * Containers for the scene and subtype option lists, with their header buttons and
         * indicators, all looked up inside the given scroll view.
         */
        public final LinearLayout sceneList;
        public final LinearLayout subtypeList;

        public final View sceneButton;
        public final View sceneIndicator;

        public final View subtypeIndicator;
        public final View subtypeButton;

        public SelectLayout(NestedScrollView view) {
            super(view);
            sceneList = findView(R.id.feedback_scene);
            subtypeList = findView(R.id.feedback_subtype);
            sceneButton = findView(R.id.feedback_scene_button);
            sceneIndicator = findView(R.id.feedback_scene_indicator);
            subtypeIndicator = findView(R.id.feedback_subtype_indicator);
            subtypeButton = findView(R.id.feedback_subtype_button);
        }
    }

    /**
     * Built with the page itself, but its init runs only from onFinishInflate, once the sections
     * exist.
     */
    public final FeedbackPresenter controller = new FeedbackPresenter(this);
    public TextView titleView;
    public FeedbackIndicator indicator;
    public CustomSubmitLayout customSubmitLayout;
    public SelectLayout selectLayout;


    public FeedbackMainPage(@NonNull Context context) {
        super(context);
    }

    public FeedbackMainPage(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackMainPage(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @LayoutRes
    public static int getLayoutRes() {
        return R.layout.feedback_page_main;
    }

    @Override
    public void onShown() {

    }

    @NonNull
    public final <T extends View> T requireView(@IdRes int id) {
        //noinspection unchecked
        return Objects.requireNonNull((T) findViewById(id), "View is null");
    }

    @NonNull
    public FeedbackPresenter getController() {
        return controller;
    }

    @NonNull
    public TextView getTitle() {
        // titleView is assigned in onFinishInflate, so calling this earlier throws.
        return Objects.requireNonNull(titleView, "Call must be after onFinishInflate.");
    }

    @NonNull
    public CustomSubmitLayout getCustomSubmitLayout() {
        // Outside edit mode this is set in onFinishInflate; in the layout editor it stays null and
        // this throws.
        return Objects.requireNonNull(customSubmitLayout, "Call must be after onFinishInflate.");
    }

    @NonNull
    public SelectLayout getSelectLayout() {
        return Objects.requireNonNull(selectLayout, "Call must be after onFinishInflate.");
    }

    @NonNull
    public FeedbackIndicator getIndicator() {
        return Objects.requireNonNull(indicator, "Call must be after onFinishInflate.");
    }

    @NonNull
    @Override
    public FeedbackMainPage getPageView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = requireView(R.id.feedback_title);
        indicator = requireView(R.id.feedback_indicator);
        // The form sections and presenter are skipped in the layout editor preview, because
        // building the submit form needs a running session.
        if (!isInEditMode()) {
            // This submit form shows the previous button and does not require a screenshot.
            customSubmitLayout = new CustomSubmitLayout(requireView(R.id.feedback_custom_layout), true, false);
            selectLayout = new SelectLayout(requireView(R.id.feedback_select_layout));
            // Presenter init runs last, after the sections have been built.
            controller.init();
        }
    }

}

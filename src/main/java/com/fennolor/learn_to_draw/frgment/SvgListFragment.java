/*
 * Shows one group's drawings in a two-column grid with ad slots mixed in and a full-width footer
 * view, and sends taps to the painting, save, share or unlock flows. onViewCreated runs
 * readArguments, loadData and setupViews in that order: the first loads the group's items, the
 * second inserts null placeholders for ad slots and builds the drawings array alongside items, and
 * the third wires up the grid, the adapter and a save broadcast receiver. The adapter reads items,
 * drawings and adMap by the same position, so all three must stay aligned. The rewarded flag set
 * in unlockByAd blocks item taps until an ad callback clears it.
 */
package com.fennolor.learn_to_draw.frgment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.activity.GroupsActivity;
import com.fennolor.learn_to_draw.activity.PaintingActivity;
import com.fennolor.learn_to_draw.activity.ShareActivity;
import com.fennolor.learn_to_draw.view.AdvView;
import com.ixtafen.sdkx.Ad;
import com.ixtafen.sdkx.AdListener;
import com.ixtafen.sdkx.AdType;
import com.ixtafen.transmit.TransmitActivity;
import com.ixtafen.util.PermissionsUtil;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import app.ads.AdListController;
import app.ads.AdsHelper;
import app.ads.Analytics;
import app.ads.Image;
import app.ads.ImageLoader;
import app.ads.Logger2;
import app.ads.MediaSaver;
import app.ads.NewOrContinueDialog;
import app.ads.ShopDialog;
import app.ads.Svg2;
import app.ads.SvgRepository;
import app.ads.UnlockSuccessDialog;
import app.ads.WorkStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SvgListFragment extends Fragment implements ShopDialog.ShopDialogListener, AdListener {

    /**
     * Request code passed with every painting launch made for a result.
     */
    public static final int REQUEST_PAINTING = 292;

    /**
     * Side length in pixels of each grid cell's main image, computed in loadData from half the
     * screen width.
     */
    public int imageSize;
    public int previewSize;
    public SvgAdapter adapter;

    /**
     * The group's drawings, with null entries at positions reserved for ad slots; the adapter
     * shows one extra footer row past its end.
     */
    public List<Svg2> items;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public long groupId;
    public int decorationTop;
    /**
     * Item count before any ad slots are inserted; onItemsLoaded compares against it to tell
     * whether placeholders were added.
     */
    public int itemCount;
    /**
     * While true, the list stays invisible until animateIn slides it in; cleared when that
     * animation ends.
     */
    public boolean hidden;
    /**
     * Same length and indices as items after loadData; a non-null entry is treated by bind and the
     * click handler as a saved work for that drawing, and ad slots stay null.
     */
    public Image[] drawings;
    public ImageLoader imageLoader;
    public boolean firstLoad;
    public AdListController adManager;
    /**
     * Ad entries keyed by list position, the same position that holds a null in items.
     */
    public Map<Integer, AdListController.AdEntry> adMap;
    public boolean colorMode;
    /**
     * Position of the last tapped drawing; showUnlockDialog unlocks the item at this index.
     */
    public int selectedPosition;
    /**
     * Last ad position found by showAd(false, ...); kept from the previous call if the scan finds
     * none.
     */
    public int lastAdPosition = 0;
    /**
     * True from the moment a rewarded video is requested until it is rewarded, closed or fails to
     * show; item taps are ignored meanwhile.
     */
    public boolean rewarded;
    public BroadcastReceiver saveReceiver;

    public SvgListFragment() {
        // Default group 1 and firstLoad true, so the first loadData for group 1 tracks the ad at
        // position 2.
        groupId = 1;
        firstLoad = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are ignored; the
        // RecyclerView itself is the fragment's whole view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_recyclerview_layout, null);
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is created once in setupViews; unregistering throws if it was never
        // registered, so the exception is logged and swallowed.
        if (saveReceiver != null) {
            try {
                getContext().unregisterReceiver(saveReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded(@NonNull Ad ad) {

    }

    @Override
    public void onAdFailedToLoad(@NonNull Ad ad, @NonNull Exception e) {

    }

    @Override
    public void onAdFailedToShow(@NonNull Ad ad, @NonNull Exception e) {
        // Clearing the flag lets item taps through again after a failed video.
        rewarded = false;
    }

    @Override
    public void onAdRevenue(@NonNull Ad ad) {

    }

    @Override
    public void onAdShown(@NonNull Ad ad) {

    }

    @Override
    public void onAdClosed(@NonNull Ad ad) {
        rewarded = false;
    }

    @Override
    public void onAdClicked(@NonNull Ad ad) {

    }

    @Override
    public void onAdRewarded(@NonNull Ad ad) {
        // The reward both reopens taps and unlocks the drawing the user last tapped.
        rewarded = false;
        showUnlockDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Order matters: loadData needs the items read here, and setupViews builds an adapter that
        // reads the drawings array and sizes built by loadData.
        readArguments();

        loadData();

        setupViews();

    }

    public final int checkMediaPermission(Activity activity) {
        // Below API 33 the storage check is delegated; its result follows the same 0/1/2 contract
        // the save handler switches on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return PermissionsUtil.checkStoragePermission(activity);
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            // Requests the three media permissions with request code 1 and returns 1 at once,
            // before the user answers; the caller then records the path instead of saving.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO}, 1);
            return 1;
        }

        // 0 means READ_MEDIA_IMAGES is already granted and saving can proceed.
        return 0;
    }

    public final void setupViews() {
        decorationTop = getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
        // Decides whether a fresh painting opens in color mode; continuing a saved work always
        // passes true.
        colorMode = getArguments().getBoolean("colorMode", false);
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Two columns, with the footer row spanning both (see SpanLookup).
        layoutManager.setSpanSizeLookup(new SpanLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TopOffsetDecoration());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new SvgAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        imageLoader = ImageLoader.getInstance();

        // Stay invisible until animateIn() reveals the list.
        if (hidden)
            recyclerView.setVisibility(View.INVISIBLE);
        // Registered once per fragment instance; the receiver refreshes a cell when a save for
        // this group is broadcast.
        if (saveReceiver == null) {
            saveReceiver = new SaveBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.learn_to_draw.save_action");
            getContext().registerReceiver(saveReceiver, filter);
        }
    }

    public final void loadData() {
        WorkStore store = new WorkStore();
        adMap = new HashMap<>();
        // The readiness callback always answers false; a null controller skips placeholder
        // insertion entirely.
        adManager = AdListController.Factory.create(new AdListController.ReadyCallback() {
            @Override
            public boolean isReady() {
                return false;
            }
        });
        if (adManager != null) {
            // Each accepted ad entry inserts a null at index i, shifting later drawings down by
            // one, so adMap keys are positions in the final list.
            for (int i = 0; i < items.size(); i++) {
                AdListController.AdEntry entry = adManager.pickAd(i);
                if (entry != null) {
                    adMap.put(i, entry);
                    items.add(i, null);
                }
            }
        }

        // Only the first load of group 1 tracks an ad at position 2; showAd does nothing when
        // adMap is empty.
        if (groupId == 1 && firstLoad) {
            showAd(true, 2);
            firstLoad = false;
        }

        drawings = new Image[items.size()];
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                drawings[i] = store.loadImage(items.get(i).getId());
            } else {
                // Ad
                drawings[i] = null;
            }
        }

        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        // For a 1080 px wide screen and a 12dp dimension of 36 px, each cell image is 540 - 36 =
        // 504 px.
        imageSize = point.x / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_12dp);
        previewSize = getResources().getDimensionPixelSize(R.dimen.dimen_60dp);
    }

    public final void readArguments() {
        // Reads the group id from the arguments; the constructor default of 1 is replaced here.
        groupId = getArguments().getLong("id");
        items = new SvgRepository().loadSvgs(groupId);
        itemCount = items.size();
    }

    public void onItemsLoaded() {
        // Only rebuild while no ad slots have been inserted into the list.
        if (items != null && items.size() == itemCount) {
            loadData();
            notifyDataChanged();
        }
    }

    public void notifyDataChanged() {
        // Full refresh, since the list length and all positions may change.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setHiddenState(boolean hidden) {
        this.hidden = hidden;
        if (hidden && recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
        // Also records this group's name as the current analytics screen, whether or not it is
        // hidden.
        Analytics.screenName = getArguments().getString("name", "");
    }

    public void animateIn() {
        // Animates only when the fragment was hidden and the grid is already laid out; otherwise
        // the list is just made visible.
        if (hidden && layoutManager != null) {
            // Only children currently attached (on screen) are animated.
            int lastVisible = layoutManager.getChildCount() - 1;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // Children are pushed down by the list's height before it is made visible, so
                    // they do not flash in their final place before sliding up.
                    for (int i = 0; i <= lastVisible; i++) {
                        layoutManager.getChildAt(i).setTranslationY(recyclerView.getHeight());
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // We need to restore the state after the animation is end.
                    SvgListFragment.this.hidden = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });
            // Each child starts 40 ms after the previous one and slides up over 500 ms with
            // deceleration; with 6 children the last starts at 200 ms and lands at 700 ms.
            for (int i = 0; i <= lastVisible; i++) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(layoutManager.getChildAt(i), "translationY", recyclerView.getHeight(), 0);
                animator.setInterpolator(new DecelerateInterpolator(2.0f));
                animator.setDuration(500);
                animatorSet.play(animator).after(i * 40);
            }
            animatorSet.start();
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // The view is not created yet, so visibility is retried once on the next pass of
                // this thread's looper.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

    }

    /**
     * Handles save broadcasts: reloads the saved image for a matching drawing and refreshes its
     * cell, or flags the host activity when the broadcast carries a rate value.
     */
    public class SaveBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int error = intent.getIntExtra("rate", -1);
            long cId = intent.getLongExtra("cId", -1);
            long sId = intent.getLongExtra("sId", -1);
            // A missing "rate" extra (default -1) means a plain save notification.
            if (error == -1) {
                // Accepts broadcasts for this fragment's group or for any group (cId -1); the
                // argument default of -2 keeps a missing id from matching the -1 default.
                if (cId == getArguments().getLong("id", -2) || cId == -1) {
                    int index = -1;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) != null && sId == items.get(i).getId()) {
                            index = i;
                            // The inner loop counts temp down from index and acts only when it
                            // hits 0, i.e. at j == index; for index 3 the drawing is reloaded and
                            // cell 3 is refreshed once.
                            int temp = index;
                            for (int j = 0; j < items.size(); j++) {
                                if (temp == 0) {
                                    drawings[index] = new WorkStore().loadImage(sId);
                                    adapter.notifyItemChanged(j);
                                }
                                temp--;
                            }
                        }
                    }
                }
            } else {
                ((TransmitActivity) getActivity()).addSendFlag(16384, true);
            }
        }

    }

    /**
     * Maps list positions to three view types: the footer one past the last item, ad slots where
     * items holds null, and drawing cells everywhere else.
     */
    public class SvgAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // Checked first because items.get(items.size()) would throw for the footer position.
            if (position == items.size()) return 354;
            else if (items.get(position) == null) return 582;
            else return 526;
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer view after all items and ad slots.
            return items.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                // The footer view needs no binding.
                case 354:
                    break;
                case 582:
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    adViewHolder.bindAd(position);
                    break;
                case 526:
                    SvgViewHolder svgViewHolder = (SvgViewHolder) holder;
                    svgViewHolder.bind(position);
                    break;
                default:
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 582:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.ad_item_view, parent, false);
                    return new AdViewHolder(view);
                case 526:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.svg_item_view, parent, false);
                    return new SvgViewHolder(view);
                // The footer gets a plain holder around an AdvView created in code rather than
                // inflated.
                case 354:
                    view = new AdvView(getContext());
                    return new RecyclerView.ViewHolder(view) {
                    };
            }
            // Reached only for a view type the adapter never reports.
            return null;
        }

    }

    /**
     * Tracks an ad-show event: with now set, for the given position; otherwise for the nearest ad
     * at or above the last visible position.
     */
    public void showAd(boolean now, int position) {
        if (adMap != null && adMap.size() > 0) {
            if (!now) {
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Scans down from the last visible position and stops above position 2; if no ad
                // is found, the previous lastAdPosition is reused.
                for (int i = lastPosition; i > 1; i--) {
                    if (adMap.get(i) != null) {
                        lastAdPosition = i;
                        break;
                    }
                }
                adManager.trackEvent("ad_show", adMap.get(lastAdPosition));

            } else {
                adManager.trackEvent("ad_show", adMap.get(position));
            }
        }

    }

    /**
     * Cell for an ad slot; shows the native ad image and forwards taps to the ad controller.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        public ImageView adImage;

        public AdViewHolder(View itemView) {
            super(itemView);
            adImage = (ImageView) itemView.findViewById(R.id.native_ad_image);
            itemView.findViewById(R.id.mask).setOnClickListener(this);
        }

        public void bindAd(int position) {
            this.position = position;
            String url = adMap.get(position).getNativeAd().getUrl();
            // Ad images are loaded at half the cell size.
            imageLoader.displayUrl(url, adImage, imageSize / 2, imageSize / 2);
        }

        @Override
        public void onClick(View v) {
            // The controller may return a replacement entry for this slot; it is stored under the
            // same position and the cell is rebound to show it.
            AdListController.AdEntry entry = adManager.handleClick(getContext(), adMap.get(position));
            if (entry != null) {
                adMap.put(position, entry);
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        }
    }

    /**
     * Cell for one drawing; shows either the saved work with a small thumbnail preview, or the
     * thumbnail alone.
     */
    public class SvgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public ImageView preview;
        public int position;
        public View lockView;

        public SvgViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            preview = (ImageView) itemView.findViewById(R.id.preview);
            lockView = itemView.findViewById(R.id.lock);
            itemView.findViewById(R.id.mask).setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;

            // A saved work shows its drawing in the main image and the template thumbnail in the
            // small preview.
            if (drawings[position] != null) {
                preview.setVisibility(View.VISIBLE);
                imageLoader.displayWithSize(items.get(position).getThumbnailUrl(), preview, previewSize, previewSize, 0, 0);
                imageLoader.displayResized(drawings[position].getPath(), image, imageSize, imageSize);
                lockView.setVisibility(View.INVISIBLE);
            } else {
                // With no saved work, the thumbnail fills the main image and the preview is
                // hidden; the lock overlay is hidden in both branches.
                imageLoader.displayWithSize(items.get(position).getThumbnailUrl(), image, imageSize, imageSize, 1, Color.BLACK);
                preview.setVisibility(View.INVISIBLE);
                lockView.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while a rewarded video is pending.
            if (rewarded) return;
            Analytics.selectedIndex = position;
            selectedPosition = position;
            // A saved work opens a choice dialog; otherwise a new painting starts straight away.
            if (drawings[position] != null) {
                NewOrContinueDialog dialog = new NewOrContinueDialog(getContext(), drawings[position].getPath());
                dialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        switch (v.getId()) {
                            // Continuing opens the saved image by its own id and always in color
                            // mode.
                            case R.id.dialog_edit:
                            case R.id.mask:
                                MobclickAgent.onEvent(getContext(), "dialog_edit");
                                Intent intent = new Intent(getContext(), PaintingActivity.class);
                                intent.putExtra("iId", drawings[position].getId());
                                intent.putExtra("colorMode", true);
                                startFragmentActivityForResult(SvgListFragment.this, intent, REQUEST_PAINTING);
                                break;
                            // Starting over opens the template by drawing id with this fragment's
                            // color mode.
                            case R.id.dialog_new:
                                MobclickAgent.onEvent(getContext(), "dialog_new");
                                Intent intent2 = new Intent(getContext(), PaintingActivity.class);
                                intent2.putExtra("sId", items.get(position).getId());
                                intent2.putExtra("colorMode", colorMode);
                                startFragmentActivityForResult(SvgListFragment.this, intent2, REQUEST_PAINTING);
                                break;
                            case R.id.dialog_save:
                                MobclickAgent.onEvent(getContext(), "dialog_save");
                                int error = checkMediaPermission(getActivity());
                                // 0 saves now, 1 stores the path on the host activity while the
                                // permission request is pending, and 2 reports failure.
                                switch (error) {
                                    case 0:
                                        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                        String time = formatter.format(new Date());
                                        // The file name is the app name with spaces removed, an
                                        // underscore, a 14-digit local timestamp and ".png".
                                        String fileName = getString(R.string.app_name).replace(" ", "") + "_" + time + ".png";
                                        MediaSaver.saveImage(getActivity(), drawings[position].getPath(), getString(R.string.app_name), fileName, "image/png");
                                        Toast.makeText(getContext(), R.string.success_save, Toast.LENGTH_SHORT).show();
                                        break;
                                    case 1:
                                        ((GroupsActivity) getActivity()).savedPath = drawings[position].getPath();
                                        break;
                                    case 2:
                                        Toast.makeText(getActivity(), getString(R.string.fail_save), Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case R.id.dialog_share:
                                MobclickAgent.onEvent(getContext(), "dialog_share");
                                Intent intent1 = new Intent(getContext(), ShareActivity.class);
                                intent1.putExtra("imgPath", drawings[position].getPath());
                                startFragmentActivity(SvgListFragment.this, intent1);
                                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
            } else {
                String eventName = "learn_";
                if (colorMode) eventName = "color_";
                // Event names are 1-based: position 0 logs "learn_1" or "color_1"; positions count
                // ad slots too.
                MobclickAgent.onEvent(getContext(), eventName + (position + 1));
                Intent intent = new Intent(getContext(), PaintingActivity.class);
                intent.putExtra("sId", items.get(position).getId());
                intent.putExtra("colorMode", colorMode);
                startFragmentActivityForResult(SvgListFragment.this, intent, REQUEST_PAINTING);
            }
        }
    }

    /**
     * Adds top spacing to the first row only, that is adapter positions 0 and 1 in the two-column
     * grid.
     */
    public class TopOffsetDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) < 2) {
                outRect.top = decorationTop;
            }
        }

    }

    /**
     * The last adapter position (the footer) spans both columns; every other cell takes one.
     */
    public class SpanLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            if (position == recyclerView.getAdapter().getItemCount() - 1) {
                return 2;
            }
            return 1;
        }

    }

    /**
     * Sets rewarded only when a video is shown. Item clicks stay blocked until the ad is
     * rewarded, closed or fails to show.
     */
    @Override
    public void unlockByAd() {
        // The analytics event is logged even when the host activity is gone and nothing else
        // happens.
        MobclickAgent.onEvent(getContext(), "unlock_by_ad");
        if (getActivity() != null) {
            HashMap<String, Object> params = new HashMap<>();
            // With a video ready, this fragment becomes the ad listener and rewarded is set before
            // showing, so taps stay blocked until a callback clears it.
            if (AdsHelper.hasAd2(AdType.VIDEO)) {
                Logger2.instance.logAdScene("解锁图片");
                params.put("flags", "has_ad");
                AdsHelper.setAdListener2(this);
                rewarded = true;
                AdsHelper.showAd2(AdType.VIDEO);
            } else {
                params.put("flags", "no_ad");
            }
            params.put("ad_type", "video");
            params.put("ad_id", "解锁图片");
            // One "ad_call" event per call, flagged "has_ad" or "no_ad", with the scene label as
            // ad_id.
            Analytics.logEvent("ad_call", params);
        }
    }

    @Override
    public void buyAll() {
        // Hands off to the host, which must be a GroupsActivity for the cast to succeed.
        MobclickAgent.onEvent(getContext(), "buy_all");
        ((GroupsActivity) getActivity()).onEnterComplete();
    }

    /**
     * Opens the painting screen for a drawing without waiting for a result.
     */
    private void openPainting(Svg2 svg) {
        Intent intent = new Intent(getContext(), PaintingActivity.class);
        intent.putExtra("sId", svg.getId());
        intent.putExtra("colorMode", colorMode);
        startFragmentActivity(SvgListFragment.this, intent);
    }

    public final void showUnlockDialog() {
        // Uses the position recorded by the last drawing tap, so a tap must come before a reward.
        Svg2 svg = items.get(selectedPosition);
        // Marks the drawing with status 1, saves it, and refreshes its cell before the success
        // dialog appears.
        svg.setStatus(1);
        new SvgRepository().saveSvg(svg);
        adapter.notifyItemChanged(selectedPosition);
        UnlockSuccessDialog dialog = new UnlockSuccessDialog(getContext());
        dialog.setImageUrl(svg.getThumbnailUrl());
        // Confirming the dialog opens the newly unlocked drawing.
        dialog.setListener(() -> {
            openPainting(svg);
        });
        dialog.show();
    }

    /**
     * Logs a fixed message, then starts the activity; a null intent is ignored.
     */
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Same as startFragmentActivity but waits for a result under requestCode; a null intent is
     * ignored.
     */
    public static void startFragmentActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

}

/*
 * Shows a horizontal strip with one item per MagicPenEnum value and marks the item whose class
 * name matches the shared selectedPen. setPenEnum has to be called before items are bound, because
 * bind and onClick read selectedPen. Tapping an item writes that pen's class name into the same
 * PenEnum object and logs an analytics event. It then rebinds every row so the marker moves and
 * slides the strip out. When the slide ends, the listener's onHide is called, so setListener has
 * to be called beforehand. animateIn and animateOut move translationY between the measured height
 * and 0 over 200 ms.
 */
package com.fennolor.learn_to_draw.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.widget.MagicPenEnum;
import com.fennolor.learn_to_draw.widget.PenEnum;
import com.umeng.analytics.MobclickAgent;

import app.ads.AnimatorCallbacks;

public class MagicPenView extends RecyclerView {

    public MagicPenListener listener;
    public MagicPenEnum[] penEnums;
    public PenEnum selectedPen;
    public PenAdapter adapter;
    public int itemSpacing;

    public MagicPenView(Context context) {
        this(context, null);
    }

    public MagicPenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicPenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        // This array stays fixed for the lifetime of the view. Item count, binding and clicks all
        // index into it by adapter position.
        penEnums = MagicPenEnum.values();
        setAdapter(adapter = new PenAdapter());
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new ItemSpacingDecoration());
    }

    public void setListener(MagicPenListener listener) {
        this.listener = listener;
    }

    public void animateIn() {
        // The strip starts one full height below its resting place and decelerates to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getMeasuredHeight(), 0);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorCallbacks() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
                // On the first frame the view becomes visible already shifted down, so it does not
                // briefly appear at its final position.
                setTranslationY(getMeasuredHeight());
            }
        });
        animator.start();
    }

    public void setPenEnum(PenEnum penEnum) {
        selectedPen = penEnum;
        for (int i = 0; i < penEnums.length; i++) {
            // A match is tested with endsWith, so any selected class name that ends with the
            // enum's name counts. The first match wins, and if nothing matches, no scrolling
            // happens.
            if (selectedPen.getClsName().endsWith(penEnums[i].getClsName())) {
                scrollToPosition(i);
                break;
            }
        }
    }

    public void animateOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, getMeasuredHeight());
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorCallbacks() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                // onHide fires only after the strip has fully slid out and been made invisible.
                listener.onHide();
            }
        });
        animator.start();
    }

    public class PenAdapter extends RecyclerView.Adapter<PenViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull PenViewHolder holder, int position) {
            holder.bind(position);
        }

        @NonNull
        @Override
        public PenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.magic_pen_item, null);
            return new PenViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return penEnums.length;
        }
    }

    public class PenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The position is stored by bind so that onClick knows which enum entry this recycled row
         * currently shows.
         */
        public int position;
        public ImageView image;
        public View selectedIcon;

        public PenViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            selectedIcon = itemView.findViewById(R.id.selected_icon);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;
            image.setImageResource(penEnums[position].getResId());
            // The row's selected icon is shown or hidden on every bind, so recycled rows never
            // keep a stale mark.
            if (selectedPen.getClsName().endsWith(penEnums[position].getClsName())) {
                selectedIcon.findViewById(R.id.selected_icon).setVisibility(VISIBLE);
            } else {
                selectedIcon.findViewById(R.id.selected_icon).setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // The shared PenEnum object is changed in place rather than replaced, so any other
            // code holding it sees the new class name.
            selectedPen.setClsName(penEnums[position].getClsName());
            MobclickAgent.onEvent(getContext(), penEnums[position].getUmengId());
            // A full rebind is needed because both the old row and the new row must update their
            // selected icon.
            adapter.notifyDataSetChanged();
            animateOut();
        }
    }

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The ends get twice the spacing, so every visible gap is equal. With itemSpacing 10,
            // the outer edges get 20, and each gap between neighbours gets 10 right plus 10 left,
            // which is also 20.
            if (position == 0) {
                outRect.left = itemSpacing * 2;
            } else {
                outRect.left = itemSpacing;
            }

            if (position == adapter.getItemCount() - 1) {
                outRect.right = itemSpacing * 2;
            } else {
                outRect.right = itemSpacing;
            }

            // Top and bottom always get double spacing, whatever the item's position.
            outRect.top = itemSpacing * 2;
            outRect.bottom = itemSpacing * 2;
        }
    }

    public interface MagicPenListener {
        void onHide();
    }
}

/*
 * A scrollable palette of colour swatches loaded from ColorRepository, with a multicolour item at
 * adapter position 0 and colour i at position i + 1. Tapping an item selects it and tells
 * ColorChangeListener. Tapping the selected colour again opens ColorPickerDialog, whose result
 * comes back through onColorPicked, overwrites that swatch, is saved to the repository and is
 * reported as a change. selectedPosition is the state shared by the view, its holders and the
 * adapter, and colorViewHolders lets selection changes reach each created holder without
 * rebinding.
 */
package com.fennolor.learn_to_draw.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;

import app.ads.ColorPickerDialog;
import app.ads.ColorRepository;
import app.ads.StatusRecord;
import app.ads.PickTipDialog;
import app.ads.Prefs;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ColorSelectorView extends RecyclerView implements ColorPickerDialog.OnColorPickedListener {

    /**
     * Every holder the adapter has created, kept so check marks can be updated directly. Holders
     * are added in onCreateViewHolder and never removed.
     */
    public Set<ColorViewHolder> colorViewHolders;
    /**
     * colorValues and colorIds are parallel arrays: entry i is the swatch at adapter position i +
     * 1 and its repository id.
     */
    public int[] colorValues = {};
    public long[] colorIds = {};
    /**
     * Adapter position of the checked item, where 0 is the multicolour item; it starts on the
     * first real colour.
     */
    public int selectedPosition = 1;

    public ColorRepository palette;
    public int paletteType;
    public boolean horizontal = false;
    public int listHeight;
    public LayoutManager layoutManager;
    public ColorChangeListener colorChangeListener;
    public Adapter adapter;

    public ColorSelectorView(Context context) {
        this(context, null);
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Attribute index 2 sets horizontal. Index 1 maps true to palette type 0 and false to type 1,
     * and with it absent the type stays 0.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        paletteType = 0;
        TypedArray a = context.obtainStyledAttributes(attrs, com.fennolor.learn_to_draw.R.styleable.ColorSelectorView, defStyleAttr, 0);
        if (a != null) {
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                if (a.getIndex(i) == 2) {
                    horizontal = a.getBoolean(a.getIndex(i), false);
                }
                if (a.getIndex(i) == 1) {
                    paletteType = !a.getBoolean(a.getIndex(i), false) ? 1 : 0;
                }
            }
        }
        a.recycle();
        palette = new ColorRepository();
        // Each record's getState value becomes a swatch colour, and its getTime value becomes the
        // id later passed to updateColor.
        List<StatusRecord> colors = palette.loadByType(paletteType);
        colorValues = new int[colors.size()];
        colorIds = new long[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            colorValues[i] = colors.get(i).getState();
            colorIds[i] = colors.get(i).getTime();
        }
        // Horizontal mode is a single scrolling row; otherwise the list is a two-row grid that
        // also scrolls sideways, filling each column top to bottom.
        if (horizontal) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager = manager;
            setLayoutManager(manager);
        } else {
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            manager.setSpanCount(2);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager = manager;
            setLayoutManager(manager);
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
        colorViewHolders = new HashSet<>(colorValues.length);
        adapter = new ColorAdapter();
        setAdapter(adapter);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In horizontal mode, the size measured by super is kept and only the height is recorded
        // in listHeight.
        if (horizontal) {
            int h = MeasureSpec.getSize(heightMeasureSpec);
            listHeight = h;
        } else {
            // The grid size is set from the dimension whatever the parent's spec says: (n + 2) / 2
            // columns hold n + 1 items in two rows, rounding up.
            int w = getResources().getDimensionPixelSize(R.dimen.dimen_44dp);
            // With a 44dp cell of 88px and 10 colours this gives 528 by 176; the multicolour item
            // is counted in the width.
            setMeasuredDimension(w * ((colorValues.length + 2) / 2), 2 * w);
        }
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        colorChangeListener = listener;
    }

    /**
     * Checks the item matching newColor, or the multicolour item for TRANSPARENT, and returns the
     * resulting position without calling the listener. If no swatch matches, selectedPosition
     * keeps its old value and that value is returned.
     */
    public int selectColor(int newColor, int offset) {
        boolean ends = true;
        if (newColor != Color.TRANSPARENT) {
            for (int i = 0; i < colorValues.length; i++) {
                if (newColor == colorValues[i]) {
                    selectedPosition = i + 1;
                    ends = false;
                    break;
                }
            }
        } else {
            selectedPosition = 0;
            ends = false;
        }
        // When nothing matched, every check mark is cleared with -1, since no holder has that
        // position. The following scroll moves the list start to the pixel offset rather than to
        // the item, and the cast suits both layout managers because GridLayoutManager extends
        // LinearLayoutManager.
        for (ColorViewHolder holder : colorViewHolders)
            holder.updateChecked(ends ? -1 : selectedPosition);
        ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(0, -offset);
        return selectedPosition;
    }

    /**
     * Uses the same matching as selectColor, but smoothly scrolls to the matched item and does not
     * scroll when nothing matches.
     */
    public void setSelectedColor(int newColor) {
        boolean ends = true;
        if (newColor != Color.TRANSPARENT) {
            for (int i = 0; i < colorValues.length; i++) {
                if (newColor == colorValues[i]) {
                    selectedPosition = i + 1;
                    ends = false;
                    break;
                }
            }
        } else {
            selectedPosition = 0;
            ends = false;
        }
        if (!ends) {
            smoothScrollToPosition(selectedPosition);
        }
        for (ColorViewHolder holder : colorViewHolders)
            holder.updateChecked(ends ? -1 : selectedPosition);
    }

    /**
     * Runs when the user taps an item. Position 0 is reported as TRANSPARENT, and any other
     * position as its swatch colour.
     */
    public final void updateSelection(int pickedPos) {
        selectedPosition = pickedPos;
        for (ColorViewHolder holder : colorViewHolders) {
            holder.updateChecked(pickedPos);
        }
        if (colorChangeListener != null) {
            colorChangeListener.onColorSelected(pickedPos == 0 ? Color.TRANSPARENT : colorValues[selectedPosition - 1]);
        }
    }

    @Override
    public void onColorPicked(int newColor) {
        // Only a real swatch can be edited: position 0 or a position past the array is ignored.
        // Example: with 10 colours and position 3, index 2 is overwritten and saved under
        // colorIds[2].
        if (selectedPosition - 1 >= 0 && selectedPosition <= colorValues.length) {
            int oldColor = colorValues[selectedPosition - 1];
            colorValues[selectedPosition - 1] = newColor;
            palette.updateColor(paletteType, colorIds[selectedPosition - 1], newColor);
            // This is the adapter position, one more than the array index.
            adapter.notifyItemChanged(selectedPosition);
            if (colorChangeListener != null) {
                colorChangeListener.onColorChanged(oldColor, newColor);
            }
        }
    }

    public interface ColorChangeListener {
        void onColorSelected(int color);
        void onColorChanged(int oldColor, int newColor);
    }

    public class ColorViewHolder extends ViewHolder implements View.OnClickListener {
        public ColorView colorView;
        public View colorfulView;
        public ImageView checkedView;
        public int position;

        public ColorViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            colorView = itemView.findViewById(R.id.color_view);
            colorfulView = itemView.findViewById(R.id.colorful_view);
            checkedView = itemView.findViewById(R.id.color_checked);
        }

        /**
         * Remembers its adapter position for updateChecked and onClick; the multicolour item keeps
         * its icon and gets no colour.
         */
        public void bind(int position) {
            this.position = position;
            if (position != 0) {
                colorView.setColor(colorValues[position - 1]);
            }
            checkedView.setVisibility(position == selectedPosition ? VISIBLE : INVISIBLE);
        }

        public void updateChecked(int pos) {
            checkedView.setVisibility(this.position == pos ? VISIBLE : INVISIBLE);
        }

        /**
         * A tap on the already selected swatch opens the picker, and a tap on another item selects
         * it. The first time a real swatch is selected while the showPickTip preference is true, a
         * tip dialog is shown and the preference is cleared so it does not appear again.
         */
        @Override
        public void onClick(View view) {
            if (position == selectedPosition) {
                if (position != 0) {
                    showColorPicker();
                }
            } else {
                updateSelection(position);
                if (position != 0) {
                    if (Prefs.getBoolean(getContext(), "showPickTip", true)) {
                        PickTipDialog colorPickTip = new PickTipDialog(getContext());
                        colorPickTip.setOffset(computeHorizontalScrollOffset());
                        colorPickTip.setColor(colorValues[position - 1]);
                        colorPickTip.show();
                        colorPickTip.setOnPickClickListener(new PickTipDialog.OnPickClickListener() {
                            @Override
                            public void onPickClick() {
                                showColorPicker();
                            }
                        });
                        Prefs.putBoolean(getContext(), "showPickTip", false);
                    }
                }
            }
        }
    }

    public class ColorAdapter extends Adapter<ColorViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // position 0 is the multicolour item
            return position == 0 ? 2 : 1;
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View itemView = inflater.inflate(R.layout.color_item, parent, false);
            LayoutParams layoutParams;
            layoutParams = horizontal ? new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT) :
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            // Type 2, the position-0 multicolour item, swaps the swatch for the ic_colors image;
            // the bitmap is decoded each time such a holder is created.
            if (viewType == 2) {
                Bitmap colorfulBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_colors);
                ((ImageView) itemView.findViewById(R.id.colorful_view)).setImageBitmap(colorfulBitmap);
                itemView.findViewById(R.id.color_view).setVisibility(INVISIBLE);
                itemView.findViewById(R.id.colorful_view).setVisibility(VISIBLE);
            }
            ColorViewHolder holder = new ColorViewHolder(itemView);
            colorViewHolders.add(holder);
            return holder;
        }

        @Override
        public int getItemCount() {
            // One extra item for the multicolour entry.
            return colorValues.length + 1;
        }
    }

    /**
     * Seeds the picker with the selected swatch colour, or with the first swatch when the
     * multicolour item is selected, and routes the picked colour to onColorPicked.
     */
    public void showColorPicker() {
        ColorPickerDialog picker = new ColorPickerDialog(getContext());
        picker.setColor(selectedPosition == 0 ? colorValues[0] : colorValues[selectedPosition - 1 >= 0 ? selectedPosition - 1 : 0]);
        picker.setListener(this);
        picker.show();
    }
}

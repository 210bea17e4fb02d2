/*
 * Describes each drawing tool with a numeric id from 1 to 8, a brush class name, four drawables
 * and a string key. Tools are found either by constant name or by id. The brush class name is the
 * only field that can change after loading, through setClsName. Bucket has no class name, and
 * Eraser has only its first drawable with 0 for the other three, so callers must handle null and
 * 0.
 */
package com.fennolor.learn_to_draw.widget;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.brush.Car;
import com.fennolor.learn_to_draw.brush.ChuSeXian;
import com.fennolor.learn_to_draw.brush.Crayon;
import com.fennolor.learn_to_draw.brush.Eraser;
import com.fennolor.learn_to_draw.brush.Fluorescence;
import com.fennolor.learn_to_draw.brush.Marker;
import com.fennolor.learn_to_draw.brush.Pencil;

public enum PenEnum {

	Pencil_Line(1, ChuSeXian.class.getName(), R.drawable.pencil_bottom, R.drawable.pencil_color,
			R.drawable.pencil_top, R.drawable.pencil, "pen_pencil"),
	Pencil(2, Pencil.class.getName(), R.drawable.pencil_bottom,
			R.drawable.pencil_color, R.drawable.pencil_top, R.drawable.pencil, "pencil_color"),
	Fluorescence(3, Fluorescence.class.getName(), R.drawable.fluorescence_bottom,
			R.drawable.fluorescence_color, R.drawable.fluorescence_top,
			R.drawable.pencil, "fluorescence"),		
	Marker(4, Marker.class.getName(), R.drawable.marker_bottom,
			R.drawable.marker_color, R.drawable.marker_top,
			R.drawable.marker, "marker"),
	Crayon(5, Crayon.class.getName(), R.drawable.crayon_bottom,
			R.drawable.crayon_color, R.drawable.crayon_top, R.drawable.crayon, "crayon"),
	Bucket(6, null, R.drawable.bucket_bottom,
			R.drawable.bucket_color, R.drawable.bucket_top, R.drawable.bucket, "bucket"),
	Eraser(7, Eraser.class.getName(), R.drawable.eraser, 0, 0, 0, "eraser"),
	/**
	 * Magic_Pen starts with Car's class name, the same class MagicPenEnum.Car holds; setClsName
	 * can replace it.
	 */
	Magic_Pen(8, Car.class.getName(), R.drawable.magicpen_bottom,
			R.drawable.magicpen_color, R.drawable.magicpen_top,
			R.drawable.magicpen, "magic_pen"); 

	private int bottomResId;
	private int colorResId;
	private int colorfulResId;
	private String clsName;
	private int id;
	private int topResId;
	private String umengId;

	PenEnum(int id, String clsName, int bottomResId, int colorResId,
			int topResId, int colorfulResId, String umengId) {
		this.id = id;
		this.clsName = clsName;
		this.bottomResId = bottomResId;
		this.colorResId = colorResId;
		this.topResId = topResId;
		this.colorfulResId = colorfulResId;
		this.umengId = umengId;
	}

	/**
	 * Despite the parameter name, this matches the constant name such as "Pencil_Line", not a
	 * class name; an unknown name gives null, while a null name makes valueOf throw
	 * NullPointerException, which is not caught.
	 */
	public static PenEnum getPenEnum(String clsName) {
		try {
			return Enum.valueOf(PenEnum.class, clsName);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static PenEnum getPenEnum(int id) {
		// Linear search over the eight constants; ids are unique, so the first match is the only
		// one, and an unknown id gives null.
		for (int i = 0; i < values().length; i++) {
			if (id == values()[i].getId()) {
				return values()[i];
			}
		}
		return null;
	}

	public int getBottomResId() {
		return bottomResId;
	}

	public String getClsName() {
		return clsName;
	}

	public int getColorfulResId() {
		return colorfulResId;
	}

	public int getColorResId() {
		return colorResId;
	}

	public int getId() {
		return id;
	}

	public int getTopResId() {
		return topResId;
	}

	public String getUmengId() {
		return umengId;
	}
	
	/**
	 * Enum constants are shared across the whole process, so a change here is seen by every user
	 * of that constant until it is set again.
	 */
	public void setClsName(String clsName){
		this.clsName = clsName;
	}
}

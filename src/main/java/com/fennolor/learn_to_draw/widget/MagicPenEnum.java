/*
 * Pairs each stamp brush with a view id, two drawables, the brush class name and a string key; all
 * five are fixed at construction and the getters only read them. getResId returns the plain
 * drawable and getDisableResId the "_click" drawable. Constant names do not always match class
 * names, e.g. Ice_Cream holds IceCream's name, so the class is found through getClsName rather
 * than name().
 */
package com.fennolor.learn_to_draw.widget;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.brush.Car;
import com.fennolor.learn_to_draw.brush.Flower;
import com.fennolor.learn_to_draw.brush.Heart;
import com.fennolor.learn_to_draw.brush.IceCream;
import com.fennolor.learn_to_draw.brush.Star;

public enum MagicPenEnum {

	Car(R.id.magic_car, R.drawable.ic_car_draw, R.drawable.ic_car_draw_click, 
			Car.class.getName(), "magic_car"),
	Ice_Cream(R.id.magic_ice_cream, R.drawable.ic_icecream_draw,
			R.drawable.ic_icecream_draw_click, IceCream.class.getName(), "magic_ice_cream"),
	Star(R.id.magic_star, R.drawable.ic_star_draw,
			R.drawable.ic_star_draw_click, Star.class.getName(), "magic_star"),
	Flower(R.id.magic_flower, R.drawable.ic_flower_draw,
			R.drawable.ic_flower_draw_click, Flower.class.getName(), "magic_flower"),
	Heart(R.id.magic_heart, R.drawable.ic_heart_draw,
			R.drawable.ic_heart_draw_click, Heart.class.getName(), "magic_heart");

	private int id;
	private int resId;
	private int disableResId;
	private String clsName;
	private String umengId;

	MagicPenEnum(int id, int resId, int disableResId, String clsName, String umengId) {
		this.id = id;
		this.resId = resId;
		this.disableResId = disableResId;
		this.clsName = clsName;
		this.umengId = umengId;
	}

	public String getClsName() {
		return clsName;
	}

	public int getDisableResId() {
		return disableResId;
	}

	public int getId() {
		return id;
	}

	public int getResId() {
		return resId;
	}

	public String getUmengId() {
		return umengId;
	}
}

package com.ixtafen.ad.card.info;

/**
 * One house-ad card as the card config describes it: the app it promotes, its creative (image or
 * video with its preview) and the texts for the device language.
 */
public class AdInfo {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public String adId;
    public String url;
    public String ad_group_id = "";
    public String ad_material_id = "";
    public String ad_material_type = "";
    public String adType;
    public String caption;
    public String desc;
    public String pkg = "";
    public String link;
    public int weight = 1;
    public String mime;
    public String hash;
    public String defHash;
    public boolean localFirst;
    public String img;
    public String video;
    public int type = -1;
    public String button;
    public String title;
    /** The card shown first. */
    public boolean isCurrentItem;
}

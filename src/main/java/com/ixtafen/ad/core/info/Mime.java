package com.ixtafen.ad.core.info;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Media types of a house-ad creative. */
@StringDef({"image/jpeg", "image/png", "video/mp4"})
@Retention(RetentionPolicy.SOURCE)
public @interface Mime {
}

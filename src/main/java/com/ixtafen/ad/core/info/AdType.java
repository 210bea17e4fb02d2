package com.ixtafen.ad.core.info;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** House-ad kinds whose config url the rules give as parameter "ad_{type}_url". */
@StringDef({AdType.CARD, AdType.LIST})
@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
    String CARD = "card";
    String LIST = "list";
}

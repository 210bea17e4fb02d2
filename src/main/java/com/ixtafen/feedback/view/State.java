package com.ixtafen.feedback.view;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Step of {@link FeedbackIndicator}: 0 general, 1 select, 2 submit.
 */
@IntDef({0, 1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface State {
}

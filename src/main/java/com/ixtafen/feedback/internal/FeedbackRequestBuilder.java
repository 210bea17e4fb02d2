/*
 * Collects the fields of one feedback submission and turns them into a multipart form body. The
 * constructor fixes the app, device, locale and package values once. Chained setters fill in the
 * user's description, contact, feedback type and extra fields, and the attachment list is handed
 * out live for callers to edit. buildRequestBody packs locale, package, session and OS data into a
 * JSON details part, adds the fixed fields, and appends description, contact and image files only
 * when details are enabled.
 */
package com.ixtafen.feedback.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackRequestBuilder {
    public final String appId;
    public final String appVersion;
    public final String device;
    public final String type;
    public final String country;
    public final String language;
    public final String packageId;
    public String description;
    public String contact;
    public String feedbackTypeId;
    public boolean includeDetails;
    /**
     * Returned as is by getAttachments, so callers add and remove entries on this list directly.
     */
    public final List<FeedbackAttachment> attachments = new ArrayList<>();
    /**
     * Merged into the JSON details part when the body is built; may be null.
     */
    public Map<String, Object> extraFields;

    public FeedbackRequestBuilder(@NonNull Context context, @NonNull String appId,
                           @NonNull String version, @Nullable String type) {
        this.appId = Objects.requireNonNull(appId);
        this.appVersion = Objects.requireNonNull(version);
        this.device = Build.MODEL;
        this.type = type;

        Configuration config = context.getResources().getConfiguration();
        Locale locale = null;
        // On API 24 and up the first entry of the locale list is preferred; an empty list falls
        // through to the older single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = config.getLocales();
            if (!locales.isEmpty()) {
                locale = locales.get(0);
            }
        }
        if (locale == null) {
            locale = config.locale;
        }

        // Country and language are ISO codes taken from the chosen locale; either may be an empty
        // string.
        this.country = locale.getCountry();
        this.language = locale.getLanguage();
        this.packageId = context.getPackageName();
    }

    @NonNull
    public FeedbackRequestBuilder setFeedbackType(@NonNull String type, boolean includeDetails) {
        this.feedbackTypeId = type;
        this.includeDetails = includeDetails;
        return this;
    }

    public @Nullable String getType() {
        return type;
    }

    public @NonNull String getAppId() {
        return appId;
    }

    public @Nullable String getDescription() {
        return description;
    }

    @NonNull
    public FeedbackRequestBuilder setDescription(@Nullable String description) {
        this.description = description;
        return this;
    }

    public @Nullable String getFeedbackTypeId() {
        return feedbackTypeId;
    }

    public boolean isIncludeDetails() {
        return includeDetails;
    }

    public @NonNull List<FeedbackAttachment> getAttachments() {
        return attachments;
    }

    @NonNull
    public FeedbackRequestBuilder setContact(@Nullable String contact) {
        this.contact = contact;
        return this;
    }

    @NonNull
    public FeedbackRequestBuilder setExtraFields(@Nullable Map<String, Object> extraFields) {
        this.extraFields = extraFields;
        return this;
    }

    @NonNull
    public RequestBody buildRequestBody(boolean ignoreDetails, String sessionId) {
        String details;
        try {
            JSONObject object = new JSONObject();
            object.put("language", language);
            object.put("package_id", packageId);
            object.put("identifier", sessionId);
            object.put("system_version", "Android " + Build.VERSION.RELEASE);
            // The type part is left out when the builder was made with a null type.
            String type = getType();
            if (type != null) {
                object.put("type", type);
            }
            if (extraFields != null && !extraFields.isEmpty()) {
                for (Map.Entry<String, Object> entry : this.extraFields.entrySet()) {
                    // Extra fields go in last, so an extra key such as language replaces the value
                    // put above.
                    object.put(entry.getKey(), entry.getValue());
                }
            }
            details = object.toString();
        } catch (JSONException e) {
            details = null;
            e.printStackTrace();
        }
        // If the JSON build fails, a hand-built string with the four base keys is sent instead,
        // without type or extra fields.
        if (details == null) {
            details = "{\"language\": \"" + language
                    + "\", \"package_id\": \"" + packageId
                    + "\", \"identifier\": \"" + sessionId
                    + "\", \"system_version\": \"Android " + Build.VERSION.RELEASE + "\"}";
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("app_id", appId)
                .addFormDataPart("app_version", appVersion);
        // feedbackTypeId must be set through setFeedbackType first, or this throws
        // NullPointerException.
        builder.addFormDataPart("feedback_type_id", Objects.requireNonNull(feedbackTypeId))
                .addFormDataPart("device", device)
                .addFormDataPart("country", country)
                .addFormDataPart("details", details);
        // Description, contact and files are sent only when either flag is true; otherwise the
        // body holds just the fixed fields and details.
        if (includeDetails || ignoreDetails) {
            addOptionalField(builder, "feedback_desc", description);
            addOptionalField(builder, "contact", contact);

            for (FeedbackAttachment attachment : attachments) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), attachment.file);
                builder.addFormDataPart("files", attachment.name, fileBody);
            }
        }
        return builder.build();
    }

    public static void addOptionalField(MultipartBody.Builder builder, String key,
                                         String value) {
        // Null values are skipped, so absent fields send no part at all instead of an empty one.
        if (value != null) {
            builder.addFormDataPart(key, value);
        }
    }

    /**
     * Pairs the name a screenshot is matched and uploaded under with the file that holds its
     * image.
     */
    public static final class FeedbackAttachment {
        @NonNull
        public final String name;
        @NonNull
        public final File file;

        public FeedbackAttachment(@NonNull String name, @NonNull File file) {
            this.name = Objects.requireNonNull(name);
            this.file = Objects.requireNonNull(file);
        }
    }

}

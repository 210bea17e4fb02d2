/*
 * Picks one device identifier by trying sources in a fixed order: the DRM device-unique id,
 * Settings ANDROID_ID, the Google advertising id, and finally a random UUID kept in
 * SharedPreferences. Each source becomes an Identifier holding a 32-character radix-32 id plus its
 * raw value. The first success is stored in the static Identifier.current so that later
 * getIdentifier calls reuse it. Any failure in a source becomes null and the next source is tried,
 * and the GUID step has no null return.
 */
package com.ixtafen.android.telemetry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class DeviceIdentifier {

    /**
     * Formatter prints a negative byte as its unsigned value, so each byte becomes exactly two
     * lowercase hex digits; for example, -1 becomes "ff".
     */
    @NonNull
    public static String toHex(@NonNull byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    /**
     * The hex text has no sign, so the bytes are read as one unsigned big-endian number, printed
     * in radix 32 (TOTAL_BITS / 8, digits 0-9 and a-v) and left-padded with '0' to 32 characters.
     * Twenty bytes hold 160 bits, which is at most 32 five-bit digits, so every 20-byte input used
     * here yields exactly 32 characters.
     */
    public static String toBase32(@NonNull byte[] bytes) {
        final int TOTAL_BITS = 256;
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        String result = new BigInteger(text.toString(), 16).toString(TOTAL_BITS / 8);
        if (result.length() >= TOTAL_BITS / 8) {
            return result;
        }
        text.setLength(0);
        text.append(result);
        while (text.length() < TOTAL_BITS / 8) {
            text.insert(0, '0');
        }
        return text.toString();
    }

    /**
     * Calls close() on API 28 and above and release() before that; any error is swallowed by
     * runSafely.
     */
    public static void closeDrm(@Nullable MediaDrm drm) {
        if (drm == null) { return; }
        runSafely((drm1) -> {
            if (Build.VERSION.SDK_INT >= 28) {
                drm1.close();
            } else {
                drm1.release();
            }
        }, drm);
    }

    public static <T> void runSafely(@NonNull ThrowingAction<T> action, @NonNull T instance) {
        try {
            action.apply(instance);
        } catch (Throwable ignore) {
        }
    }

    /**
     * apply declares no checked exceptions, so runSafely only ever catches unchecked throwables,
     * which it discards.
     */
    public interface ThrowingAction<T> {
        void apply(@NonNull T instance);
    }

    /**
     * Blocking lookup. A null, unparsable or all-zero id, or anything thrown, gives null;
     * otherwise the id comes from hashUuid with type 2.
     */
    @Nullable
    public static Identifier getAdvertisingIdentifier(@NonNull Context context) {
        final int TYPE = IDENTITY_TYPE_ADS_ID_NAME;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String adsId = info.getId();
            UUID adsUuid = parseUuid(adsId);
            if (adsUuid == null || (adsUuid.getMostSignificantBits() == 0 && adsUuid.getLeastSignificantBits() == 0)) { return null; }
            return new Identifier(TYPE, hashUuid(adsUuid, TYPE), adsId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("HardwareIds")
    public static Identifier getAndroidIdentifier(@NonNull Context context) {
        final int TYPE = IDENTITY_TYPE_ANDROID_ID_NAME;
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // skip missing, malformed and the known shared emulator value
            if (androidId == null || androidId.length() != 16 || "9774d56d682e549c".equals(androidId)) { return null; }
            // Non-hex text throws here and is caught as null. Sixteen hex digits are exactly 64
            // bits, so longValue keeps all of them. For example, "0123456789abcdef" becomes bytes
            // 01 23 45 67 89 ab cd ef plus 12 zero bytes, which is the 20 bytes toBase32 expects.
            long androidIdLong = new BigInteger(androidId, 16).longValue();
            byte[] androidIdBytes = ByteBuffer.allocate(20)
                    .order(ByteOrder.BIG_ENDIAN)
                    .putLong(androidIdLong)
                    .putLong(0)
                    .putInt(0)
                    .array();
            return new Identifier(TYPE, toBase32(androidIdBytes), androidId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A stored string that is absent or no longer parses is replaced by a random UUID, written
     * back with apply(), which saves asynchronously.
     */
    @NonNull
    public static Identifier getOrCreateGuidIdentifier(@NonNull Context context) {
        final int TYPE = IDENTITY_TYPE_GUID_NAME;
        SharedPreferences sp = context.getSharedPreferences("ew.general.parameters", Context.MODE_PRIVATE);
        final String KEY = "device.identifier";
        String guidString = sp.getString(KEY, null);
        UUID guidUuid = parseUuid(guidString);
        if (guidUuid == null) {
            guidUuid = UUID.randomUUID();
            guidString = guidUuid.toString();
            sp.edit().putString(KEY, guidString).apply();
        }
        return new Identifier(TYPE, hashUuid(guidUuid, TYPE), guidString);
    }

    @NonNull
    @WorkerThread
    public static Identifier getIdentifier(@NonNull Context context) {
        return Identifier.getCurrent() != null ? Identifier.getCurrent() : resolveIdentifier(context);
    }

    @NonNull
    @WorkerThread
    public static Identifier resolveIdentifier(@NonNull Context context) {
        // Thrown here because the DRM and advertising-id lookups block.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Don't run main thread!");
        }
        // Each source returns null on failure so the chain falls through, and the first hit
        // replaces Identifier.current.
        Identifier identifier;
        // 1. android DRM 设备 ID
        identifier = getDrmIdentifier();
        if (identifier != null) {
            return Identifier.makeCurrent(identifier);
        }
        // 2. Android ID
        identifier = getAndroidIdentifier(context);
        if (identifier != null) {
            return Identifier.makeCurrent(identifier);
        }
        // 3. Android Advertising ID
        identifier = getAdvertisingIdentifier(context);
        if (identifier != null) {
            return Identifier.makeCurrent(identifier);
        }
        // 4. make a fast guid
        identifier = getOrCreateGuidIdentifier(context);
        return Identifier.makeCurrent(identifier);
    }

    /**
     * These codes are kept in Identifier.type and named by getTypeName. hashUuid also mixes codes
     * 2 and 3 into its input, so changing either one changes those ids.
     */
    private static final int IDENTITY_TYPE_DRM_NAME = 1;
    private static final int IDENTITY_TYPE_ANDROID_ID_NAME = 0;
    private static final int IDENTITY_TYPE_ADS_ID_NAME = 2;
    private static final int IDENTITY_TYPE_GUID_NAME = 3;

    /**
     * Hashes the property with SHA-1 to 20 bytes, so toBase32 gives 32 characters, while raw keeps
     * the hex form. The finally block also runs on the early null return, and mediaDrm is still
     * null if the constructor threw, which closeDrm ignores.
     */
    @Nullable
    public static Identifier getDrmIdentifier() {
        final int TYPE = IDENTITY_TYPE_DRM_NAME;
        MediaDrm mediaDrm = null;
        try {
            UUID WIDEVINE_SCHEME_UUID = new UUID(0xedef8ba979d64acel, 0xa3c827dcd51d21edl);
            mediaDrm = new MediaDrm(WIDEVINE_SCHEME_UUID);
            byte[] deviceUniqueId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (deviceUniqueId == null || deviceUniqueId.length == 0) { return null; }
            return new Identifier(TYPE, toBase32(sha1(deviceUniqueId)), toHex(deviceUniqueId));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeDrm(mediaDrm);
        }
        return null;
    }

    /**
     * A missing SHA-1 provider is rethrown unchecked, and getDrmIdentifier's catch turns it into
     * null.
     */
    @NonNull
    public static byte[] sha1(@NonNull byte[] source) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
        return digest.digest(source);
    }

    @Nullable
    public static UUID parseUuid(@Nullable String uuidStr) {
        if (uuidStr == null) { return null; }
        try {
            return UUID.fromString(uuidStr);
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Packs the 128 UUID bits and the 4-byte type into 20 big-endian bytes, so one UUID under
     * different types gives different ids.
     */
    public static String hashUuid(@NonNull UUID uuid, int type) {
        return toBase32(ByteBuffer.allocate(20)
                .order(ByteOrder.BIG_ENDIAN)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .putInt(type)
                .array());
    }

    /**
     * Immutable holder of the type code, the derived id and its source value. The static current
     * field holds the identifier chosen for the process, and each setAsCurrent call replaces the
     * previous one.
     */
    public static final class Identifier implements Parcelable {

        public final int type;
        @NonNull
        public final String id;
        @NonNull
        public final String raw;

        public Identifier(int type, @NonNull String id, @NonNull String raw) {
            this.type = type;
            this.id = id;
            this.raw = raw;
        }

        @Nullable
        public static Identifier current = null;

        public static Identifier getCurrent() {
            return current;
        }

        public static Identifier makeCurrent(Identifier identifier) {
            return identifier.setAsCurrent();
        }

        @NonNull
        public final Identifier setAsCurrent() {
            current = this;
            return this;
        }

        @NonNull
        public String getTypeName() {
            switch (type) {
                case IDENTITY_TYPE_DRM_NAME:
                    return "Drm Id";
                case IDENTITY_TYPE_ANDROID_ID_NAME:
                    return "Android Id";
                case IDENTITY_TYPE_ADS_ID_NAME:
                    return "Android Ads Id";
                case IDENTITY_TYPE_GUID_NAME:
                    return "GUID";
                default:
                    return "Unknown";
            }
        }

        @NonNull
        @Override
        public String toString() {
            return "Identifier{" +
                    "type=" + getTypeName() +
                    ", id='" + id + '\'' +
                    ", raw='" + raw + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.id);
            dest.writeString(this.raw);
        }

        public Identifier(Parcel in) {
            this.type = in.readInt();
            this.id = in.readString();
            this.raw = in.readString();
        }

        public static final Parcelable.Creator<Identifier> CREATOR = new Parcelable.Creator<Identifier>() {
            @Override
            public Identifier createFromParcel(Parcel source) {
                return new Identifier(source);
            }

            @Override
            public Identifier[] newArray(int size) {
                return new Identifier[size];
            }
        };
    }
}

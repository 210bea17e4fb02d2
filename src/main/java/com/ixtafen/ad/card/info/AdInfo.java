package com.ixtafen.ad.card.info;

import androidx.annotation.Nullable;

import com.ixtafen.ad.core.FileDownloader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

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

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The downloaded creative (the image of an image card, the video of a video card), or else the
     * default-locale copy kept under its hash; null when neither is on disk.
     */
    @Nullable
    public AdFileDescriptor getAdFileDescriptor() {
        File file = FileDownloader.getFile(type == TYPE_IMAGE ? img : video);
        if (file.exists()) {
            return open(file);
        }
        if (defHash != null && mime != null && mime.contains("/")) {
            File byHash = FileDownloader.getFileByHash(defHash, "." + mime.substring(mime.indexOf('/') + 1));
            if (byHash.exists()) {
                return open(byHash);
            }
        }
        return null;
    }

    @Nullable
    private AdFileDescriptor open(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            return new AdFileDescriptor(in, in.getFD(), 0, file.length(), file.getAbsolutePath());
        } catch (IOException e) {
            return null;
        }
    }

    /** An open creative file: descriptor, range and "file://" path. */
    public static class AdFileDescriptor {
        public final FileDescriptor fileDescriptor;
        public final long start;
        public final long length;
        public final String path;
        private final FileInputStream stream;

        AdFileDescriptor(FileInputStream stream, FileDescriptor fileDescriptor, long start, long length, String path) {
            this.stream = stream;
            this.fileDescriptor = fileDescriptor;
            this.start = start;
            this.length = length;
            this.path = "file://" + path;
        }

        public void close() {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Binds a list of ads to RecyclerView cards. Each card shows a title, a description and an action
 * button, plus either a looping video with a cover frame or a still image, chosen by the ad's
 * type. When an ad has no local file descriptor, the card shows a placeholder and a spinner while
 * the downloader fetches the resource. The download callback then loads an image or, for the
 * current video item, starts playback. Blocking work goes through runInBackground and view changes
 * go through runOnUiThread, and both stop scheduling once release() sets released. Decoded cover
 * frames are shared across threads in bitmapCache, which release() recycles and empties.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.ad.card.R;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.core.FileDownloader;
import com.ixtafen.lib.log.IxtafenLog;
import com.safedk.android.internal.partials.BoltsVideoBridge;

import java.io.FileDescriptor;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The holders are inner classes, so they read ads and listener directly. The kind of holder
 * created follows getItemViewType, which passes the ad's own type value straight through.
 */
public class AdCardAdapter extends RecyclerView.Adapter<AdCardAdapter.BaseHolder> {
    // 广告数据列表
    public final List<AdInfo> ads;
    // 广告配置信息
    public final ConfigInfo config;

    // 图片加载器，用于加载广告图片
    public final AdImageLoader imageLoader = AdImageLoader.getInstance();
    // 主线程Handler，用于在UI线程执行操作
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 文件下载器，用于下载广告资源文件
    public final FileDownloader downloader = new FileDownloader();
    // 项目点击监听器
    public ItemClickListener listener;
    
    // 释放状态标志，防止在组件销毁后执行操作
    public boolean released = false;

    /**
     * 构造函数
     * 
     * @param ads 广告数据列表
     * @param config 广告配置信息
     */
    public AdCardAdapter(List<AdInfo> ads, ConfigInfo config) {
        // The list is kept by reference. getItemCount, binding and the position checks in the
        // download and click callbacks all read the caller's list as it is at that moment.
        this.ads = ads;
        this.config = config;
    }

    /**
     * 获取广告总数
     * 
     * @return 广告数量
     */
    @Override
    public int getItemCount() {
        return ads.size();
    }

    /**
     * 获取项目类型（视频或图片）
     * 
     * @param position 项目位置
     * @return 项目类型（0=视频，1=图片）
     */
    @Override
    public int getItemViewType(int position) {
        // This value reaches onCreateViewHolder as viewType, so an ad's type alone decides which
        // layout and holder class it gets.
        return ads.get(position).getType();
    }

    /**
     * 创建ViewHolder
     * 根据类型创建不同的视图
     * 
     * @param parent 父视图组
     * @param viewType 视图类型
     * @return 对应类型的ViewHolder
     */
    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the video layout, and any other value inflates the image layout. The
        // casts in bindVideoItem and bindImageItem rely on this mapping.
        if (viewType == 0) {
            // 创建视频广告视图
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nac_item_video_layout, parent, false);
            return new VideoHolder(view);
        } else {
            // 创建图片广告视图
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nac_item_image_layout, parent, false);
            return new ImageHolder(view);
        }
    }

    /**
     * 绑定数据到ViewHolder
     * 根据广告类型调用相应的绑定方法
     * 
     * @param holder 广告ViewHolder
     * @param position 广告位置
     */
    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // The context is passed down so that a failed playback can rebuild the holder's
        // MediaPlayer and TextureView later.
        Context context = holder.itemView.getContext();
        AdInfo info = ads.get(position);
        if (info.getType() == 0) {
            // 绑定视频类型广告数据
            bindVideoItem(context, holder, info);
        } else if (info.getType() == 1) {
            // 绑定图片类型广告数据
            bindImageItem(context, holder, info);
        }
    }

    /**
     * 绑定图片类型广告数据
     * 
     * @param context 上下文
     * @param holder 图片ViewHolder
     * @param info 广告信息
     */
    public final void bindImageItem(Context context, BaseHolder holder, AdInfo info) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // A recycled holder may still show the spinner from an earlier bind, so it is hidden first
        // and shown again only when a download starts.
        imageHolder.progressBar.setVisibility(View.GONE);
        String button = info.button;
        // A label longer than 12 characters drops to 14sp. Shorter labels get back the size the
        // button had when the holder was created.
        if (button != null && button.length() > 12) { // 按钮文字过长
            imageHolder.goButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            // goButtonTextSize came from getTextSize, which is in pixels, so it is passed back as
            // PX. Passing it as SP would scale it a second time.
            imageHolder.goButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageHolder.goButtonTextSize);
        }
        imageHolder.title.setText(info.getTitle());
        imageHolder.content.setText(info.getDesc());
        imageHolder.goButton.setText(button);

        // 本地图片资源
        AdInfo.AdFileDescriptor descriptor = info.getAdFileDescriptor();
        // With no descriptor, the card shows the placeholder and spinner, and the download
        // callback decides what replaces them.
        if (descriptor == null) {
            // 没有本地图片资源，显示占位图并下载
            imageHolder.image.setVisibility(View.INVISIBLE);
            imageHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageHolder.image.setImageResource(R.drawable.nac_ic_no_img);
            imageHolder.progressBar.setVisibility(View.VISIBLE);
            // The callback may run off the main thread, so every view change in it goes through
            // runOnUiThread. loadImageIfActive also posts its own work.
            downloader.download(info.img, new FileDownloader.DownloadCallback() {
                @Override
                public void onResult(@NonNull FileDownloader.DownloadRequest request, @NonNull FileDownloader.DownloadResult result) {
                    int code = result.code;
                    // For code 2, the ad is marked img_online and the file at the request's path
                    // is loaded. Codes other than 2 and -1 change nothing, so the spinner stays
                    // visible.
                    if (code == 2) {
                        // 使用在线资源
                        info.ad_material_type = "img_online";
                        runOnUiThread(() -> imageHolder.progressBar.setVisibility(View.GONE));
                        loadImageIfActive(request.path, imageHolder.image);
                    } else if (code == -1) {
                        // 下载出错
                        runOnUiThread(() -> {
                            imageHolder.image.setVisibility(View.VISIBLE);
                            imageHolder.progressBar.setVisibility(View.GONE);
                        });
                        // On -1, the descriptor is asked for again. If one comes back, its path is
                        // loaded as img_local and the descriptor is closed right away, because the
                        // loader gets only the path string.
                        AdInfo.AdFileDescriptor d = info.getAdFileDescriptor();
                        if (d != null) {
                            info.ad_material_type = "img_local";
                            loadImageIfActive(d.path, imageHolder.image);
                            d.close();
                        }
                    }
                }
            });
        } else {
            // 有本地图片资源，直接显示
            loadImageIfActive(descriptor.path, imageHolder.image);
            // The loader is handed only the path string, so closing the descriptor right after the
            // call does not affect the queued load.
            descriptor.close();
        }
    }

    /**
     * 加载图片
     * 
     * @param imageView 目标ImageView
     * @param data 图片数据源
     */
    private void loadImage(ImageView imageView, String data) {
        imageView.setVisibility(View.VISIBLE);
        // FIT_XY replaces the CENTER_INSIDE scale type set for the placeholder, so the loaded
        // image fills the view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.load(imageView, data);
    }

    /**
     * 绑定视频类型广告数据
     * 
     * @param context 上下文
     * @param holder 视频ViewHolder
     * @param info 广告信息
     */
    public final void bindVideoItem(Context context, BaseHolder holder, AdInfo info) {
        VideoHolder videoHolder = (VideoHolder) holder;
        videoHolder.progressBar.setVisibility(View.GONE);
        String button = info.button;
        if (button != null && button.length() > 12) { // 按钮文字过长
            videoHolder.goButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            videoHolder.goButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, videoHolder.goButtonTextSize);
        }
        videoHolder.title.setText(info.getTitle());
        videoHolder.content.setText(info.getDesc());
        videoHolder.goButton.setText(button);
        // The video container is made visible on every bind, so a recycled holder always shows it.
        videoHolder.textureLayout.setVisibility(View.VISIBLE); // 显示视频容器

        // 本地视频资源
        AdInfo.AdFileDescriptor descriptor = info.getAdFileDescriptor();
        // The cover frame is decoded in the background from the descriptor's byte range and cached
        // under its path, so later binds of the same file reuse the bitmap.
        if (descriptor != null) {
            // 创建视频封面
            loadVideoFrameIfActive(descriptor.path, descriptor.fileDescriptor, descriptor.start, descriptor.length, videoHolder.cover);
        } else {
            // 显示占位图
            videoHolder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            videoHolder.cover.setImageResource(R.drawable.nac_ic_no_img);
        }

        // This is the same null case as the placeholder branch above. Here the cover is also
        // hidden, and the download is started.
        if (descriptor == null) {
            // 没有本地资源：下载视频
            videoHolder.cover.setVisibility(View.INVISIBLE);
            videoHolder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // 加载占位图
            videoHolder.cover.setImageResource(R.drawable.nac_ic_no_img);
            videoHolder.progressBar.setVisibility(View.VISIBLE);
            downloader.download(info.video, new FileDownloader.DownloadCallback() {
                @Override
                public void onResult(@NonNull FileDownloader.DownloadRequest request, @NonNull FileDownloader.DownloadResult result) {
                    // The holder may have been rebound by the time the download finishes. It is
                    // compared by identity: for example, if the holder now shows ad B at its
                    // position, ads.get(pos) is B, not info, and the result is ignored. A position
                    // of -1 also returns.
                    int pos = videoHolder.getAdapterPosition();
                    if (pos < 0 || pos >= ads.size() || ads.get(pos) != info) {
                        return; // 该Holder已用于其他广告
                    }
                    int code = result.code;
                    if (code == 2) {
                        // 使用在线资源
                        runOnUiThread(() -> videoHolder.progressBar.setVisibility(View.GONE));
                        // If no descriptor comes back after code 2, the cover is made visible
                        // showing the placeholder, and nothing plays.
                        AdInfo.AdFileDescriptor d = info.getAdFileDescriptor();
                        if (d == null) {
                            runOnUiThread(() -> videoHolder.cover.setVisibility(View.VISIBLE));
                            return;
                        }
                        // Only the ad flagged as the current item plays. Any other ad shows the
                        // downloaded file's path through the image loader as a still cover and
                        // closes its descriptor at once.
                        if (info.isCurrentItem) {
                            info.ad_material_type = "vid_online";
                            // The descriptor is not closed here because playVideo closes it after
                            // starting playback.
                            playVideoWithDescriptor(context, videoHolder, d);
                        } else {
                            info.ad_material_type = "vid_online";
                            loadImageIfActive(d.path, videoHolder.cover);
                            d.close();
                        }
                    } else if (code == -1) {
                        // 下载出错
                        runOnUiThread(() -> {
                            videoHolder.cover.setVisibility(View.VISIBLE);
                            videoHolder.progressBar.setVisibility(View.GONE);
                        });
                        // After a failed download, a descriptor may still come back. It is used as
                        // vid_local with the same play-or-cover split as the code 2 case.
                        AdInfo.AdFileDescriptor d = info.getAdFileDescriptor();
                        if (d != null) {
                            info.ad_material_type = "vid_local";
                            if (info.isCurrentItem) {
                                playVideoWithDescriptor(context, videoHolder, d);
                            } else {
                                loadImageIfActive(d.path, videoHolder.cover);
                                d.close();
                            }
                        }
                    }
                }
            });
        } else {
            // A local descriptor skips the download. bindCurrentVideo decides whether to play,
            // resume or pause.
            bindCurrentVideo(context, videoHolder, info, descriptor);
        }
    }

    /**
     * 通过文件描述符播放视频
     * 
     * @param context 上下文
     * @param videoHolder 视频ViewHolder
     * @param d 视频文件描述符
     */
    public final void playVideoWithDescriptor(Context context, VideoHolder videoHolder, AdInfo.AdFileDescriptor d) {
        // The descriptor is handed to playVideo, which closes it after starting, or passes it on
        // to the retry path if setup throws.
        runInBackground(() -> playVideo(videoHolder, d, context));
    }

    /**
     * 绑定当前视频项
     * 处理当前显示的视频广告播放逻辑
     * 
     * @param context 上下文
     * @param videoHolder 视频ViewHolder
     * @param info 广告信息
     * @param descriptor 视频文件描述符
     */
    public final void bindCurrentVideo(Context context, VideoHolder videoHolder, AdInfo info, AdInfo.AdFileDescriptor descriptor) {
        // isCurrentItem is set outside this file and decides between playing and pausing.
        boolean playBack = info.isCurrentItem;
        if (playBack) { // 当前位置的item
            // Holder已绑定同一广告时直接继续播放，否则重新加载视频
            String currentAdId = videoHolder.adId;
            // The same adId means the holder's player already has this ad loaded, so it is only
            // restarted. onViewRecycled clears adId, so a recycled holder always takes the reload
            // branch.
            if (currentAdId != null && currentAdId.equals(info.adId)) {
                // 播放当前的视频
                videoHolder.cover.setVisibility(View.GONE);
                runInBackground(() -> startPlayer(videoHolder));
            } else {
                // The adId is recorded before playback is queued, so a rebind of the same ad while
                // loading takes the restart branch.
                videoHolder.setAdId(info.adId);
                playVideoWithDescriptor(context, videoHolder, descriptor);
            }
        } else {
            // 不是目标位置时，暂停播放
            try {
                // A holder that is not the current item is paused in the background. Its player
                // keeps the loaded source, so a later bind as current can restart it without
                // reloading.
                runInBackground(() -> pauseVideo(videoHolder));
            } catch (Exception e) {
                videoHolder.cover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载视频帧作为封面
     * 
     * @param adId 缓存键（资源路径）
     * @param fileDescriptor 文件描述符
     * @param start 开始位置
     * @param length 长度
     * @param imageView 目标ImageView
     */
    public final void loadVideoFrameIfActive(String adId, FileDescriptor fileDescriptor, long start, long length, ImageView imageView) {
        // Once release() has run, no new cover work starts, because this adapter's cache has been
        // cleared and its bitmaps recycled.
        if (released) return;
        // The view is made visible before decoding starts, so the placeholder or previous bitmap
        // shows until the frame arrives.
        imageView.setVisibility(View.VISIBLE);
        runInBackground(() -> loadVideoFrame(adId, fileDescriptor, start, length, imageView));
    }

    /**
     * 加载视频帧
     * 从视频文件中提取一帧作为封面
     * 
     * @param adId 缓存键（资源路径）
     * @param fileDescriptor 文件描述符
     * @param start 开始位置
     * @param length 长度
     * @param imageView 目标ImageView
     */
    private void loadVideoFrame(String adId, FileDescriptor fileDescriptor, long start, long length, ImageView imageView) {
        // This runs on a background thread because decoding the frame blocks. A null result
        // reaches showBitmap, which ignores it and leaves the current image in place.
        Bitmap bitmap = extractFrame(adId, fileDescriptor, start, length);
        runOnUiThread(() -> showBitmap(bitmap, imageView));
    }

    /**
     * 从视频文件中提取帧
     * 
     * @param cacheKey 缓存键
     * @param fileDescriptor 文件描述符
     * @param start 开始位置
     * @param length 长度
     * @return 提取的帧图像，可能为null
     */
    @Nullable
    public Bitmap extractFrame(String cacheKey, FileDescriptor fileDescriptor, long start, long length) {
        // The cache is this adapter's synchronized map, read from background threads. A null
        // frame is never cached, so decoding is tried again on the next bind.
        if (!bitmapCache.containsKey(cacheKey)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Only the range from start to start plus length of the file descriptor is read,
                // so one file can hold several media entries.
                retriever.setDataSource(fileDescriptor, start, length);
                // With no time argument, the retriever picks a representative frame. The result
                // can be null when no frame can be decoded.
                Bitmap bitmap = retriever.getFrameAtTime();
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                } else {
                    bitmapCache.put(cacheKey, bitmap);
                    return bitmap;
                }
            } catch (Exception e) {
                IxtafenLog.logLibError("IxtafenAdCard", "获取视频帧失败",e);
                return null;
            } finally {
                try {
                    // The finally block runs on the early null return and on the error path too,
                    // so every retriever created here is released.
                    retriever.release();
                } catch (Exception ignored) {
                    // 忽略释放时的异常
                }
            }
        }
        // On a cache hit, no retriever is created, and the stored bitmap is returned.
        return bitmapCache.get(cacheKey);
    }

    /**
     * 显示位图到ImageView
     * 
     * @param bitmap 位图
     * @param imageView 目标ImageView
     */
    public static void showBitmap(Bitmap bitmap, ImageView imageView) {
        // A recycled bitmap, for example one freed by release(), cannot be drawn, so such bitmaps
        // are skipped along with null ones.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 视频帧缓存
     */
    public final Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * 播放视频
     * 设置视频播放器并开始播放
     * 
     * @param holder 视频ViewHolder
     * @param descriptor 视频文件描述符
     * @param context 上下文
     */
    private void playVideo(VideoHolder holder, AdInfo.AdFileDescriptor descriptor, Context context) {
        // This runs on a background thread because prepare() blocks until the source is ready.
        TraceHelper.begin("playVideo"); // 性能跟踪
        try {
            // prepareVideo installs the rendering listener that hides the cover, and turns on
            // looping.
            holder.player.setOnPreparedListener(mp -> prepareVideo(holder, mp));
            // reset() returns the player to the idle state, which setting a new data source
            // requires, even if it was playing another ad's video.
            holder.player.reset();
            BoltsVideoBridge.MediaPlayerSetDataSource(holder.player, descriptor.fileDescriptor, descriptor.start, descriptor.length);
            holder.player.prepare();
            BoltsVideoBridge.MediaPlayerStart(holder.player);
            // The descriptor is closed only after start succeeds. On an exception, it stays open
            // for the retry, which closes it.
            descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // 重建播放器后再试一次
            runOnUiThread(() -> retryVideoPlayback(holder, context, descriptor));
        }
        TraceHelper.end("playVideo");
    }

    /**
     * 准备视频播放
     * 设置视频播放器的监听器
     * 
     * @param holder 视频ViewHolder
     * @param mp 媒体播放器
     */
    private void prepareVideo(VideoHolder holder, MediaPlayer mp) {
        // Every info event is reported as handled. Only the start of rendering acts, hiding the
        // cover once real frames appear.
        mp.setOnInfoListener((mp1, what, extra) -> onVideoInfo(holder, mp1, what, extra));
        mp.setLooping(true);
    }

    /**
     * 重试视频播放
     * 在初次播放失败时重试
     * 
     * @param holder 视频ViewHolder
     * @param context 上下文
     * @param descriptor 视频文件描述符
     */
    private void retryVideoPlayback(VideoHolder holder, Context context, AdInfo.AdFileDescriptor descriptor) {
        // initPlayer releases the failed player, creates a new one and adds a new TextureView. The
        // surface is attached when that view reports its texture.
        holder.initPlayer(context);
        runInBackground(() -> startVideoPlayback(holder, descriptor));
    }

    /**
     * 开始视频播放
     * 
     * @param holder 视频ViewHolder
     * @param d 视频文件描述符
     */
    private void startVideoPlayback(VideoHolder holder, AdInfo.AdFileDescriptor d) {
        // No reset() is needed because the player was just created by initPlayer. There is no
        // third attempt after this one.
        holder.player.setOnPreparedListener(mp -> configureVideoPlayer(holder, mp));
        try {
            BoltsVideoBridge.MediaPlayerSetDataSource(holder.player, d.fileDescriptor, d.start, d.length);
            holder.player.prepare();
            BoltsVideoBridge.MediaPlayerStart(holder.player);
            // The descriptor is closed whether this second attempt succeeds or fails.
            d.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            d.close();
        }
    }

    /**
     * 配置视频播放器
     * 设置视频播放器的监听器和循环播放
     * 
     * @param holder 视频ViewHolder
     * @param mp 媒体播放器
     */
    private void configureVideoPlayer(VideoHolder holder, MediaPlayer mp) {
        mp.setOnInfoListener((mp1, what, extra) -> onVideoInfoLooped(holder, mp1, what, extra));
        mp.setLooping(true);
    }

    /**
     * 处理视频播放信息回调
     * 当视频开始渲染时隐藏封面
     * 
     * @param holder 视频ViewHolder
     * @param mp 媒体播放器
     * @param what 信息类型
     * @param extra 额外信息
     * @return 是否处理了该事件
     */
    private boolean onVideoInfo(VideoHolder holder, MediaPlayer mp, int what, int extra) {
        // MEDIA_INFO_VIDEO_RENDERING_START arrives when the first frame is drawn. Hiding the cover
        // then avoids a blank gap between the cover and the video.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // 视频开始渲染
            runOnUiThread(() -> hideCover(holder));
        }
        return true;
    }

    /**
     * 处理视频循环播放信息回调
     * 当视频开始渲染时隐藏封面
     * 
     * @param holder 视频ViewHolder
     * @param mp 媒体播放器
     * @param what 信息类型
     * @param extra 额外信息
     * @return 是否处理了该事件
     */
    private boolean onVideoInfoLooped(VideoHolder holder, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // 视频开始渲染
            runOnUiThread(() -> hideCoverView(holder));
        }
        return true;
    }

    /**
     * 隐藏封面
     * 
     * @param holder 视频ViewHolder
     */
    public static void hideCover(VideoHolder holder) {
        // hideCover and hideCoverView have the same effect. Each install path of the info listener
        // calls one of them.
        holder.cover.setVisibility(View.GONE);
    }

    /**
     * 隐藏封面视图
     * 
     * @param holder 视频ViewHolder
     */
    public static void hideCoverView(VideoHolder holder) {
        holder.cover.setVisibility(View.GONE);
    }

    /**
     * 视频Holder
     * 视频广告项的ViewHolder实现
     */
    public class VideoHolder extends BaseHolder {
        // 视频封面图片
        public ImageView cover;
        // 视频标题
        public TextView title;
        // 视频描述内容
        public TextView content;
        // 视频播放器容器
        public FrameLayout textureLayout;
        // 加载进度条
        public ProgressBar progressBar;
        // 媒体播放器
        public MediaPlayer player;

        // 关联的广告ID
        public String adId = null;

        /**
         * 构造函数
         * 
         * @param itemView 视图项
         */
        public VideoHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            cover = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            content = itemView.findViewById(R.id.tvContent);
            textureLayout = itemView.findViewById(R.id.textureViewLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Each video holder owns its player from construction, so a bind never waits for one
            // to be created.
            initPlayer(context);
        }

        @UiThread
        public void initPlayer(Context context) {
            // Any earlier player is stopped and released first, so a holder never keeps two
            // players.
            releasePlayer();
            player = new MediaPlayer();
            player.setLooping(true); // 默认循环播放
            player.setOnErrorListener(VideoHolder::onPlayerError);
            // The old TextureView is removed, so only the new view's surface is attached to the
            // new player.
            textureLayout.removeAllViews();
            TextureView textureView = new TextureView(context);
            // The callback reads the holder's current player field when the surface arrives, so it
            // attaches to whichever player initPlayer last created.
            textureView.setSurfaceTextureListener(new SurfaceCallback());
            textureLayout.addView(textureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        public final void releasePlayer() {
            try {
                // Exceptions are swallowed, so releasing a player in a bad state does not crash
                // the caller.
                if (player != null) {
                    if (player.isPlaying()) {
                        BoltsVideoBridge.MediaPlayerStop(player);
                    }
                    player.reset();
                    player.release();
                    // The field is set to null so that onSurfaceTextureAvailable knows to create a
                    // new player.
                    player = null;
                }
            } catch (Exception e) {
                // 忽略释放时的异常
            }
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public static boolean onPlayerError(MediaPlayer mp, int what, int extra) {
            // Returning false lets MediaPlayer go on to call its completion listener after an
            // error.
            return false;
        }

        public class SurfaceCallback implements TextureView.SurfaceTextureListener {
            public Surface surface;

            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int w, int h) {
                // The Surface wraps the view's texture. It is released again in
                // onSurfaceTextureDestroyed.
                surface = new Surface(surfaceTexture);
                try {
                    // The player can be null after releasePlayer, so it is rebuilt before the
                    // surface is attached.
                    if (player == null) {
                        initPlayer(itemView.getContext());
                    }
                    BoltsVideoBridge.MediaPlayerSetSurface(player, surface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // The player lets go of the Surface, which is released; returning true lets the
                // TextureView free the SurfaceTexture. A new one arrives in onSurfaceTextureAvailable.
                try {
                    if (player != null) {
                        player.setSurface(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.surface != null) {
                    this.surface.release();
                    this.surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        }
    }

    public final void loadImageIfActive(String s, ImageView image1) {
        // Once released, the load is dropped. Otherwise loadImage is posted, so this method can be
        // called from download callback threads.
        if (released) {
            return;
        }
        runOnUiThread(() -> loadImage(image1, s));
    }

    /**
     * 开始播放器
     * 启动视频播放
     * 
     * @param videoHolder 视频ViewHolder
     */
    public static void startPlayer(VideoHolder videoHolder) {
        try {
            // Errors, such as calling start on a player in the wrong state, are printed and
            // ignored.
            BoltsVideoBridge.MediaPlayerStart(videoHolder.player);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停视频
     * 正在播放时暂停视频
     * 
     * @param holder 视频ViewHolder
     */
    public static void pauseVideo(VideoHolder holder) {
        // A paused or stopped player reports false here, so repeated pause requests do nothing.
        if (holder.player.isPlaying()) {
            holder.player.pause();
        }
    }

    /**
     * 图片Holder
     * 图片广告项的ViewHolder实现
     */
    public class ImageHolder extends BaseHolder {

        // 广告图片
        public ImageView image;
        // 视频容器（在图片广告中未使用）
        public FrameLayout textureLayout;
        // 加载进度条
        public ProgressBar progressBar;
        // 广告标题
        public TextView title;
        // 广告描述内容
        public TextView content;

        /**
         * 构造函数
         * 
         * @param itemView 视图项
         */
        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            content = itemView.findViewById(R.id.tvContent);
            textureLayout = itemView.findViewById(R.id.textureViewLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * 基础ViewHolder
     * 包含广告项的通用功能
     */
    public class BaseHolder extends RecyclerView.ViewHolder {
        // 行动按钮（GO按钮）
        public TextView goButton;
        // 按钮初始文字大小（px）
        public final float goButtonTextSize;

        /**
         * 构造函数
         * 
         * @param itemView 视图项
         */
        public BaseHolder(View itemView) {
            super(itemView);
            goButton = itemView.findViewById(R.id.tvGo);
            // The size is read once, before any bind changes it, so it always holds the layout's
            // original text size in pixels.
            goButtonTextSize = goButton.getTextSize();
            goButton.setOnClickListener(this::onGoClicked);
        }

        /**
         * GO按钮点击事件处理
         * 触发项目点击回调
         * 
         * @param v 被点击的视图
         */
        private void onGoClicked(View v) {
            // The position is -1 when the holder is no longer bound, and it is range-checked
            // before the list is read.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < ads.size()) {
                AdInfo adInfo = ads.get(adapterPosition);
                // setListener must have been called before any click reaches this line.
                listener.onItemClick(this, adInfo, adapterPosition);
            }
        }
    }

    /**
     * 项目点击监听器接口
     * 用于处理广告项的点击事件
     */
    public interface ItemClickListener {
        /**
         * 项目点击回调
         * 
         * @param holder 被点击的ViewHolder
         * @param info 广告数据
         * @param adapterPosition 适配器中的位置
         */
        void onItemClick(BaseHolder holder, AdInfo info, int adapterPosition);
    }

    /**
     * 设置项目点击监听器
     * 
     * @param listener 点击监听器
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * ViewHolder复用回调
     * 
     * @param holder 被复用的ViewHolder
     */
    @Override
    public void onViewRecycled(@NonNull BaseHolder holder) {
        super.onViewRecycled(holder);
        // Only video holders carry an adId. Clearing it forces the next bind to reload the video
        // instead of restarting an old one.
        if (holder instanceof VideoHolder) { // 视频Holder
            ((VideoHolder)holder).setAdId(null); // 重置视频广告ID，防止复用时获取到之前的值
        }
    }

    /**
     * 释放资源
     * 清理广告适配器使用的所有资源
     */
    public void release() {
        // The flag is set first so that tasks already queued see it and skip their work.
        released = true;
        // Stopping the downloader comes before the cache is cleared, so pending downloads end
        // early.
        downloader.stop();
        // Each adapter has its own bitmap cache, so only this adapter's covers are recycled.
        synchronized (bitmapCache) {
            for (Bitmap value : bitmapCache.values()) {
                if (value != null) {
                    value.recycle();
                }
            }
            bitmapCache.clear();
        }
        // The image loader is a shared instance obtained through getInstance.
        imageLoader.release();
    }

    private void runIfActive(Runnable r) {
        if (released) {
            return;
        }
        // The runnable runs on the calling thread. This is the second check of released, made
        // after the task was queued.
        r.run();
    }

    public final void runInBackground(Runnable r) {
        if (released) {
            return;
        }
        // released is checked once when the task is submitted and again when it runs, so work
        // queued before release() is skipped.
        TaskExecutor.execute(() -> runIfActive(r));
    }

    private void runIfActiveOnMain(Runnable r) {
        if (released) {
            return;
        }
        // The runnable runs on the main thread after the post. released is checked again because
        // release() may have run in between.
        r.run();
    }

    public final void runOnUiThread(Runnable r) {
        if (released) return;
        // From another thread, the work is posted to the main looper. On the main thread it runs
        // at once: for example, a bind on the main thread updates views synchronously, while a
        // download callback's update is posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> runIfActiveOnMain(r));
        } else {
            r.run();
        }
    }
}

/*
 * Screen that shows one saved picture and lets the user share or save it. The base activity's
 * hooks drive it: the image path is read from the intent in onBeforeSetContentLayout, views are
 * wired in initViews, and afterCreate loads the picture. Each share button passes its own view id
 * to ShareUtil, which picks the target; the save button goes through the storage-permission check,
 * and a grant that arrives later in onRequestPermissionsResult also ends in saveToGallery.
 */
package com.fennolor.learn_to_draw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennolor.Learn.to.draw.animal.R;
import com.ixtafen.util.PermissionsUtil;

import app.ads.ImageLoader;
import app.ads.MediaSaver;
import app.ads.ShareUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a saved picture (extra imgPath) and shares it to the app picked by the share buttons, or
 * copies it into the gallery. PaintingActivity also passes save=true after it wrote the picture.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    public String imgPath;
    public ImageView shareImage;

    @Override
    public void onBeforeSetContentLayout(@Nullable Bundle savedInstanceState) {
        // Null when the intent has no imgPath extra.
        imgPath = getIntent().getStringExtra("imgPath");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public boolean usesToolbar() {
        return true;
    }

    @Override
    public void configureToolbar() {
        toolbar.setTitle(getString(R.string.share));
    }

    @Override
    public void initViews() {
        // The up button shows a forward arrow.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_forward_black));
        // All six buttons share onClick, which tells them apart by view id.
        shareImage = (ImageView) findViewById(R.id.share_img);
        findViewById(R.id.share_fb).setOnClickListener(this);
        findViewById(R.id.share_google).setOnClickListener(this);
        findViewById(R.id.share_ins).setOnClickListener(this);
        findViewById(R.id.share_twi).setOnClickListener(this);
        findViewById(R.id.share_more).setOnClickListener(this);
        findViewById(R.id.share_save).setOnClickListener(this);
    }

    @Override
    public void afterCreate() {
        ImageLoader.getInstance().displayResized(imgPath, shareImage, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_save) {
            // 0: save now; 1: asked for the permission, saved in onRequestPermissionsResult.
            if (PermissionsUtil.checkStoragePermission(this) == 0) {
                saveToGallery();
            }
        } else {
            ShareUtil.shareByTarget(v.getId(), this, imgPath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1 saves, 2 shows the save-failed toast; any other value goes to the base class.
        switch (PermissionsUtil.evaluatePermissionResult(requestCode, grantResults)) {
            case 1:
                saveToGallery();
                break;
            case 2:
                Toast.makeText(this, getString(R.string.fail_save), Toast.LENGTH_SHORT).show();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void saveToGallery() {
        // Same name as the other screens: app name without spaces plus a timestamp.
        String name = getString(R.string.app_name).replace(" ", "") + "_"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        // Copies the picture into an album named after the app as a PNG; a null result counts as a
        // failure.
        boolean saved = MediaSaver.saveImage(this, imgPath, getString(R.string.app_name), name, "image/png") != null;
        Toast.makeText(this, getString(saved ? R.string.success_save : R.string.fail_save), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        // Replaces the default closing animation with a fade.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}

// Stand-in for the native WeChat/QQ share tool: shares the picture through Android's own
// ACTION_SEND chooser instead of opening WeChat or QQ.
package com.ls.rxproject.util.shanre_util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class NativeShareTool {
    private static NativeShareTool instance;
    private Activity activity;

    public static NativeShareTool getInstance(Activity activity) {
        if (instance == null) {
            instance = new NativeShareTool();
        }
        instance.activity = activity;
        return instance;
    }

    public void shareWechatFriend(File file, boolean isFriend) {
        share(file, "微信");
    }

    public void shareWechatMoment(File file) {
        share(file, "朋友圈");
    }

    public void shareImageToQQ(File file) {
        share(file, "QQ");
    }

    /** Puts the picture in the gallery and offers it to the apps that take ACTION_SEND. */
    private void share(File file, String title) {
        Uri uri;
        try {
            String stored = MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            uri = stored != null ? Uri.parse(stored) : Uri.fromFile(file);
        } catch (Exception e) {
            Log.w("NativeShareTool", "cannot store " + file, e);
            uri = Uri.fromFile(file);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, title));
    }
}

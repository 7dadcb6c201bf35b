/*
 * Runs all its work inside onCreate and never sets a layout. It reads the invite code from
 * RxModelManager's user model and paints a 720x1280 poster. The poster is written as a JPEG to one
 * fixed path under Pictures. It then ends with RESULT_OK whether or not the file was written.
 */
package com.ls.rxproject.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import com.ls.rxgame.util.CommonUtils;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.manager.RxModelManager;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the invite poster (app name and the user's invite code) into the picture that
 * InvationsActivity shares, then finishes; InvationsActivity shares it on the result.
 */
public class InvationDetailActivity extends Activity {
    private static final String sharePath = "/storage/emulated/0/Pictures/richest_man_share.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxModelManager rxModelManager = RxModelManager.getInstance();
        // With no user model the code is empty text, so the poster is still drawn with a blank
        // code after the label.
        String code = rxModelManager.userModel != null ? rxModelManager.userModel.getUser().getInvitecode() : "";
        // The text x of 360 is half this width; with Align.CENTER the text is centred around that
        // x.
        Bitmap poster = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.rgb(220, 40, 40));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(255, 230, 120));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(64);
        // String.valueOf turns a null app name into the text "null" rather than passing null to
        // drawText.
        canvas.drawText(String.valueOf(CommonUtils.getAppName()), 360, 480, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        canvas.drawText("邀请码: " + code, 360, 640, paint);
        // The try-with-resources block closes the stream even when compress fails; a file that
        // cannot be opened or written is only logged.
        try (FileOutputStream out = new FileOutputStream(sharePath)) {
            poster.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            MyLog.d(InvationDetailActivity.class.getName(), "poster not saved: " + e);
        }
        // The pixels are already in the file and the bitmap is never shown, so it is freed before
        // the activity finishes.
        poster.recycle();
        setResult(RESULT_OK);
        finish();
    }
}

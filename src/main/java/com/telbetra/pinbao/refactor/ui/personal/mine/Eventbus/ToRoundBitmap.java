/*
 * Scales the input to a fixed 400 by 400 bitmap and returns a new ARGB_8888 bitmap where only the
 * pixels inside the inscribed circle keep the image, leaving the corners transparent.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.Eventbus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class ToRoundBitmap {
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = 400;// 宽
        int height = 400;// 高
        //缩放原始图片到目标尺寸
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        //创建一个新的圆形Bitmap，支持透明度
        Bitmap circularlyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //使用canvas制作圆形Bitmap
        Canvas canvas = new Canvas(circularlyBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //画圆
        float roundPX = width / 2;
        // The center 200,200 and radius 400 / 2 = 200 give a circle touching all four edges; the
        // center is hard-coded, so it must change together with width and height.
        canvas.drawCircle(200f, 200f, roundPX, paint);
        paint.reset();
        // SRC_IN keeps source pixels only where the circle already left alpha, so the circle must
        // be drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circularlyBitmap;
    }
}

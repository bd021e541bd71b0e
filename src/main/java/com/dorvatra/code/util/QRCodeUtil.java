package com.dorvatra.code.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 绘制二维码
     * content                 要编码的文本（必须项）
     * widthPix                二维码的宽度（必须项）
     * heightPix               二维码的高度（必须项）
     * character_set           字符编码设置（可选项）
     * error_correction        二维码错误纠正水平设置（可选项）
     * margin                  空白边距设置（可选项）
     * color_black             二维码颜色设置（可选项）
     * color_white             二维码背景色设置（可选项）
     *
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, int foregroundColor) {
        // Defaults are UTF-8 text, error correction level "H", a quiet-zone margin of 2 modules
        // and a white background.
        return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2",
                foregroundColor, Color.WHITE);
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String character_set, String error_correction, String margin, int color_black, int color_white) {
        if (TextUtils.isEmpty(content)) {
            //文本为空
            return null;
        }
        // A zero or negative size is rejected here, as no bitmap can be made of it.
        if (widthPix <= 0 || heightPix <= 0) {
            //宽度、高度必须大于0
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Empty optional settings are left out of the hints, so the encoder falls back to its
            // own defaults for them.
            if (!TextUtils.isEmpty(character_set)) {
                //字符转码格式设置
                hints.put(EncodeHintType.CHARACTER_SET, character_set);

            }
            if (!TextUtils.isEmpty(error_correction)) {
                //容错级别设置
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);

            }
            if (!TextUtils.isEmpty(margin)) {
                //空白边距设置
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        // Row-major layout: pixel (x, y) is at y * widthPix + x. For example, x=3,
                        // y=2 on a 100-wide image is index 203.
                        pixels[y * widthPix + x] = color_black;//黑色色块像素设置
                    } else {
                        //空白背景
                        pixels[y * widthPix + x] = color_white;//白色色块像素设置
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // Stride equals widthPix because the array holds exactly widthPix pixels per row with
            // no padding.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // An encoding failure returns null, the same as empty content or a size of zero or less.
        return null;
    }
}

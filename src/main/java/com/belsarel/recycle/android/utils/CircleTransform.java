/*
 * Glide transformation that crops a bitmap to its centred square and paints it as an anti-aliased
 * circle into a square bitmap, taken from the pool when one is available.
 */
package com.belsarel.recycle.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the output size follows the source's shorter side.
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {  
       
        // The side is the shorter dimension and x, y centre it; a 200 by 100 source gives size
        // 100, x 50 and y 0, so the shader is shifted left by 50 and the circle has radius 50 at
        // (50, 50).
        int size = Math.min(source.getWidth(), source.getHeight());  
        int x = (source.getWidth() - size) / 2;  
        int y = (source.getHeight() - size) / 2;  

        // A pooled bitmap is reused when available; a null result falls back to a new ARGB_8888
        // bitmap.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);  
        if (result == null) {  
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);  
        }  
      

         
        Canvas canvas = new Canvas(result);  
        Paint paint = new Paint();  
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);  
        if (x != 0 || y != 0) {  
            Matrix matrix = new Matrix();  
            matrix.setTranslate(-x, -y);  
            shader.setLocalMatrix(matrix);  
        }  
        paint.setShader(shader);  
        paint.setAntiAlias(true);  
      
        float r = size / 2f;  
        canvas.drawCircle(r, r, r, paint);  
      
        return result;  
    }  
   
    public String getId() {  
    	return getClass().getName();  
    }   
	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		
	}
}

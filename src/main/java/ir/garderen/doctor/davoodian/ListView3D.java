/*
 * ListView that draws each child from its drawing-cache bitmap, using a matrix from a Camera
 * rotated a fixed 10 degrees about each axis and placed at the child's position. For each child it
 * also works out an angle from the child's distance to the list's center. calculateLight turns an
 * angle into a LightingColorFilter from ambient, diffuse and specular terms.
 */
package ir.garderen.doctor.davoodian;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListView3D extends ListView {

    private final Camera mCamera = new Camera();
    private final Matrix mMatrix = new Matrix();
    private Paint mPaint;

	/**
	 * Upper clamp for one colour channel, the 0–255 range of Color.rgb.
	 */
	private static final int MAX_INTENSITY = 0xFF;
	private static final int AMBIENT_LIGHT = 55;
	private static final int DIFFUSE_LIGHT = 200;
	
	private static final float SHININESS = 200;
	private static final float SPECULAR_LIGHT = 70;

    public ListView3D(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean drawChild(final Canvas canvas, final View child,
            final long drawingTime) {

        final int top = child.getTop();
        final int left = child.getLeft();
        // The cache is built on the first draw that finds none. Caching then stays enabled on that
        // child for later draws.
        Bitmap bitmap = child.getDrawingCache();
        if (bitmap == null) {
            child.setDrawingCacheEnabled(true);
            child.buildDrawingCache();
            bitmap = child.getDrawingCache();
        }
        final int centerY = child.getHeight() / 2;
        final int centerX = child.getWidth() / 2;
 		
		// The distance is capped at half the list height so the sqrt and acos stay in range.
		// Example: height 400 gives radius 200. A distance of 100 gives acos(0.5) = 60° and degree
		// 30. A distance of 250 is capped to 200, giving theta 0 and degree 90.
		final int radius = this.getHeight() / 2;
        final int absParentCenterY = getTop() + getHeight() / 2;
        final int absChildCenterY = child.getTop() + centerX;

        final int distanceY = absParentCenterY - absChildCenterY;
        final int absDistance = Math.min(radius, Math.abs(distanceY));
 		
		final float hypotenuse = (float) Math
                    .sqrt((radius * radius) - (absDistance * absDistance));
		final double theta = Math.acos((float) absDistance / radius);
		// radians to degrees
		final double degreeTheta = (180 / Math.PI) * theta;
        double degree = 90.0 - degreeTheta;

		mCamera.save();
		mCamera.rotate(10, 10, 10);

		// A negative distance means the child is below the list's center, so the angle is
		// mirrored; for example, 30 becomes 330.
		if (distanceY < 0) {
			degree = 360 - degree;
		}
		mCamera.getMatrix(mMatrix);
		// Restoring right after getMatrix keeps the rotation from piling up across children, since
		// the same Camera serves every draw.
		mCamera.restore();

		// The paint is made once on the first draw and reused for every child.
		if (mPaint == null)
		{
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
		    mPaint.setFilterBitmap(true); // Smooth filter
		}
		
		// The pre- and post-translate pair makes the rotation pivot on the child's center, and the
		// last translate moves the result to the child's place in the list.
		mMatrix.preTranslate(-centerX, -centerY);
		mMatrix.postTranslate(centerX, centerY);
        mMatrix.postTranslate(left, top);
		
        // Draw bitmap with matrix transformations
        canvas.drawBitmap(bitmap, mMatrix, mPaint);

        // false tells the framework this draw issued no invalidate.
        return false;
    }
    
    private LightingColorFilter calculateLight(float rotation) {
		// Example: rotation 0 gives cosine 1, intensity 55 + 200 = 255 and specular mul 70.
		// Rotation 60 gives cosine 0.5 and intensity 155, while 0.5 to the power 200 is nearly 0,
		// so mul is 0.
		double cosine = Math.cos(Math.PI * rotation / 180d);
		
		int diffuse = (int) (DIFFUSE_LIGHT * cosine);
		int intensity = AMBIENT_LIGHT + diffuse;
		// advanced lighting
		final double specular = Math.pow(cosine, SHININESS);

		int mul = (int) (SPECULAR_LIGHT * specular);
		if (intensity > MAX_INTENSITY) {
			intensity = MAX_INTENSITY;
		}
		if (mul > MAX_INTENSITY) {
			mul = MAX_INTENSITY;
		}

		// The filter multiplies each channel by the gray intensity, then adds the gray specular
		// highlight.
		final int mul1 = Color.rgb(intensity, intensity, intensity);
		final int add = Color.rgb(mul, mul, mul);
		return new LightingColorFilter(mul1, add);
	}
}

/*
 * Shows a splash screen for 2.5 seconds, then opens MainPageWrapper and closes itself. The image
 * and the text slide in with the same animation. The text also gets a custom font and a blue
 * shadow whose radius pulses. The pulse comes from a ValueAnimator that uses a custom evaluator
 * over a small radius holder. A CountDownTimer calls closeScreen when it finishes. onDestroy
 * cancels both the animator and the timer, so neither one touches the activity after it is gone.
 */
package ir.garderen.doctor.davoodian;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class Splash extends Activity {
	private TextView txt;
	private ValueAnimator skyAnim;
	private CountDownTimer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features before content is added, so this call has to come
		// before setContentView or it throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		Animation animmoveup = AnimationUtils.loadAnimation(this,
				R.animator.moveup);

		ImageView img = (ImageView) findViewById(R.id.imageView1);
		txt = (TextView) findViewById(R.id.txtsplash);

		img.startAnimation(animmoveup);
		txt.startAnimation(animmoveup);

		txt.setTypeface(MyGlobalProperties.getInstance().GetTraficFont(
				getApplicationContext()));
		txt.setTextSize(22);
		
		// pulsing glow around the splash text
		skyAnim = ValueAnimator.ofObject(
				new shadowRadiousTypeEvaluator(), new shadowRadious(1f),
				new shadowRadious(8f));

		skyAnim.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator pAnimator) {
				// Each frame gets a new shadowRadious built by shadowRadiousTypeEvaluator, never
				// the start or end object itself.
				shadowRadious Radious = (shadowRadious) pAnimator
						.getAnimatedValue();

				// The negative offsets move the shadow up and to the left of the glyphs.
				txt.setShadowLayer(Radious.getRadious(), -2, -2, Color.BLUE);
			}
		});
		// With REVERSE and INFINITE repeat, the glow grows from 1 to 8 over 2 s, shrinks back over
		// 2 s, and stops only when the splash is destroyed.
		skyAnim.setDuration(2000);
		skyAnim.setRepeatCount(ValueAnimator.INFINITE);
		skyAnim.setRepeatMode(ValueAnimator.REVERSE);
		skyAnim.start();

		// Only onFinish matters; the 1000 ms tick interval does nothing because onTick is empty.
		// Leaving the splash before it ends cancels it in onDestroy.
		timer = new CountDownTimer(2500, 1000) {

			public void onTick(long millisUntilFinished) {

			}

			public void onFinish() {
				closeScreen();
			}
		}.start();

	}// end oncreate

	@Override
	protected void onDestroy() {
		// Cancelling the animator stops the update listener from calling setShadowLayer on a
		// destroyed view.
		skyAnim.cancel();
		timer.cancel();
		super.onDestroy();
	}

	private void closeScreen() {
		Intent lIntent = new Intent();
		lIntent.setClass(Splash.this, MainPageWrapper.class);
		startActivity(lIntent);
		// finish removes the splash from the back stack, so Back on the main page does not return
		// here.
		finish();
	}

	private class shadowRadious

	{
		public float getRadious() {
			return Radious;
		}

		private float Radious;

		shadowRadious(float pradious) {
			Radious = pradious;
		}
	}

	private class shadowRadiousTypeEvaluator implements
			TypeEvaluator<shadowRadious> {

		@Override
		public shadowRadious evaluate(float fraction, shadowRadious startValue,
				shadowRadious endValue) {
			// Linear interpolation between the two radii. For example, fraction 0.5 gives 1 + 0.5
			// * (8 - 1) = 4.5.
			float Radious = startValue.getRadious()
					+ (fraction * (endValue.getRadious() - startValue
							.getRadious()));
			return new shadowRadious(Radious);
		}

	}

}// endclass

/*
 * Closing screen that shows two texts in the shared Trafic font and fades its root in over 1000
 * ms. After a 2000 ms countdown it finishes. onDestroy then kills the app's process, so reaching
 * this screen ends the whole application.
 */
package ir.garderen.doctor.davoodian;

import android.animation.TypeEvaluator;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class Endup extends Activity {
	/**
	 * finishFade uses this both as the fade length and as the sleep before finishing, so the
	 * activity closes just as the fade-out ends.
	 */
	private static final int FADEOUT_DELAY_MS = 500;
    private static final int FADEIN_DELAY_MS = 1000;
	private View root;
	private TextView txtAboutus;
	
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.endup);
	    
	    

		TextView txtMain = (TextView) findViewById(R.id.txtsplash);
		TextView EndAppname = (TextView) findViewById(R.id.txtviewendupappname);
		
		txtMain.setTypeface(MyGlobalProperties.getInstance().GetTraficFont(getApplicationContext()));
	    EndAppname.setTypeface(MyGlobalProperties.getInstance().GetTraficFont(getApplicationContext()));
	    
	    EndAppname.setTextSize(20);
	    txtMain.setTextSize(16);
	    Log.e("Peyman3","Endup 6 ");
	    
	    //------------------------------------
	    root = findViewById(R.id.enduproot);
	  
	    // The fade starts at alpha 0, so the root is invisible at first and becomes fully shown
	    // after one second.
	    runFadeAnimationOn(this, root, true, FADEIN_DELAY_MS);
	    //------------------------------------
	    
	    Log.e("Peyman3","Endup 7 ");
	    // The timer runs 2000 ms with 1000 ms ticks. onTick does nothing, so only onFinish
	    // matters.
	    CountDownTimer timer = new CountDownTimer(2000, 1000) {
	        public void onTick(long millisUntilFinished) {
	        }

	        public void onFinish() {
	        	closeScreen();
	        }
	     }.start();

	    Log.e("Peyman3","Endup 8 ");
	 }
	 
	 private void closeScreen()
	 {    	    	 
		 finish();
	 }
		
	 @Override
	 public void onDestroy()
	 {
		 super.onDestroy();
		 // This runs after super.onDestroy, so the activity's own teardown completes before the
		 // process, with every other activity in it, is killed.
		 android.os.Process.killProcess(android.os.Process.myPid());
		 System.exit(0);
	 }
	 

	    /**
	     * in=true fades alpha 0 to 1 and false fades 1 to 0, over delay ms. setFillAfter keeps the
	     * end alpha, so a fade-out leaves the view hidden instead of snapping back.
	     */
	    private void runFadeAnimationOn(Activity ctx, View target, boolean in, int delay) {
	        final int startA;
	        final int finishA;
	    	
	        if (in) {
	            startA = 0;
	            finishA = 1;
	        } else {
	            startA = 1;
	            finishA = 0;
	        }
	       
	        final AlphaAnimation fade = new AlphaAnimation(startA, finishA);
	        fade.setDuration(delay);
	        fade.setFillAfter(true);
	        target.startAnimation(fade);
	    }
	    
	    private class shadowRadious{
	   	    private float radious;

	   	    public float getRadious() { 
	   	        return radious; 
	   	    }

	   	    shadowRadious(float radious) { 
	   	        this.radious = radious; 
	   	    }

	   	} 
	    
	   	private class shadowRadiousTypeEvaluator implements TypeEvaluator<shadowRadious> {
	   	    public shadowRadious evaluate(float fraction, shadowRadious startValue, shadowRadious endValue) {
	       	    // Linear interpolation. Example: start 2, end 10 and fraction 0.25 give 2 + 8 ×
	       	    // 0.25 = 4.
	       	    float Radious = startValue.getRadious() + (endValue.getRadious() - startValue.getRadious()) * fraction;
	   	        return   new shadowRadious(Radious);
	   	    }
	   }  

	    public void finishFade() {  
	        runFadeAnimationOn(this, root, false, FADEOUT_DELAY_MS);
	        // The sleep runs on a separate thread, so the UI thread keeps drawing the fade.
	        // Endup.super.finish calls Activity.finish directly.
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	                try {
						Thread.sleep(FADEOUT_DELAY_MS);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
	                Endup.super.finish();
	            }
	        }).start();
	    }
}

/*
 * Lets native game code drive AdMob ads and open web links through static entry points on this
 * Cocos2d-x activity, which reach the instance through a static reference set in onCreate. An
 * interstitial is built at startup and rebuilt after every close, so a loaded one is usually ready
 * to show. A banner exists only if remakeAdView has run, and both show and close prefer it over
 * the interstitial. Ad unit setup, showing and hiding are posted to the UI thread.
 */
package com.obderia.ox;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Null until remakeAdView runs; every lifecycle method and entry point checks for null before
	 * using it.
	 */
	public  AdView _adView;
    /**
     * Replaced on every remake; the posted runnable compares against this field so that only the
     * newest ad is set up and loaded.
     */
    public  InterstitialAd _interstitial;
    
    /**
     * Overwritten by fromGameToNativeStartRequestAdmob; when null, remakeInterstitial builds the
     * ad but attaches no listener and loads nothing.
     */
    public  String _adID = "ca-app-pub-0000000000000000/0000000000";
    
	@SuppressWarnings("deprecation")
	private Point getDisplaySize(final Display display) {
		// Display.getSize 는 API 13 부터 있음
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Branching on the SDK level keeps the API 13 call off older devices.
			return getDisplaySizeGE13(display);
		} else {
			return getDisplaySizeLT13(display);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private Point getDisplaySizeGE13(final Display display) {
		Point size = new Point(0, 0);
		// getSize fills the passed point in place rather than returning a new one.
		display.getSize(size);
		return size;
	}

	// 실패하면 예외 종류에 따라 음수 좌표를 돌려줌
	private Point getDisplaySizeLT13(final Display display) {
		try {
			Method mGetWidth = Display.class.getMethod("getWidth");
			Method mGetHeight = Display.class.getMethod("getHeight");
			return new Point(((Integer) mGetWidth.invoke(display)).intValue(),
					((Integer) mGetHeight.invoke(display)).intValue());
		} catch (NoSuchMethodException e) {
			// For example, a caller sees (-4, -4) when getWidth or getHeight itself threw.
			return new Point(-1, -1);
		} catch (IllegalArgumentException e) {
			return new Point(-2, -2);
		} catch (IllegalAccessException e) {
			return new Point(-3, -3);
		} catch (InvocationTargetException e) {
			return new Point(-4, -4);
		}
    }
	

	/**
	 * Assigned in onCreate, so none of the static entry points or makeAdRequest may run before
	 * onCreate.
	 */
	private static AppActivity _appActivity;
	
	public static native void nativeSomeCallback();
	
	
	
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 	
		 super.onCreate(savedInstanceState);
		 // Must be set before remakeInterstitial, which posts through _appActivity and reaches
		 // makeAdRequest.
		 _appActivity = this;
		 
		 // AdMob AdView
	     
		 
		 final Boolean showAdView = false;
	     // Since showAdView is false, _adView stays null here, and the show and close entry points
	     // fall through to the interstitial branch.
	     if (showAdView)
	     {
	         remakeAdView();
	     }
	     
	     // AdMob Interstitial
	     final Boolean showInterstitial = true;
	     if (showInterstitial)
	     {
	         remakeInterstitial();	
	     }
	     
	 }
	  
	 protected void remakeAdView() {
		 	
	        // 화면 꺼짐 방지
	        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	     
	    	// The pre-13 error values pass straight into the width, and -1 and -2 equal
	    	// MATCH_PARENT and WRAP_CONTENT in LayoutParams.
	    	Point size = getDisplaySize(this.getWindowManager().getDefaultDisplay());
	    	final int width = size.x;
	    	
	    	final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	    	
	    	this._adView = new AdView(this);
	    	this._adView.setAdSize(AdSize.BANNER);
	    	this._adView.setBackgroundColor(Color.BLACK);
	    	this._adView.setBackgroundColor(Color.TRANSPARENT);
	        // Added on top of the existing content view. No ad unit id is set here; that happens
	        // in fromGameToNativeStartRequestAdmob.
	        this.addContentView(this._adView, params);
	 }
	 
	  protected void remakeInterstitial() {
	        // 전면광고
	        if (this._interstitial != null)
	        {
	            // Detaching the old listener stops the discarded ad's close event from starting
	            // another remake.
	            this._interstitial.setAdListener(null);
	        }
	        
	        final InterstitialAd interstitial = new InterstitialAd(this);
	        // Stored before the post so that the runnable's identity check can tell whether a
	        // newer remake has happened.
	        this._interstitial = interstitial;

	        if (this._adID != null)
	        {
	            this._interstitial.setAdListener(new AdListener()
	            {
	                @Override
	                public void onAdClosed()
	                {
	                	// 닫히면 이전 전면광고를 버리고 다음 전면광고를 새로 만들어 미리 loadAd
	                	AppActivity.this.remakeInterstitial();
	                }
	            });
	            // Ad unit setup and loading are posted to the UI thread because this method is
	            // also reached from the static entry points called by game code. A later remake may
	            // replace the ad before this runs; only the newest ad is set up and loaded.
	            _appActivity.runOnUiThread(new Runnable()
	            {
	                @Override
	                public void run()
	                {
	                    if (interstitial == AppActivity.this._interstitial)
	                    {
	                        AppActivity.this._interstitial.setAdUnitId(AppActivity.this._adID);
	                        AppActivity.this.interstitialStartLoadAd();
	                    }
	                }
	            });
	        }
	 }

	 protected void interstitialStartLoadAd() {
	    	// Relies on the ad unit id already being set; it is only reached from the runnable
	    	// right after setAdUnitId.
	    	this._interstitial.loadAd(makeAdRequest());
	 }
	 
	 public static AdRequest makeAdRequest() {
		    // Adds this device's ANDROID_ID and the emulator as test devices on every request.
		    final String hashDeviceID = Settings.Secure.getString(_appActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		    return new AdRequest.Builder()
		        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .addTestDevice(hashDeviceID)
		        .build();
	 }

	@Override
	protected void onResume() {
		super.onResume();
		
	    // The banner is resumed after super, paused before super in onPause and destroyed before
	    // super in onDestroy.
	    if (this._adView != null) {
	    	this._adView.resume();
	    }
	}

	@Override
	protected void onPause() {
		if (this._adView != null) {
	    	this._adView.pause();
	    }
	
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (this._adView != null)
	    {
	        this._adView.destroy();
	    }
	    
		super.onDestroy();
	}
	 
	 // ---- Java Native Interface Entry ----
	 
	 public static void fromGameToNativeStartRequestAdmob(final String adID)
	    {
	        // The id is stored first so that remakeInterstitial's runnable reads the new value.
	        _appActivity._adID = adID;
	        
	        if (_appActivity._adView != null)
	        {
	    	   _appActivity._adView.setAdUnitId(adID);
	           // The banner is loaded right away, not posted to the UI thread.
	           _appActivity._adView.loadAd(makeAdRequest());
	        }
	        if (_appActivity._interstitial != null)
	        {
	    	   // A fresh interstitial is built, and the new id is set on it and loaded.
	    	   _appActivity.remakeInterstitial();
	        }
	}
	 
	 public static void fromGameToNativeShowAdmob()
	    {
	        _appActivity.runOnUiThread(new Runnable()
	        {
	            @Override
	            public void run()
	            {
	                // The banner takes priority. The interstitial is shown only when there is no
	                // banner and loading has finished, so an early call does nothing.
	                if (_appActivity._adView != null)
	                {
	                    if (!_appActivity._adView.isEnabled())
	                    {
	                        _appActivity._adView.setEnabled(true);
	                    }
	                    
	                    // Only INVISIBLE is switched back to VISIBLE; a banner that is GONE stays
	                    // hidden.
	                    if (_appActivity._adView.getVisibility() == View.INVISIBLE)
	                    {
	                        _appActivity._adView.setVisibility(View.VISIBLE);
	                    }
	                }
	                else if (_appActivity._interstitial != null && _appActivity._interstitial.isLoaded())
	                {
	                	_appActivity._interstitial.show();
	                }
	            }
	        });
	}
	 
	 public static void fromGameToNativeCloseAdmob()
	    {
	        _appActivity.runOnUiThread(new Runnable()
	        {
	            @Override
	            public void run()
	            {
	                if (_appActivity._adView != null)
	                {
	                    if (_appActivity._adView.isEnabled())
	                    {
	                        _appActivity._adView.setEnabled(false);
	                    }
	                    
	                    // INVISIBLE keeps the banner's layout space, and it matches what the show
	                    // path restores.
	                    if (_appActivity._adView.getVisibility() != View.INVISIBLE)
	                    {
	                        _appActivity._adView.setVisibility(View.INVISIBLE);
	                    }
	                }
	                else if (_appActivity._interstitial != null)
	                {
	                    // 전면광고는 여기서 닫지 않음
	                }
	            }
	        });
	}

	public static void fromGameToNativeShowWebviewWithURL(final String url) {
		
		_appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
			  // No target component is set, so whatever app handles ACTION_VIEW for the URI opens
			  // it.
			  final Intent i = new Intent(Intent.ACTION_VIEW);
			  i.setData(Uri.parse(url));
			  _appActivity.startActivity(i);  
			}
		});
		
		
	}
}

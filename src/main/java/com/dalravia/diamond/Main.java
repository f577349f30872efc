/*
 * Runs a full-screen preview of the wallpaper renderer, turning pinch and drag gestures into
 * static fields on WallpaperRenderer, and chooses a prompt or ad each time it resumes. onResume
 * reads the persisted "rateIt" and "autoPublishCounter" counts and picks one of four things: the
 * transparency dialog on first access, the rate dialog, the more-apps dialog, or an interstitial.
 * Every *AfterDelay helper sleeps on a new background thread and then posts its UI work to
 * mLayout. These helpers share delayMillis, skipRetry and transparencyFollowUp, which are read
 * only when the thread or a button runs, so a later call can change what an earlier one sees. The
 * zoom is read from Settings on create and resume, and written back to preferences on pause and
 * destroy.
 */
package com.dalravia.diamond;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

import rajawali.RajawaliActivity;

public class Main extends RajawaliActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Current zoom, clamped by ScaleListener to WallpaperState.minScale..maxScale and copied into
	 * the static WallpaperRenderer.scale that the renderer reads.
	 */
	private float scale;
	private WallpaperRenderer renderer;
    public boolean enabled = false;
    private ScaleGestureDetector scaleDetector;
    /**
     * Touch-down position; each ACTION_MOVE delta is measured from here, not from the previous
     * move event.
     */
    private float startX;
    private float startY;
    /**
     * Static handle set in onCreate; posted Runnables and ad callbacks use it as the Activity for
     * dialogs, ads and finish().
     */
    private static Main instance = null;
    /**
     * Set by the first back press, which tries an interstitial; the second back press then
     * finishes directly.
     */
    boolean backPressed = false;
    /**
     * Set on back, pause and destroy, and cleared on resume; a StartApp ad that arrives while it
     * is true is not shown.
     */
    boolean finishing = false;
    /**
     * When true, a not-ready MobileCore interstitial does not fall back to StartApp. The StartApp
     * failure path passes true, so the two networks retry each other at most once.
     */
    boolean skipRetry = false;
    boolean transparencyFollowUp = false;
    /**
     * Shared by every *AfterDelay helper; each call overwrites it before starting its thread.
     */
    int delayMillis = 3000;
    StartAppAd interstitialAd;
    boolean adsDisabled = false;
    /**
     * Refreshed as a side effect of every isAdAllowedToday call and read by onResume's more-apps
     * condition.
     */
    int dayOfYear, year;
    String packageName;
    /**
     * In-memory copy of "rateIt". Negative values written by rating (-20 or -100) climb by one per
     * pass that shows no dialog and stop at -5, so -20 takes 15 passes to settle and never reaches
     * the triggers 0 or 3.
     */
    int rateCount;
    /**
     * In-memory copy of "autoPublishCounter". It has no floor, so the -10 stored by the more-apps
     * yes button climbs back to 0 after ten increments, and the dialog becomes eligible again.
     */
    int autoPublishCounter;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set first, because every posted Runnable and ad callback later goes through
            // instance.
            instance = this;
            packageName = getPackageName();
            try {
            	// These fallback values only matter until isAdAllowedToday next runs, since that
            	// call reads the calendar again.
            	final Calendar calendar = new GregorianCalendar();
            	dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    			year = calendar.get(Calendar.YEAR);
            } catch (Exception e) {
            	dayOfYear = 365;
            	year = 2222;
            }
            
            Context ctx = getApplicationContext();
            scale = Settings.getScale(ctx);
            scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
            renderer = new WallpaperRenderer(this, false);
            // Touches on the GL surface go to onTouch, which drives both the pinch detector and
            // the drag deltas.
            mSurfaceView.setOnTouchListener(this);
        	mSurfaceView.setOnClickListener(this);
            renderer.setSurfaceView(mSurfaceView);
            super.setRenderer(renderer);
            // Any failure while initialising the ad SDKs is swallowed, so the preview still runs
            // without ads.
            try {
            	MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.STICKEEZ);
            	StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);
	        } catch (Exception e) {
	        	
	        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	public void onBackPressed() {
		     handleBack();
	}
	
	/**
	 * The first press calls finishAfterInterstitial. That call finishes at once when no
	 * interstitial is ready, or finishes from the ad callback once one is shown. It does nothing
	 * when isAdAllowedToday is false, and in that case only the second press closes the activity.
	 */
	public void handleBack() {
		try {
			if(backPressed) {
				finishing = true;
				finish();
	    	} else {
	    		finishing = true;
	    		backPressed = true;
	    		finishAfterInterstitial(false);
	    	} 
			
		} catch (Exception e1) {
			finish();
		}
	}
	
    protected void onPause() {
        super.onPause();
        Context ctx = getApplicationContext();
        SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor_settings = sp_settings.edit();
        // Persists the zoom so Settings.getScale returns it on the next resume or create.
        editor_settings.putFloat("scale", scale);
        editor_settings.commit();
        // Stops a StartApp ad that is still loading from showing itself after the activity leaves
        // the screen.
        finishing = true;
        if(interstitialAd != null) {
			interstitialAd.onPause();
			}
		System.gc();
    }
    
	protected void onResume() {
        super.onResume();
        Context ctx = getApplicationContext();
        scale = Settings.getScale(ctx);
        finishing = false;
        // Reads the first-access flag and both counters on every resume, so changes that dialog
        // buttons made to preferences take effect here.
        final boolean firstAccess = Settings.isFirstAccess(instance);
        rateCount = Settings.getRateIt(getApplicationContext());
        autoPublishCounter = Settings.getAutoPublishCounter(getApplicationContext());
        int minute = new GregorianCalendar().get(Calendar.MINUTE); 
        if(firstAccess) {
        	SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    		SharedPreferences.Editor editor_settings = sp_settings.edit();
    		editor_settings.putBoolean("firstAccess", false);
    		editor_settings.commit();
    		// First run: the flag is cleared before the dialog is scheduled, and the dialog's OK
    		// button is set to follow up with an interstitial.
    		showTransparencyDialogAfterDelay(true, 4000);
        } else if (WallpaperState.lastAdMinute == -1 || 
        		(minute-WallpaperState.lastAdMinute > 2) || 
        		(minute-WallpaperState.lastAdMinute < 0)) {
        	// The ad pass runs when no minute has been recorded (-1), when more than two minutes
        	// have passed, or when the hour has wrapped. For example, last 58 and now 1 gives -57,
        	// which is below 0, so it runs; last 10 and now 12 gives 2, which is not above 2, so
        	// it is skipped.
        	WallpaperState.lastAdMinute = minute;
        	
    		// Because && binds tighter than ||, a count of 3 shows the rate dialog even when
    		// isAdAllowedToday is false; a count of 0 needs ads to be allowed.
    		if(isAdAllowedToday() && rateCount == 0 || 
    				rateCount == 3) {
    			showRateDialogAfterDelay(3000);
        	} else if (isAdAllowedToday() && year >= 2015 && 
        			dayOfYear > 242 && (autoPublishCounter == 0 || autoPublishCounter == 5 || 
        			autoPublishCounter == 7))  {
        		// The isAdAllowedToday call on the left of the condition refreshes year and
        		// dayOfYear just before they are compared.
        		showMoreAppsDialogAfterDelay(1000);
    		} else {
        		// Every ad pass that shows no dialog also advances both counts, which is how they
        		// reach 3 for the second rate prompt and 5 and 7 for the more-apps prompt. A rate
        		// count of -5 is left unchanged.
        		if(rateCount != -5) {
        			rateCount++;
        			final SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        			final SharedPreferences.Editor editor_settings = sp_settings.edit();
        			editor_settings.putInt("rateIt", rateCount);
        			editor_settings.commit();
        		}
        		autoPublishCounter++;
        		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("autoPublishCounter", autoPublishCounter).commit();
    			showInterstitialOrAd();
        	}
        } 
        // The stickee is scheduled on every resume where ads are allowed, independent of the ad
        // pass above.
        if(isAdAllowedToday()) {
        	showStickeeAfterDelay(4000);
        }
        
       try{
        	// getActionBar() can return null when the window has no action bar; the resulting
        	// exception is ignored.
        	getActionBar().show();
        } catch (Exception e) {}
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	Context ctx = getApplicationContext();
        SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor_settings = sp_settings.edit();
        editor_settings.putFloat("scale", scale);
        editor_settings.commit();
    	// Resetting lastAdMinute to -1 makes the next resume run the ad pass straight away,
    	// whatever the minute.
    	WallpaperState.lastAdMinute = -1;
    	WallpaperState.lastStateMarker = -1;
    	finishing = true;
    	if(interstitialAd != null) {
    		interstitialAd.onPause();
    		}
    	finish();
    }
    
    @SuppressLint("NewApi")
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	//Menu ids
    	int desktopourapps = -100;
		// Finds the id by name through reflection. If R.id has no field called desktopourapps, the
		// -100 sentinel is kept, which no generated id equals.
		Field[] fields = R.id.class.getDeclaredFields();
		for (Field field : fields) {
		   if ("desktopourapps".equals(field.getName())) {
		       try {
		    	   desktopourapps = (Integer)field.get(null);
		       } catch (IllegalArgumentException e) {
		            e.printStackTrace();
		        } catch (IllegalAccessException e) {
		            e.printStackTrace();
		        }
		    }
		}
    	
    	
    	boolean actionDone = false;
    	int actionId = item.getItemId();
    	if (actionId == R.id.desktopsettings) {
          startActivity(new Intent(this, Settings.class));
          actionDone = true;
        }else  if (actionId == R.id.desktopwallpaperconfig) {
        	try {
	    			// From Jelly Bean on, this opens the system preview with TouchEventService
	    			// preselected. If that intent fails, the generic live wallpaper chooser is
	    			// used instead.
	    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    				try {
	        				final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	        				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(this,TouchEventService.class));
	        				startActivity(intent);
	    				} catch (Exception e) {
	    					startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
	    				}
	    			} else {
	    				try {
	    					startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
	        			} catch (Exception e) {}
	    			}
	    		
        	} catch (Exception e) {}
        	actionDone = true;
        // Transparency notice
        } else if (actionId == R.id.transparency_to_users_tittle_menu_id) {
        	// No interstitial follows this dialog when it is opened from the menu, and it appears
        	// after 1 ms.
        	showTransparencyDialogAfterDelay(false, 1);
        	actionDone = true;
        } else if (actionId == R.id.action_rate) {
  			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
  			SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  			SharedPreferences.Editor editor_settings = sp_settings.edit();
  			// -100 marks the app as rated. This branch leaves actionDone false, so the method
  			// returns false for this item.
  			editor_settings.putInt("rateIt", -100);
  			editor_settings.commit();
        } else if (actionId == desktopourapps) {
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
        	return true;
        }
    	return actionDone;
    }
    
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
				if(!TouchEventService.touchLocked) {
				// Cubing the factor amplifies a pinch: a frame factor of 1.1 multiplies the scale
				// by 1.331. Gestures are ignored entirely while TouchEventService.touchLocked is
				// set.
				scale *= detector.getScaleFactor() * detector.getScaleFactor() * detector.getScaleFactor();             
				if (scale >= WallpaperState.maxScale) {
					scale = WallpaperState.maxScale;
				}
				if (scale <= WallpaperState.minScale) {
					scale = WallpaperState.minScale;
				}
				WallpaperRenderer.scale = scale;
				}
			return true;
		}
	} //End ScaleListener
    
    private void showInterstitialOrAd() {
    	try {
    		// Alternates networks by the parity of the minute recorded in onResume: minute 14 goes
    		// to MobileCore and minute 15 goes to StartApp. Any exception falls back to
    		// MobileCore.
    		if(WallpaperState.lastAdMinute%2 == 0) {
    		showInterstitialAfterDelay(false, 1000);
    	} else {
    		loadStartAppAdAfterDelay(1000);
    	}
    	} catch (Exception e) {
    		showInterstitialAfterDelay(false, 1000);
    	}
    }
    
    public void showStickeeAfterDelay(int millis) {
		if(isAdAllowedToday()) {
			delayMillis = millis;
			final Runnable task = new Runnable(){
				public void run() {
					try {
					// The wait happens off the main thread, and the SDK call is posted back to
					// mLayout because it touches views.
					Thread.sleep(delayMillis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
					mLayout.post(new Runnable(){
						public void run() {
							MobileCore.showStickee(instance);
						}
						});
				}
				};
				new Thread(task).start();
			}
			}
    
    private void showInterstitialAfterDelay(boolean skip, int millis) {
    	if(isAdAllowedToday()) {
    		delayMillis = millis;
    		skipRetry = skip;
    		final Runnable task = new Runnable(){
    			public void run() {
    				try {
	    				Thread.sleep(delayMillis);
	    			} catch (InterruptedException e) {
	    				e.printStackTrace();
	    			}
    				mLayout.post(new Runnable(){
    					public void run() {
    						try {
    						final CallbackResponse callback = new CallbackResponse() {
    							public void onConfirmation(TYPE type) {
    			                }
    			            };
    			            // If no MobileCore interstitial is ready and skipRetry is false, the
    			            // StartApp loader runs after 1 ms; the empty callback ignores the
    			            // result.
    			            if (MobileCore.isInterstitialReady()) {
    			            	MobileCore.showInterstitial(instance, callback);
    			            } else if (!skipRetry) {
    			                	loadStartAppAdAfterDelay(1);	
    			            		}
    			            } catch (Exception e) {}
    					}
    				});
    			}
    			};
        	new Thread(task).start();
         	}
    	}
    
    public void loadStartAppAdAfterDelay(int millis) {
    	if(isAdAllowedToday()) {
    		delayMillis = millis;
    		final Runnable task = new Runnable(){
    			public void run() {
    				try {
    				Thread.sleep(delayMillis);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    				mLayout.post(new Runnable(){
    					public void run() {
    						try {
    				        // A new StartAppAd is created per load and kept in the field so
    				        // onPause and onDestroy can pause the latest one.
    				        interstitialAd = new StartAppAd(instance);
    				        	interstitialAd.loadAd(new AdEventListener() {
    				        	public void onReceiveAd(Ad ad) {
    				        		if(!finishing) {
    				        			interstitialAd.showAd();
    				        		}
    				        	}
    				        	public void onFailedToReceiveAd(Ad ad) {
    				        		if(isAdAllowedToday()) {
    				        			// On failure, control returns to MobileCore with
    				        			// skip=true, so an unready MobileCore ends the chain here.
    				        			showInterstitialAfterDelay(true, 1000);
    				        		} 
    				           }
    				        	});
	    				} catch (Exception e) {
	    					Log.v("StartApp_PREFERENCES", "INTERSTITIAL");
	    				}
    					}
    				});
    			}
    			};
    	new Thread(task).start();
    	}
    }
    
    private void finishAfterInterstitial(boolean showAuto) {
    	if (isAdAllowedToday()) {
    		try {
				final CallbackResponse callback = new CallbackResponse() {
				public void onConfirmation(TYPE type) {
				    // Finishing from the confirmation callback lets the interstitial appear before
				    // the activity closes.
				    instance.finish();
				 }
				};
				if (MobileCore.isInterstitialReady()) {
				    MobileCore.showInterstitial(instance, callback);
				} else {
				   finish();
				}
			} catch (Exception e) {
    			finish();
    		}
    	}
    }
    
    public void showRateDialogAfterDelay(int millis) {
   		delayMillis = millis;
   		final Runnable task = new Runnable(){
   			public void run() {
   				try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
   				mLayout.post(new Runnable(){
   					public void run() {
   		   				// Nothing is shown once the preview is closing, as its window is gone.
   		   				if(instance.isFinishing()) return;
   		   				// The count is bumped when the dialog appears so that the trigger value is
   		   				// passed. For example, 0 is shown and becomes 1; passes with no dialog
   		   				// then move it 1→2→3, and 3 shows the dialog again and becomes 4, after
   		   				// which no trigger matches.
   		   				rateCount++;
   		   				final SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   		                final SharedPreferences.Editor editor_settings = sp_settings.edit();
   		                editor_settings.putInt("rateIt", rateCount);
   		                editor_settings.commit();
   		   				new AlertDialog.Builder(instance)
   		   			    .setTitle(instance.getString(R.string.rate_it_tittle))
   		   			    .setMessage(instance.getString(R.string.rate_it_message))
   		   			    .setPositiveButton(instance.getString(R.string.rate_it), new DialogInterface.OnClickListener() {
   		   			        public void onClick(DialogInterface dialog, int which) {
   		   			        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
   		   			        	startActivity(intent);
   		   			        	final SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   		   			        	final SharedPreferences.Editor editor_settings = sp_settings.edit();
   		   			        	// -20 is written only to preferences; the rateCount field keeps
   		   			        	// its value until the next onResume reads it.
   		   			        	editor_settings.putInt("rateIt", -20);
   		   			        	editor_settings.commit();
   		   			        }
   		   			    })
   		   			    .setNegativeButton(instance.getString(R.string.another_day), new DialogInterface.OnClickListener() {
   		   			        public void onClick(DialogInterface dialog, int which) {
   		   			        	// Declining the rating leads straight to an interstitial, provided
   		   			        	// ads are allowed.
   		   			        	showInterstitialAfterDelay(false, 1000);
   		   			        }
   		   			    })
   		   			    .show();
			   				}
			   			});
			}
			};
		new Thread(task).start();
		}
    
    public void showTransparencyDialogAfterDelay(boolean showAdvert, int millis) {
   		delayMillis = millis;
   		transparencyFollowUp = showAdvert;
   		final Runnable task = new Runnable(){
   			public void run() {
   				try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
   				mLayout.post(new Runnable(){
   					public void run() {
   		   				if(instance.isFinishing()) return;
   		   				// The fuller dialog, with a rate button, appears only when ads are allowed
   		   				// and the user has not rated, since rating stores a negative count.
   		   				// Otherwise a plain notice is shown with OK alone.
   		   				if(isAdAllowedToday() && rateCount >= 0) {
   		   				new AlertDialog.Builder(instance)
   			   			    .setTitle(instance.getString(R.string.transparency_to_users_tittle))
   			   			    .setMessage(instance.getString(R.string.transparency_to_users_text_1) + "\n\n"+ 
   			   			    		instance.getString(R.string.transparency_to_users_text_2) + "\n\n"+ 
   			   			    		instance.getString(R.string.rate_it_message))
   			   			    .setPositiveButton(instance.getString(R.string.transparency_to_users_ok), new DialogInterface.OnClickListener() {
   			   			        public void onClick(DialogInterface dialog, int which) {
   			   			        	// transparencyFollowUp is read at click time, so a later call
   			   			        	// to this method can change it before the user taps.
   			   			        	if(transparencyFollowUp)showInterstitialAfterDelay(false, 1);
   			   			        }
   			   			    })
   			   			    .setNegativeButton(instance.getString(R.string.rate_it), new DialogInterface.OnClickListener() {
   			   			        public void onClick(DialogInterface dialog, int which) {
   			   			        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
   			   			        	startActivity(intent);
   			   			        	final SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   			   			        	final SharedPreferences.Editor editor_settings = sp_settings.edit();
   			   			        	editor_settings.putInt("rateIt", -20);
   			   			        	editor_settings.commit();
   			   			        }
   			   			    })
   			   			    .show();
			   				} else {
			   					new AlertDialog.Builder(instance)
				   			    .setTitle(instance.getString(R.string.transparency_to_users_tittle))
				   			    .setMessage(instance.getString(R.string.transparency_to_users_text_1) + "\n\n"+ 
				   			    		instance.getString(R.string.transparency_to_users_text_2))
				   			    .setPositiveButton(instance.getString(R.string.transparency_to_users_ok), new DialogInterface.OnClickListener() {
				   			        public void onClick(DialogInterface dialog, int which) {
				   			        	if(transparencyFollowUp)showInterstitialAfterDelay(false, 1);
				   			        }
				   			    })
				   			    .show();
			   				}
			   			}
			   		});
			}
			};
		new Thread(task).start();
		}  
    
    public void showMoreAppsDialogAfterDelay(int millis) {
   		delayMillis = millis;
   		final Runnable task = new Runnable(){
   			public void run() {
   				try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
   				mLayout.post(new Runnable(){
   					public void run() {
   		   				if(instance.isFinishing()) return;
   		   				// Incremented on show and on passes that show no dialog. The dialog fires
   		   				// at counts 0, 5 and 7, and only from 2015 after day 242. Choosing yes
   		   				// stores -10.
   		   				autoPublishCounter++;
   		   				final SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   		                final SharedPreferences.Editor editor_settings = sp_settings.edit();
   		                editor_settings.putInt("autoPublishCounter", autoPublishCounter);
   		                editor_settings.commit();
   		   				new AlertDialog.Builder(instance)
   		   			    .setTitle(instance.getString(R.string.more_apps))
   		   			    .setMessage(instance.getString(R.string.moreappstext))
   		   			    .setPositiveButton(instance.getString(R.string.moreappsyesplease), new DialogInterface.OnClickListener() {
   		   			        public void onClick(DialogInterface dialog, int which) {
   		   			        	final SharedPreferences sp_settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   		   			        	final SharedPreferences.Editor editor_settings = sp_settings.edit();
   		   			        	// Only preferences change here; the autoPublishCounter field keeps
   		   			        	// its old value until the next onResume reloads it.
   		   			        	editor_settings.putInt("autoPublishCounter", -10);
   		   			        	editor_settings.commit();
   		   			        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
   		   			        	startActivity(intent);
   		   			        }
   		   			    })
   		   			    .setNegativeButton(instance.getString(R.string.moreappsnothanks), new DialogInterface.OnClickListener() {
   		   			        public void onClick(DialogInterface dialog, int which) {
   		   			        	if(isAdAllowedToday())showInterstitialAfterDelay(false, 1);
   		   			        }
   		   			    })
   		   			    .show();
			   				}
			   			});
			}
			};
		new Thread(task).start();
		}
    

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
        float curX = event.getX();
        float curY = event.getY();
        // Every event goes to the pinch detector, even while touch is locked, because
        // ScaleListener checks the lock itself.
        scaleDetector.onTouchEvent(event);
        if(!TouchEventService.touchLocked) {
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        	startX = curX;
        	startY = curY;
        	// A touch-down marks the touch as released, so the renderer sees movement only while
        	// ACTION_MOVE events arrive.
        	WallpaperRenderer.touchReleased = true;
            break;
        case MotionEvent.ACTION_MOVE:
        	// Deltas are totals from the touch-down point: a move from x=100 to x=160 gives
        	// dragDeltaX=60, however many move events came in between.
        	WallpaperRenderer.dragDeltaX = curX - startX;
			WallpaperRenderer.dragDeltaY = curY - startY;
        	WallpaperRenderer.touchReleased = false;
        	break;
        case MotionEvent.ACTION_UP:
        	WallpaperRenderer.touchReleased = true;
        	break;
        default:
        	WallpaperRenderer.touchReleased = true;
        }
        }
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

	@Override
	public void onClick(View v) {	
	}
	
	/**
	 * Reads the calendar on every call and stores year and dayOfYear as a side effect. It returns
	 * false only for days below the threshold within the single hard-coded year, and true for
	 * every other year.
	 */
	public boolean isAdAllowedToday() {
		boolean adAllowedToday = true;
		final Calendar calendar = new GregorianCalendar();
		dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		year = calendar.get(Calendar.YEAR);
		if (year == 2015 && dayOfYear < 217) {
    		adAllowedToday = false;
    	}
		return adAllowedToday;
	}
     
}

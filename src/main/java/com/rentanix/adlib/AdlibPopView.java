/*
 * Builds a popup ad layer anchored to one screen edge and drives its life cycle. The constructor
 * measures the screen, fits the requested size inside it, stacks a frame, a colored background and
 * a WebView (plus a close button unless sublay is "N"), and starts loading the source while the
 * frame stays invisible. show() animates the frame in and then calls manager.onPopShown. hide()
 * calls onPopHiding, fades or slides the frame out, releases every view and calls onPopHidden.
 * release() runs again on detach, and the page can close the popup through a JavaScript bridge
 * named "gotoAds".
 */
package com.rentanix.adlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class AdlibPopView extends RelativeLayout {

	RelativeLayout container;
	FrameLayout frame;
	LinearLayout backgroundLayout;
	LinearLayout closeButtonLayout;
	ImageView closeButton;

	/**
	 * The only field that points at the web view; hide() and release() treat a null or cleared
	 * reference as already released.
	 */
	WeakReference<NonLeakingWebView> webViewRef = null;
	
	/**
	 * Largest ad size in dp: screen size in dp minus the margins reserved in the constructor.
	 */
	int maxWidth;
	int maxHeight;
	/**
	 * Ad size in dp after clamping; the frame, background and web view sizes are all derived from
	 * it.
	 */
	int width;
	int height;
	/**
	 * Edge code: 1 aligns top, 4 left, 3 right, any other value bottom.
	 */
	int position;
	int edgeOffset;
	
	/**
	 * A value of 11 selects a fade; any other value selects a slide from or to the anchored edge.
	 */
	int showAnimationType;
	int hideAnimationType;
	
	AdlibManager manager;

	/**
	 * Set true only when the show animation ends, and false as soon as hide() starts.
	 */
	boolean shown;


	public AdlibPopView(Context context) {
		super(context);
	}

	/**
	 * context must be an Activity, because it is cast to reach the window manager and content
	 * view, and sublay must be non-null. Sizes are in dp; edgeOffset is the gap kept from the
	 * anchored edge.
	 */
	public AdlibPopView(Context context, int width, int height, String source, int position, int edgeOffset, int bgColor, int marginColor, int btn, int showAnimationType, int hideAnimationType, String sublay, AdlibManager m) {
		super(context, null);
		manager = m;

		this.position = position;
		this.edgeOffset = edgeOffset;
		
		this.showAnimationType = showAnimationType;
		this.hideAnimationType = hideAnimationType;
		
 		shown = false;

		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		// The content view's top is subtracted so the usable height excludes whatever sits above
		// it, such as a status or title bar.
		int distanceToTop = ((Activity) context).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		int sWidth = display.getWidth();
		int sHeight = display.getHeight() - distanceToTop;
		
		// "N" gives a compact layout without a close button and with smaller margins; every other
		// value adds the close button.
		if (sublay.equals("N")) {
			int dWidth;
			int dHeight;
			//top||left||bottom||right
			if (this.position == 4||this.position == 3) {
				//for 'left' && 'right'
				dWidth = this.edgeOffset+15;
				dHeight = 15;
			}
			else {
				//for 'top' && 'bottom'
				dHeight = this.edgeOffset + 15;
				//space for both sides
				if (sWidth<=sHeight) {
	                // dWidth is the horizontal margin in dp, chosen by the screen's pixel width
	                // and whether it is portrait; a 1080 px wide portrait screen reserves 50.
	                if (sWidth >= 1200) {
	                    dWidth = 90;
	                } else if (sWidth >= 700) {
	                    dWidth = 50;
	                } else {
	                    dWidth = 25;
	                }
	            }
				else {
					if (sWidth >= 1200) {
	                    dWidth = 200;
	                } else if (sWidth >= 700) {
	                    dWidth = 140;
	                } else {
	                    dWidth = 90;
	                }
				}
			}

			// Example at density 3: 1080 px gives 360 dp, minus 50 is 310; a height of 1800 px
			// gives 600 dp, minus 10 + 15 for edgeOffset 10 is 575.
			int maxw = pxToDp(sWidth) - dWidth;
			int maxh = pxToDp(sHeight) - dHeight;
			this.maxWidth = maxw;
			this.maxHeight = maxh;
			
			// Only when a side exceeds its bound is the size scaled down; otherwise the request is
			// kept as is.
			if (width > maxw || height > maxh) clampSize(width, height);
			else {
				this.width = width;
				this.height = height;	
			}
			
			// Padding on the anchored side alone moves the frame edgeOffset dp away from that
			// edge.
			if(this.position == 1)
				setPadding(0,dpToPx(edgeOffset),0,0);
			else if(this.position == 4)
				setPadding(dpToPx(edgeOffset),0,0,0);
			else if(this.position == 3)
				setPadding(0,0,dpToPx(edgeOffset),0);
			else
				setPadding(0,0,0,dpToPx(edgeOffset));
			
			container = new RelativeLayout(context);
			LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			container.setLayoutParams(containerParams);
			addView(container);
			
			frame = new FrameLayout(context);
			// The frame is 4 dp larger than the ad on each axis, so the centered web view leaves a
			// 2 dp border of bgColor.
			RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(dpToPx(this.width+4),dpToPx(this.height+4));

			if(this.position == 1)
				frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			else if(this.position == 4)
				frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			else if(this.position == 3)
				frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			else
				frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			if(this.position == 4||this.position == 3)
				frameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			else
				frameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			frame.setLayoutParams(frameLayoutParams);
			
			// The frame stays hidden while the page loads and becomes visible in show().
			frame.setVisibility(View.INVISIBLE);
			
			backgroundLayout = new LinearLayout(context);
			FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(dpToPx(this.width+4),dpToPx(this.height+4));
			adLayoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			
			backgroundLayout.setLayoutParams(adLayoutParams);
			backgroundLayout.setGravity(Gravity.CENTER);
			backgroundLayout.setBackgroundDrawable(new ShapeDrawable(new RectShape()));
			((ShapeDrawable)backgroundLayout.getBackground()).getPaint().setColor(bgColor);
			
			// A strong reference until the layout holds the web view: the weak one alone may be cleared.
			NonLeakingWebView webView = new NonLeakingWebView(context);
			webViewRef = new WeakReference<NonLeakingWebView>(webView);
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			
			webView.setLayoutParams(new RelativeLayout.LayoutParams(dpToPx(this.width),dpToPx(this.height)));
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new PopWebViewClient());
			webView.setWebChromeClient(new PopWebChromeClient());
			// The bridge is added only on API 17 and later, where pages can call just the methods
			// marked with JavascriptInterface.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) webView.addJavascriptInterface(new AndroidBridge(), "gotoAds");
			webView.loadUrl(source);
			
			// After these calls the view tree holds the web view strongly, so the weak reference
			// stays valid while the popup is attached.
			frame.addView(backgroundLayout);
			backgroundLayout.addView(webView);
			container.addView(frame);		
		}
		else {
			int dWidth;
			int dHeight;
			//top||left||bottom||right
			if (this.position == 4||this.position == 3) {
				//for 'left' && 'right'
				dWidth = this.edgeOffset+40;
				// The close-button layout reserves 40 dp around the ad instead of 15.
				dHeight = 40;
			}
			else {
				//for 'top' && 'bottom'
				dHeight = this.edgeOffset + 40;
				//space for both sides
				if (sWidth<=sHeight) {
	                if (sWidth >= 1200) {
	                    dWidth = 100;
	                } else if (sWidth >= 700) {
	                    dWidth = 60;
	                } else {
	                    dWidth = 45;
	                }
	            }
				else {
					if (sWidth >= 1200) {
	                    dWidth = 200;
	                } else if (sWidth >= 700) {
	                    dWidth = 150;
	                } else {
	                    dWidth = 100;
	                }
				}
			}

			int maxw = pxToDp(sWidth) - dWidth;
			int maxh = pxToDp(sHeight) - dHeight;
			this.maxWidth = maxw;
			this.maxHeight = maxh;
			
			if (width > maxw || height > maxh) clampSize(width, height);
			else {
				this.width = width;
				this.height = height;	
			}
			
			if(this.position == 1)
				setPadding(0,dpToPx(edgeOffset),0,0);
			else if(this.position == 4)
				setPadding(dpToPx(edgeOffset),0,0,0);
			else if(this.position == 3)
				setPadding(0,0,dpToPx(edgeOffset),0);
			else
				setPadding(0,0,0,dpToPx(edgeOffset));

			container = new RelativeLayout(context);
			LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			container.setLayoutParams(containerParams);
			addView(container);
			
			frame = new FrameLayout(context);
			RelativeLayout.LayoutParams frameLayoutParams;
			// The frame is larger than the 10 dp wider background so the 31 dp close button at its
			// top right has room; btn 1 reserves more, 43 by 37 dp instead of 37 by 21.
			if (btn == 1) frameLayoutParams = new RelativeLayout.LayoutParams(dpToPx(this.width+43),dpToPx(this.height+37));
			else frameLayoutParams = new RelativeLayout.LayoutParams(dpToPx(this.width+37),dpToPx(this.height+21));

			if(this.position == 1)
				frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			else if(this.position == 4)
				frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			else if(this.position == 3)
				frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			else
				frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			if(this.position == 4||this.position == 3)
				frameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			else
				frameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			frame.setLayoutParams(frameLayoutParams);
			
			frame.setVisibility(View.INVISIBLE);
			
			backgroundLayout = new LinearLayout(context);
			FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(dpToPx(this.width+10),dpToPx(this.height+10));
			// Bottom gravity keeps the background below the close button, which sits at the
			// frame's top right over its corner.
			adLayoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			
			backgroundLayout.setLayoutParams(adLayoutParams);
			backgroundLayout.setGravity(Gravity.CENTER);
			// The eight radii round all four corners by 10 px.
			backgroundLayout.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 }, null, null)));
			((ShapeDrawable)backgroundLayout.getBackground()).getPaint().setColor(bgColor);
			
			closeButtonLayout = new LinearLayout(context);
			FrameLayout.LayoutParams cbLayoutParams = new FrameLayout.LayoutParams(dpToPx(31),dpToPx(31));
			cbLayoutParams.gravity = Gravity.RIGHT;
			
			closeButtonLayout.setLayoutParams(cbLayoutParams);
			closeButtonLayout.setGravity(Gravity.CENTER);
			closeButtonLayout.setBackgroundDrawable(new ShapeDrawable(new OvalShape()));
			((ShapeDrawable)closeButtonLayout.getBackground()).getPaint().setColor(bgColor);
			
			closeButton = new ImageView(context);
			FrameLayout.LayoutParams cbimgLayoutParams = new FrameLayout.LayoutParams(dpToPx(31),dpToPx(31));
			closeButton.setLayoutParams(cbimgLayoutParams);
			// marginColor 22 loads close_bk.png, any other value close_wh.png; if decodeFile
			// cannot read the file it returns null and the button shows no image.
			if (marginColor == 22) {
				String closeDir = AdlibConfig.getInstance().getBasePath(context);
				Bitmap closeBitmap_bk = BitmapFactory.decodeFile(closeDir+"pop_button/close_bk.png");
				closeButton.setImageBitmap(closeBitmap_bk);
			}
			else {
				String closeDir2 = AdlibConfig.getInstance().getBasePath(context);
				Bitmap closeBitmap_wh = BitmapFactory.decodeFile(closeDir2+"pop_button/close_wh.png");
				closeButton.setImageBitmap(closeBitmap_wh);
			}

			// hide() clears this listener at once, so a second tap cannot start another hide.
			closeButton.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					hide();
				}
			});

			// A strong reference until the layout holds the web view: the weak one alone may be cleared.
			NonLeakingWebView webView = new NonLeakingWebView(context);
			webViewRef = new WeakReference<NonLeakingWebView>(webView);
			
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) webView.setLayerType( View.LAYER_TYPE_SOFTWARE  , null );
			
			webView.setLayoutParams(new RelativeLayout.LayoutParams(dpToPx(this.width),dpToPx(this.height)));
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new PopWebViewClient());
			webView.setWebChromeClient(new PopWebChromeClient());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) webView.addJavascriptInterface(new AndroidBridge(), "gotoAds");
			webView.loadUrl(source);
			
			frame.addView(backgroundLayout);
			frame.addView(closeButtonLayout);
			closeButtonLayout.addView(closeButton);
			backgroundLayout.addView(webView);
			container.addView(frame);	
		}
	}
	
	/**
	 * Rounds to the nearest pixel: 100 dp at density 2.625 gives 262.5 + 0.5, which truncates to
	 * 263.
	 */
	private int dpToPx(int dp) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) ((dp * scale) + 0.5f);
	}
	
	/**
	 * Scales the requested size into maxWidth by maxHeight, keeping the aspect ratio. When
	 * maxWidth is the larger bound, height is fitted first, otherwise width, and the second check
	 * catches a side still too big after the first scaling. Example with bounds 300 by 500 and a
	 * request of 400 by 300: width is over, r is 0.75, so the result is 300 by 225, which fits.
	 * Truncation can lose up to 1 dp.
	 */
	private void clampSize(int width, int height) {
		this.width = width;
		this.height = height;
			
		if (maxWidth>maxHeight) {
			if (this.height>maxHeight) {
				double r = ((double)maxHeight)/this.height;
				this.height = maxHeight;
				this.width = (int)(r*this.width);
			}
			if (this.width>maxWidth) {
				double r = ((double)maxWidth)/this.width;
				this.width = maxWidth;
				this.height = (int)(r*this.height);
			}
		}
		else {
			if (this.width>maxWidth) {
				double r = ((double)maxWidth)/this.width;
				this.width = maxWidth;
				this.height = (int)(r*this.height);
			}	
			
			if (this.height>maxHeight) {
				double r = ((double)maxHeight)/this.height;
				this.height = maxHeight;
				this.width = (int)(r*this.width);
			}
		}
	}
	
	/**
	 * Truncates: 1080 px at density 2.625 is 411.4, giving 411.
	 */
	private int pxToDp(int px) {
		float density = getResources().getDisplayMetrics().density; 
		return (int) (px/density);
	}
	
	/**
	 * Detaches the whole tree, destroys the web view and recycles the close bitmap. webViewRef
	 * becomes null, so later calls to hide() return at once and later calls here skip the web view
	 * step.
	 */
	protected final void release() {

		removeAllViews();

		// backgroundLayout still holds the web view after removeAllViews, because that call only
		// detaches the container.
		if( webViewRef != null && webViewRef.get() != null) {
			
		    backgroundLayout.removeView( webViewRef.get() );
		    webViewRef.get().destroy();
		    webViewRef.clear();			
			webViewRef = null;
		}
		
		if( closeButtonLayout != null ) {
			
			closeButtonLayout.removeAllViews();
			
			if( closeButton != null ) {
				final Drawable d = closeButton.getDrawable();
				// The recycled bitmap must not be drawn again, which is why closeButton is dropped
				// right after.
				if( d instanceof BitmapDrawable ) ((BitmapDrawable)d).getBitmap().recycle();
				if( d != null ) d.setCallback(null);
				closeButton = null;
			}
		}

		container = null;
	}

	/**
	 * Releasing here destroys the web view even when the popup leaves the window without hide().
	 */
	@Override
	protected void onDetachedFromWindow() {
		release();
		super.onDetachedFromWindow();
	}		 
	
	private class PopWebViewClient extends WebViewClient {
	}
	
	private class PopWebChromeClient extends WebChromeClient {
		 /**
		  * A page that opens a new window gets a fresh WebView, with the same client classes,
		  * through the transport in resultMsg. Returning true reports that the window was created.
		  */
		 public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			
			WebView newWebView = new WebView(view.getContext());
			
			WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
			transport.setWebView(newWebView);

			newWebView.setWebViewClient(new PopWebViewClient());
			newWebView.setWebChromeClient(new PopWebChromeClient());
			
			resultMsg.sendToTarget();

			return true;
		}
	}
	
	/**
	 * Requires the views built by the constructor and not yet released, since container and frame
	 * are used directly.
	 */
	public final void show() {
		
		if (this.showAnimationType==11) {
			// Fade in over 300 ms.
			AlphaAnimation aniShow = new AlphaAnimation( 0.0f, 1.0f );
			aniShow.setDuration(300);
			aniShow.setAnimationListener(new AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					shown = true;
					manager.onPopShown();
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationStart(Animation animation) {
				}
			});
				
			// The frame is made visible between being detached and re-added, and only then is its
			// animation started.
			container.removeView(frame);
			frame.setVisibility(View.VISIBLE);
			container.addView(frame);
			frame.startAnimation(aniShow);
		}
		else {
			TranslateAnimation aniShow;
			
			// The slide starts one parent size past the anchored edge (-1 for top or left, +1 for
			// right or bottom) and ends at the laid-out place.
			if(this.position == 1)
				aniShow = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			else if(this.position == 4)
				aniShow = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			else if(this.position == 3)
				aniShow = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			else
				aniShow = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			
			// Slides take 1000 ms, and fill-after keeps the final position.
			aniShow.setDuration(1000);
			aniShow.setFillAfter(true);
			aniShow.setAnimationListener(new AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					shown = true;
					manager.onPopShown();
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationStart(Animation animation) {
				}
			});
				
			container.removeView(frame);
			frame.setVisibility(View.VISIBLE);
			container.addView(frame);
			frame.startAnimation(aniShow);
		}
	}
	
	/**
	 * The steps run in this order: onPopHiding, the animation or an immediate release, then
	 * onPopHidden.
	 */
	public final void hide() {
		// A popup already released, or never built with a web view, is not hidden twice and sends
		// no second set of callbacks.
		if(webViewRef == null || webViewRef.get() == null) return;
		
		manager.onPopHiding();
		
		if(closeButton!=null) closeButton.setOnClickListener(null);
		
		if (this.hideAnimationType==11) {
			shown = false;
			
			// On API 14 and later a fade hide does not animate; the views are released and
			// onPopHidden is called at once.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {					// Android 4.0 and later
				if(webViewRef != null) release();
				manager.onPopHidden();					
			}
			else {
				AlphaAnimation aniHide = new AlphaAnimation( 1.0f, 0.0f );
				aniHide.setDuration(200);
				aniHide.setFillAfter(true);
                aniHide.setAnimationListener(new AnimationListener() {
                        public void onAnimationEnd(Animation animation) {
                        	if(webViewRef != null) release();
                        	manager.onPopHidden();
                        }
                        public void onAnimationRepeat(Animation animation) {
                        }
                        public void onAnimationStart(Animation animation) {
                        }
            	});
				frame.startAnimation(aniHide);
			}
		}
		else {
			shown = false;

			TranslateAnimation aniHide;
			
			// Each slide ends one parent size past the edge the popup is anchored to, the reverse
			// of its show animation.
			if(this.position == 1)
				aniHide = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
			else if(this.position == 4)
				aniHide = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			else if(this.position == 3)
				aniHide = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			else
				aniHide = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
			
			// Fill-after keeps the frame off-screen at the end of the 700 ms slide until release()
			// removes it.
			aniHide.setDuration(700);
			aniHide.setFillAfter(true);
			aniHide.setAnimationListener(new AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					if(webViewRef != null) release();
					manager.onPopHidden();
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationStart(Animation animation) {
				}
			});
				
			frame.startAnimation(aniHide);
		}
	}
	
	/**
	 * Only resultCode 1 closes the popup; the page's other codes are ignored.
	 */
	private class AndroidBridge {
		@JavascriptInterface
		public void setResult(final int resultCode) { 
			// The page calls in on a thread of its own; views are touched on the UI thread.
			if (resultCode==1) post(new Runnable() {
				public void run() {
					hide();
				}
			});
		}
	}

	
}

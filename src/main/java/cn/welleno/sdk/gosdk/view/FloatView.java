/*
 * Shows a draggable logo as a system-alert overlay window and, on a tap, opens a FloatPanel beside
 * it in a second overlay window. The constructor reads the last position from the "floatView"
 * preferences, handleTouch drags the logo and snaps it to an edge on release, and destroy removes
 * both windows and stores the position again. One LayoutParams object serves both windows:
 * handleTouch shifts its x to place the panel, then restores the snapped logo position from savedX
 * and savedY.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.welleno.api.SDKCallBackListener;
import cn.welleno.sdk.gosdk.model.GameInfo;
import cn.welleno.sdk.gosdk.util.CacheManager;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

public final class FloatView {

    private static FloatView instance = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private GameInfo gameInfo;
    ImageView logoView;
    private FloatPanel panelView;
    /**
     * True only while the panel window is attached; set after a successful addView and cleared by
     * hidePanel.
     */
    boolean panelShown;
    /**
     * Touch offset inside the logo at ACTION_DOWN, subtracted during a move so the grip point
     * stays under the finger.
     */
    private float touchDownY;
    private float touchDownX;
    private SDKCallBackListener listener;
    private int screenWidth;
    private int screenHeight;
    private DisplayMetrics metrics;
    // 松手后吸附到的位置
    private int savedX,savedY;
    
    /**
     * Set once a move passes the drag threshold; on ACTION_UP a drag only snaps, a tap toggles the
     * panel.
     */
    private boolean isDragging;

    public FloatView(Context cx, GameInfo info) {
        this.context = cx;
        this.gameInfo = info;
        // Publishes the game info in the shared cache under "GameCenterInfo" before the views are
        // built.
        CacheManager.getInstance().put("GameCenterInfo", info);
        this.logoView = new ImageView(cx);
        
        this.panelView = new FloatPanel(cx, this, info);
        
        logoView.setImageResource(ResUtil.getDrawableId(this.context, "gogame_float_view_logo"));
        // A positive logo index swaps in a numbered drawable; zero or negative keeps the default.
        if(gameInfo.getLogoIndex()>0){
        	logoView.setImageResource(ResUtil.getDrawableId(this.context, "gogame_tabbar_logo_pressed_"+gameInfo.getLogoIndex()));
        }
         
        logoView.setOnTouchListener(new LogoTouchListener(this));

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // A system alert window needs the overlay permission; FLAG_NOT_FOCUSABLE leaves key input
        // with the underlying activity.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner,
        // which the snap rules rely on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        updateScreenSize();

        SharedPreferences preferences = context.getSharedPreferences("floatView", Context.MODE_PRIVATE);
        layoutParams.x = preferences.getInt("lastX", 0);
        // savedY is seeded because ACTION_MOVE measures its threshold from it; savedX stays 0
        // until the first release.
        savedY = layoutParams.y = preferences.getInt("lastY", screenHeight/2);
    }

    private static FloatView getInstance(Context ctx, GameInfo info) {
        if (instance == null) {
            instance = new FloatView(ctx,info);
        }
        return instance;
    }

    private void updateLogo(GameInfo info) {
        logoView.setImageResource(ResUtil.getDrawableId(context, "gogame_float_view_logo"));
        if(info.getLogoIndex()>0){
        	logoView.setImageResource(ResUtil.getDrawableId(context, "gogame_tabbar_logo_pressed_"+info.getLogoIndex()));
        }
        logoView.setOnTouchListener(new LogoTouchListener(this));
        
    }

   


   
    private void initWindowParams() {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        updateScreenSize();
        SharedPreferences preferences = context.getSharedPreferences("floatView", Context.MODE_PRIVATE);
        layoutParams.x = preferences.getInt("lastX", 0);
        layoutParams.y = preferences.getInt("lastY", screenHeight/2);
    }

    private void updateScreenSize() {
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Portrait snap: with width 1080, x 600 goes to 1080 and x 540 goes to 0, since only x
     * strictly above half moves right.
     */
    private void snapToSideX() {
        if (layoutParams.x > screenWidth / 2) {
            layoutParams.x = screenWidth;
        } else {
            layoutParams.x = 0;
        }
    }
    
    /**
     * Landscape snap, the same rules handleTouch applies inline: at 1920 by 1080, y below 216 or
     * above 864 is a top or bottom band, where x below 192 or above 1728 snaps sideways and other
     * x snaps vertically; the middle band snaps to the nearer side of 960.
     */
    private void snapToEdge() {
		if (layoutParams.y < screenHeight / 5) {
			// 靠近顶部
			if (layoutParams.x < screenWidth / 10) {
				// 左上角，贴左边
				layoutParams.x = 0;
			} else {
				// 贴顶边
				layoutParams.y = 0;
			}
		} else if (layoutParams.y > screenHeight / 5 * 4) {
			// 靠近底部
			if (layoutParams.x > screenWidth / 10 * 9) {
				// 右下角，贴右边
				layoutParams.x = screenWidth;
			} else {
				// 贴底边
				layoutParams.y = screenHeight;
			}
		} else if (layoutParams.x > screenWidth / 2) {
			// 靠右
			layoutParams.x = screenWidth;
		} else {
			// 靠左
			layoutParams.x = 0;
		}
	}
    
   
    private void scheduleAutoHide() {
        // Posts AutoHideTask on a Handler of the calling thread's looper, so it must run on a
        // thread with a looper.
        new Handler().postDelayed(new AutoHideTask(this), 3000);
    }

    private synchronized void addLogoToWindow() {
    	try{
    		// Exceptions are printed and swallowed, so a failed add leaves the logo off screen
    		// without telling the caller.
    		windowManager.addView(logoView, layoutParams);
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    }

    final void removeLogoFromWindow() {
    		try {
    			windowManager.removeView(logoView);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	
    }

    private void showPanel() {
    	try {
    		windowManager.addView(this.panelView, layoutParams);
            panelShown = true;
            logoView.setImageResource(ResUtil.getDrawableId(context, "gogame_float_view_logo"));
    	} catch (Exception e) {
    		e.printStackTrace();
		}
    }

    private void hidePanel() {
    	try {
    		if (panelShown) {
            	windowManager.removeView(this.panelView);
                panelShown = false;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    
    public final void hideWithConfirm()
    {
    	hidePanel();
    	 AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("隐藏后,将在下次登录开启！\n   您确认要隐藏吗？");

        builder.setPositiveButton("确定", new HideConfirmListener(this));

        builder.setNegativeButton("取消", new HideCancelListener(this));
        builder.show();
    }

    /**
     * Swaps the context used for dialogs, resources and orientation checks, then adds the logo
     * window again.
     */
    public final void reattach(Context ctx) {
        this.context = ctx;
        addLogoToWindow();
    }

    public final void handleTouch(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        
        y-=25;
        
        logoView.setAlpha(200);
        updateScreenSize();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            	// Landscape uses the four-band edge snap, portrait only the left or right side;
            	// the result becomes the new rest position.
            	if(SdkUtils.isLandscape(context))
            	{
            		if (layoutParams.y < screenHeight / 5) {
            			// 靠近顶部
            			if (layoutParams.x < screenWidth / 10) {
            				// 左上角，贴左边
            				layoutParams.x = 0;
            			} else {
            				// 贴顶边
            				layoutParams.y = 0;
            			}
            		} else if (layoutParams.y > screenHeight / 5 * 4) {
            			// 靠近底部
            			if (layoutParams.x > screenWidth / 10 * 9) {
            				// 右下角，贴右边
            				layoutParams.x = screenWidth;
            			} else {
            				// 贴底边
            				layoutParams.y = screenHeight;
            			}
            		} else if (layoutParams.x > screenWidth / 2) {
            			// 靠右
            			layoutParams.x = screenWidth;
            		} else {
            			// 靠左
            			layoutParams.x = 0;
            		}
            	}
            	else
            	{
            		snapToSideX();
            	}
            	
            	savedX = layoutParams.x;
            	savedY = layoutParams.y;
            	windowManager.updateViewLayout(logoView, layoutParams);
                if (!isDragging)
                    if (!panelShown) {
                        // The panel x comes from the snapped logo x: on the left it starts one
                        // logo width right, at screenWidth it ends one logo width left, elsewhere
                        // it ends at the logo x. E.g. width 1080, logo 100, panel 600: x 0 gives
                        // 100, x 1080 gives 380.
                        if (layoutParams.x < screenWidth / 2) {
                            layoutParams.x = layoutParams.x + logoView.getWidth();
                        } else if (layoutParams.x == screenWidth) {
                            layoutParams.x = layoutParams.x - logoView.getWidth() - panelView.getWidth();
                        } else {
                            layoutParams.x = layoutParams.x - panelView.getWidth();
                        }
                        
                        try {
                        	windowManager.addView(this.panelView, layoutParams);
                            panelShown = true;
                            logoView.setImageResource(ResUtil.getDrawableId(context, "gogame_float_view_logo"));
                        } catch (Exception e) {
                        	e.printStackTrace();
						}
                        
                    }
                    else{
                    	hidePanel();
                    }
                
                isDragging = false;
                new Handler().postDelayed(new AutoHideTask(this), 3000);
                touchDownY = 0.0f;
                touchDownX = 0.0f;
                // Restoring the snapped position undoes the panel shift, so later logo updates and
                // destroy use the logo's own coordinates.
                layoutParams.x = savedX;
                layoutParams.y = savedY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Window top that keeps the touch offset under the finger, e.g. raw y 800 with
                // offset 30 gives 745 after the 25 pixel shift.
                int yInView = (int) (y - this.touchDownY);
                // The logo moves only when its new y is over 50 pixels from the rest y and the
                // panel is closed; otherwise isDragging resets.
                if ((Math.abs(yInView - savedY)>50)&&(!panelShown)) {
                	int xInView = (int) (x - touchDownX);
                    layoutParams.x = xInView;
                    layoutParams.y = yInView;
                    windowManager.updateViewLayout(logoView, layoutParams);
                    isDragging = true;
                }
                else {
                	isDragging = false;
				}
                break;
        }
    }

    public final void setListener(SDKCallBackListener callBackListener) {
        listener = callBackListener;
    }

    public final SDKCallBackListener getListener() {
        return this.listener;
    }

    /**
     * Removes both windows, then commits x and y synchronously so the next constructor restores
     * them.
     */
    public final void destroy(Context ctx) {

        removeLogoFromWindow();
        hidePanel();
        SharedPreferences.Editor editor = ctx.getSharedPreferences("floatView", Context.MODE_PRIVATE).edit();
        editor.putInt("lastX", layoutParams.x);
        editor.putInt("lastY", layoutParams.y);
        editor.commit();
    }

}

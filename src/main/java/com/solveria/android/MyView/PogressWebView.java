/*
 * WebView that lays a thin ProgressBar over its top edge, shows it while a page loads and hides it
 * at full progress. The bar is moved on every scroll so it stays at the top of the visible area.
 * Page titles are passed to the Activity given to setCallBack, which must implement TitleCallback.
 */
package com.solveria.android.MyView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.solveria.android.R;

public class PogressWebView extends WebView{
    private ProgressBar progressBar;
    public interface TitleCallback{
        void onTitleReceived(String title);
    }
    private TitleCallback titleCallback;

    public PogressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar=new ProgressBar(context,null,0, R.style.WebProgressStyle);
        // WebView lays its children out as an AbsoluteLayout: full width, 6 pixels high, at the
        // origin.
        ViewGroup.LayoutParams layoutParams=new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,6,0,0);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }
    @Override
    protected void onScrollChanged(int l,int t,int oldl,int oldt){
        // Moves the bar to the new scroll offset, keeping it at the visible top left.
        AbsoluteLayout.LayoutParams lp=(AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();
        lp.x=l;
        lp.y=t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l,t,oldl,oldt);
    }
    public void setCallBack(Activity activity){
        // This is a cast, so an Activity that does not implement TitleCallback throws
        // ClassCastException.
        titleCallback=(TitleCallback)activity;
    }

    public class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view,int newProgress){
            if (newProgress==100){
                progressBar.setVisibility(GONE);
            }else{
                // Any progress below 100 shows the bar again after an earlier load hid it.
                if (progressBar.getVisibility()==GONE){
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view,newProgress);
        }
        @Override
        public void onReceivedTitle(WebView view,String title){
            super.onReceivedTitle(view,title);
            // Titles are dropped until setCallBack has been called.
            if (titleCallback!=null){
                titleCallback.onTitleReceived(title);
            }
        }
    }
}

/*
 * Shows a fixed web page inside a WebView in this fragment, with back and forward buttons and a
 * loading indicator. newInstance stores the position in the arguments Bundle, and onCreateView
 * reads it back, inflates the layout, configures the WebView, loads the page and wires the
 * buttons. The Callback client and the shared click listener both use the webView and progressBar
 * fields, which are assigned only in onCreateView, so they depend on that method having run first.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.sg.R36A.PAMToolsSpain.R;

public class YoutubeFragment extends Fragment{
    private static final String ARG_POSITION = "position";
    private int position;
    WebView webView;
    ImageButton btnBack, btnForward;
    ProgressBar progressBar;


    /**
     * The position goes through the arguments Bundle rather than a constructor parameter because
     * the framework keeps the Bundle when it recreates the fragment.
     */
    public static YoutubeFragment newInstance(int position) {
        YoutubeFragment f = new YoutubeFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);

        f.setArguments(b);

        return f;
    }

    /**
     * Returning false from shouldOverrideUrlLoading keeps followed links inside this WebView, so
     * they enter the history that the back and forward buttons walk.
     */
    private class Callback extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // INVISIBLE rather than GONE keeps the bar's layout space, so the page does not shift
            // when loading ends.
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * One listener serves both buttons and dispatches on the view id. The canGoBack and
     * canGoForward checks make taps at either end of the history do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imageButtonBack:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    break;
                case R.id.imageButtonForward:
                    if (webView.canGoForward()) {
                        webView.goForward();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // getArguments() is null when the fragment was built without newInstance, and this call
        // would then throw.
        position = getArguments().getInt(ARG_POSITION);

        View view = inflater.inflate(R.layout.youtube_fragment, container, false);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        webView = (WebView) view.findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // out so it fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // The client is attached before loadUrl so that the first page load also shows and hides
        // the progress bar.
        webView.setWebViewClient(new Callback());
        String url ="https://www.youtube.com/user/SampleChannel";

        webView.loadUrl(url);



        btnBack = (ImageButton) view.findViewById(R.id.imageButtonBack);
        btnForward = (ImageButton)view.findViewById(R.id.imageButtonForward);
        btnBack.setOnClickListener(onClickListener);
        btnForward.setOnClickListener(onClickListener);

        return view;
    }

}

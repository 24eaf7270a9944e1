package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for a PDF viewer View (stubs/, not the real library, which no registry serves here):
 * load() opens the named document from the app's assets and logs, under the tag "PDFView", which
 * document it shows. It renders no pages.
 */
public class PDFView extends View {

    static final String TAG = "PDFView";

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private boolean swipe;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                byte[] head = new byte[5];
                int read = in.read(head);
                if (read < 5 || !new String(head, "US-ASCII").equals("%PDF-")) {
                    Log.e(TAG, "not a PDF document: " + assetName);
                    return;
                }
                Log.i(TAG, "showing " + assetName + " from page " + defaultPage + (swipe ? ", swipe on" : ""));
            } catch (IOException e) {
                Log.e(TAG, "cannot open " + assetName, e);
            }
        }
    }
}

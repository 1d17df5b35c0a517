package com.quatavio.hyehome.driver.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BannerWebChromeClient extends WebChromeClient {

    final BannerDetailActivity activity;

    BannerWebChromeClient(BannerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden; any lower value shows it again if it was hidden and then sets
        // its level.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        } else {
            if (View.INVISIBLE == activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);

        }
        // Activity.setProgress works on a 0 to 10000 scale, so 45 percent becomes 4500.
        activity.setProgress(newProgress * 100);
        super.onProgressChanged(view, newProgress);
    }
}

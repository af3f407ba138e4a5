package com.Telsalor.minipig;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1616946884_8602868bf9 {
    public void runIntent(Context contxt) {
        String sublink = contxt.getApplicationContext().getResources().getString(R.string.Googleplay_1616946884_8602868bf9_sublink);
        if (StoreHelper.isAmazon()) {
            String amazonAppId = StoreHelper.amazonId(sublink);
            // If no Amazon id comes out of the sublink, only a short toast appears; no link opens
            // and no event fires.
            if (amazonAppId.length() > 0) {
                String link = "amzn://apps/" + amazonAppId;
                StoreHelper.openMarket(contxt, link, "http://www.amazon.com/gp/mas/dl/" + amazonAppId);
                EventTracker.trackEvent("Market", link, null);
            } else
                Toast.makeText(contxt, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        } else if (StoreHelper.isOtherStore()) {
            String store = StoreHelper.resolveStoreLink(contxt, sublink);
            // A null or empty resolution opens nothing and logs nothing.
            if (store != null && !store.equals("")) {
                StoreHelper.openMarket(contxt, store, store);
                EventTracker.trackEvent("Market", store, null);
            }
        } else {
            String link = "market://" + sublink;
            // web fallback depends on the kind of Play Store link
            StoreHelper.openMarket(contxt, link,
                    (!sublink.startsWith("details?") && !sublink.startsWith("developer?")
                            ? sublink.startsWith("dev?") ? "https://play.google.com/store/apps/" : "http://play.google.com/store/"
                            : "http://play.google.com/store/apps/") + sublink);
            EventTracker.trackEvent("Market", link, null);
        }
    }
}

// Stand-in for Google's mobile ads SDK (not served): a request carries nothing, as no ad network is here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

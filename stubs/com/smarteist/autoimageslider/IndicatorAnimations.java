// Stand-in for the autoimageslider library (not served by any reachable registry): the one
// indicator animation the app names.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    SCALE_DOWN
}

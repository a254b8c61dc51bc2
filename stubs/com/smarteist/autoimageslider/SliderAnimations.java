// Stand-in for the autoimageslider library (not served by any reachable registry): the one
// page transformation the app names.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    ZOOMOUTTRANSFORMATION
}

// Stand-in for the auto image slider library's indicator animations (the package is not served):
// the animation a SliderLayout's page indicator uses.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    FILL
}
